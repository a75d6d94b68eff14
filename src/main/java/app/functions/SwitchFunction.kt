/*
 * Packs several unrelated one-argument lambdas into one class. `invoke` switches on `kind`, casts
 * `captured` and `p1` to the types that branch expects, and returns that branch's result. Kinds 0
 * to 3 build or describe kotlinx.serialization descriptors, 5 to 8 return edited copies of a
 * `DownloadItem`, 9 and 10 are predicates, 11 emits lazy list items, and 12 enters fullscreen and
 * returns a disposer. The remaining kinds only update a piece of state. A `kind` paired with a
 * `captured` or argument of another type fails at that branch's first cast.
 */
package app.functions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.lazy.LazyListScope
import androidx.core.app.NotificationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.download.FileOption
import app.image.cache.DiskCacheState
import app.party.CatalogApi
import app.party.PartySession
import app.party.Title
import app.player.EffectDisposer
import app.player2.SharedFlags
import app.player2.TrackItemLambda
import app.player2.WatchPartyScreens
import app.ui.compose.ComposableContent
import app.ui.compose.ContentTypeLambda
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.DownloadService
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * A one-argument function whose body is selected by [kind] and works on [captured] and the argument.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SwitchFunction(@JvmField val kind: Int, @JvmField val captured: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * `p1` is untyped and each branch casts it itself, so every caller must pair `kind` with an
     * argument of the type that branch expects.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Receives the builder of the OPEN polymorphic descriptor made by `SwitchThunk`
                // kind 0, and adds exactly two elements in order.
                val serBuilder = p1 as ClassSerialDescriptorBuilder

                serBuilder.element("type", String.serializer().descriptor)
                // The `value` element is contextual and named after the base class, e.g. base
                // class `Foo` gives `kotlinx.serialization.Polymorphic<Foo>`.
                val childDesc = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + (captured as PolymorphicSerializer<*>).baseClass.simpleName + ">",
                    SerialKind.CONTEXTUAL
                )
                serBuilder.element("value", childDesc)
                serBuilder.annotations = emptyList()
                return Unit
            }
            1 -> {
                // Formats one element of a descriptor for a readable listing, e.g. element 0 named
                // `id` with a String descriptor gives `id: kotlin.String`.
                val index = p1 as Int
                val desc = captured as SerialDescriptorImpl
                return desc.getElementName(index) + ": " + desc.getElementDescriptor(index).serialName
            }
            2 -> {
                val serBuilder = p1 as ClassSerialDescriptorBuilder
                captured as ObjectSerializer<*>
                serBuilder.annotations = emptyList()
                return Unit
            }
            3 -> {
                val index = p1 as Int
                val desc = captured as PluginGeneratedSerialDescriptor
                // Same formatting as kind 1, applied to a plugin-generated descriptor.
                return desc.getElementName(index) + ": " + desc.getElementDescriptor(index).serialName
            }
            5 -> {
                val d = p1 as DownloadItem
                val c = captured as FileOption
                // Only `optionName` changes, taken from the captured option's name, and the
                // returned copy carries it.
                return d.copy(optionName = c.name)
            }
            6 -> {
                val d = p1 as DownloadItem
                // The ref is read when this runs, not when the lambda was made, so the copy gets
                // whatever message the enclosing code stored last, including null.
                val c = captured as Ref.ObjectRef<*>
                return d.copy(errorMessage = c.element as String?)
            }
            7 -> {
                val d = p1 as DownloadItem
                // As with kind 6, the byte count is the ref's value at call time.
                val c = captured as Ref.LongRef
                return d.copy(downloadedBytes = c.element)
            }
            8 -> {
                val d = p1 as DownloadItem
                val c = captured as File
                val path = c.path
                // Both size fields take the file's length as it is now, so progress starts at the
                // bytes already in the file. The path is taken from the same file, the error is
                // cleared and the status becomes `downloading`.
                val length = c.length()
                return d.copy(
                    errorMessage = null,
                    path = path,
                    totalBytes = c.length(),
                    downloadedBytes = length,
                    status = "downloading",
                )
            }
            9 -> {
                val name = p1 as String
                val json = captured as JsonObject
                // True only when the key maps to a primitive whose content is exactly `true`. A
                // string `"true"` counts as well as the boolean, while a missing key, a nested
                // object or array, or any other text gives false.
                return (json[name] as? JsonPrimitive)?.content == "true"
            }
            10 -> {
                val t = p1 as Title
                captured as CatalogApi
                // The title matches when its genre ids contain either of the two fixed ids.
                return 16 in t.genreIds || 10751 in t.genreIds
            }
            11 -> {
                val scope = p1 as LazyListScope
                val entries = WatchPartyScreens.screenItems
                val size = entries.size
                // Emits one lazy item per entry in `WatchPartyScreens.screenItems`, with no keys.
                // Content types come from `ContentTypeLambda` kind 13, and each item is drawn by
                // `TrackItemLambda` bound to the captured session.
                scope.items(
                    size,
                    null,
                    ContentTypeLambda(13, entries),
                    ComposableContent(
                        (-632812321),
                        TrackItemLambda(entries, captured as PartySession, 0),
                        true,
                    ),
                )
                return Unit
            }
            12 -> {
                // The activity may be null: every window step below is null-safe, but the counter
                // and the fullscreen flag change in any case.
                val c = captured as Activity?
                val w = c?.window
                SharedFlags.fullscreenCount++
                c?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                w?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                // A controller is made only when there is a window, so a null activity skips both
                // hiding the bars and setting their behaviour.
                val controller = w?.let { WindowInsetsControllerCompat(it, it.decorView) }
                controller?.hide(WindowInsetsCompat.Type.systemBars())
                // Hidden system bars come back briefly on a swipe instead of staying shown.
                controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                SharedFlags.isFullscreen.value = true
                // The returned disposer holds the same controller, window and activity that were
                // changed here.
                return EffectDisposer(controller, w, c, 2)
            }
            // Only marks the captured cache state as having journal errors; `p1` is not read.
            13 -> {
                (captured as DiskCacheState).hasJournalErrors = true
                return kotlin.Unit
            }
            else -> {
                // Every kind without its own branch ends here, treating `p1` as an `Int` and
                // passing it to the holder's `update`.
                val ms = p1 as Int
                (captured as ValueFlowHolder).update(ms)
                return kotlin.Unit
            }
        }
    }

}
