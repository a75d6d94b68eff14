/*
 * Packs several unrelated no-argument lambdas into one class. `invoke` switches on `kind` and
 * casts `captured` to the type that branch needs. Most branches are one-line delegations:
 * descriptor hashing, download progress, reading a State, reloading, a play/pause toggle,
 * scheduling a sync or dismissing a holder. Kind 0 builds the polymorphic descriptor, with
 * `SwitchFunction` kind 0 supplying its `type` and `value` elements. Kind 10 decodes a bitmap in
 * full. It first reads bounds and EXIF orientation from peeked copies of one buffered stream, then
 * chooses config, sample size and density scaling. Finally it decodes, and flips or rotates the
 * result into a new bitmap.
 */
package app.functions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import app.home.MediaApi
import app.image2.CachedDrawable
import app.image.DecodeUtils
import app.image.DensityHolder
import app.image.ExceptionCatchingSource
import app.image.ExifData
import app.image.ExifInterfaceInputStream
import app.image.ExifMimeTypes
import app.image2.PairingRequester
import app.image.size.ImageSize
import app.image.util.ScaleMath
import app.image.util.isHardware
import app.image2.LoadRequest
import app.player.KeyController
import app.player.PlayerControl
import app.sync.SyncManager
import app.ui.compose.DownloadPaletteHolder
import app.ui.compose.ListItemComposable
import app.ui.compose.StateHolder
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl
import net.alvenex.tv.download.DownloadItem
import okio.buffer
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A no-argument function whose body is selected by [kind] and works on [captured].
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SwitchThunk(@JvmField val kind: Int, @JvmField val captured: Any?) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        val c = captured
        when (kind) {
            0 -> {
                // The OPEN descriptor is wrapped in a `ContextDescriptor` bound to the
                // serializer's base class.
                val serializer = c as PolymorphicSerializer<*>
                @Suppress("UNCHECKED_CAST")
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = SwitchFunction(0, serializer) as ClassSerialDescriptorBuilder.() -> Unit
                )
                return ContextDescriptor(descriptor, serializer.baseClass)
            }
            1 -> {
                val descriptor = c as SerialDescriptorImpl
                // The hash combines the descriptor with its type-parameter descriptors.
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
            }
            2 -> return (c as DownloadItem).progress()
            3 -> return (c as State<*>).value as Boolean
            4 -> { (c as MediaApi).reload(); return kotlin.Unit }
            5 -> return (c as kotlin.collections.List<*>).size
            6 -> {
                // A null player makes this a no-op. Otherwise the player must also be a
                // `KeyController`: if it is playing it pauses, and in any other state it plays.
                val player = c as PlayerControl?
                if (player != null) {
                    val controller = player as KeyController
                    if (controller.isPlaying()) controller.pause() else controller.play()
                }
                return kotlin.Unit
            }
            7 -> { (c as kotlin.jvm.functions.Function0<*>).invoke(); return kotlin.Unit }
            8 -> { ListItemComposable.handle(c as Activity); return kotlin.Unit }
            9 -> return (c as StateHolder).requestLazy.value as LoadRequest
            10 -> {
                val bitmapOptions = BitmapFactory.Options()
                val req = c as PairingRequester
                val imageSource = req.source
                // All reads go through `ExceptionCatchingSource`. Its recorded exception is
                // checked after each pass over the stream and rethrown, so a failed read surfaces
                // instead of a null or partial result.
                val safeSource = ExceptionCatchingSource(imageSource.source())
                val bufferedSource = safeSource.buffer()
                // Read only the bounds and MIME type from a peeked copy of the stream.
                bitmapOptions.inJustDecodeBounds = true
                // `peek()` leaves the buffered bytes unconsumed, so the EXIF read and the full
                // decode later start again from the first byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, bitmapOptions)

                val ex = safeSource.exception
                if (ex != null) throw ex

                bitmapOptions.inJustDecodeBounds = false
                val req2 = req
                val bitmapOptions2 = bitmapOptions
                val canvasPaint = DecodeUtils.paint
                val mimeType = bitmapOptions2.outMimeType
                // Policy ordinal 0 never reads EXIF, ordinal 1 reads it only for MIME types in
                // `ExifMimeTypes.supported` (a null MIME type skips it), and ordinal 2 always
                // reads it.
                val readExif = when (req2.exifOrientationPolicy.ordinal) {
                    0 -> false
                    1 -> mimeType != null && mimeType in ExifMimeTypes.supported
                    2 -> true
                    else -> throw NoWhenBranchMatchedException()
                }
                val decoder = if (readExif) {
                    // EXIF is parsed from a second peek, so the main buffered stream is still
                    // untouched for the final decode.
                    val exif = ExifInterface(ExifInterfaceInputStream(bufferedSource.peek().inputStream()))
                    val isFlipped = exif.isFlipped
                    ExifData(exif.rotationDegrees, isFlipped)
                } else {
                    ExifData.NONE
                }

                val ex2 = safeSource.exception
                if (ex2 != null) throw ex2

                val opt = req2.options

                bitmapOptions2.inMutable = false
                bitmapOptions2.inPremultiplied = opt.premultipliedAlpha

                // `inPreferredColorSpace` exists only from API 26; a null option leaves the
                // platform default.
                if (Build.VERSION.SDK_INT >= 26) {
                    val colorSpace = opt.colorSpace
                    if (colorSpace != null) {
                        bitmapOptions2.inPreferredColorSpace = colorSpace
                    }
                }
                val mixedResultHandling: Boolean = decoder.isFlipped
                val isRotated = decoder.rotationDegrees > 0
                var config = opt.config
                // A flip or rotation means the decoded bitmap is later drawn through a software
                // `Canvas`, which a hardware bitmap does not allow, so an unset or hardware config
                // becomes `ARGB_8888`.
                if ((mixedResultHandling || isRotated) && (config == null || config.isHardware())) {
                    config = Bitmap.Config.ARGB_8888
                }
                // `RGB_565` is used only when it is allowed, the target is `ARGB_8888` and the
                // probe reported JPEG, a format without alpha.
                if (opt.allowRgb565 && config == Bitmap.Config.ARGB_8888 && bitmapOptions2.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // Keeps `RGBA_F16` when the bounds probe reported it as the source config and
                // `HARDWARE` was not chosen; otherwise the chosen config is used.
                bitmapOptions2.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 && bitmapOptions2.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val coilImageKey = req2.source.metadata()
                val context = opt.context
                val sizeResolver = opt.size

                if (coilImageKey is DensityHolder && sizeResolver == ImageSize.ORIGINAL) {
                    // Decode at the source's own density.
                    bitmapOptions2.inSampleSize = 1
                    bitmapOptions2.inScaled = true
                    // BitmapFactory scales by target over source density, e.g. a 160 dpi source on
                    // a 480 dpi display is decoded three times larger.
                    bitmapOptions2.inDensity = coilImageKey.density
                    bitmapOptions2.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else if (bitmapOptions2.outWidth <= 0 || bitmapOptions2.outHeight <= 0) {
                    // The bounds could not be read; decode without sampling or scaling.
                    bitmapOptions2.inSampleSize = 1
                    bitmapOptions2.inScaled = false
                } else {
                    // The image is going to be rotated by 90/270 degrees: swap the dimensions.
                    val isQuarterTurn = decoder.rotationDegrees == 90 || decoder.rotationDegrees == 270
                    val srcWidth = if (isQuarterTurn) bitmapOptions2.outHeight else bitmapOptions2.outWidth
                    val srcHeight = if (isQuarterTurn) bitmapOptions2.outWidth else bitmapOptions2.outHeight
                    val scale = opt.scale
                    // The target is the source size itself for `ORIGINAL`; otherwise each
                    // requested dimension is converted to pixels through `ScaleMath.toPx` with the
                    // scale.
                    val outputWidth = if (sizeResolver == ImageSize.ORIGINAL) srcWidth else ScaleMath.toPx(sizeResolver.width, scale)
                    val outputHeight = if (sizeResolver == ImageSize.ORIGINAL) srcHeight else ScaleMath.toPx(sizeResolver.height, scale)
                    // `highestOneBit` rounds each ratio down to a power of two. For example
                    // 4000/1000 = 4 gives 4, 3000/1000 = 3 gives 2, and a source smaller than the
                    // target gives 0.
                    val widthInSampleSize = Integer.highestOneBit(srcWidth / outputWidth)
                    val heightInSampleSize = Integer.highestOneBit(srcHeight / outputHeight)
                    // Scale ordinal 0 takes the smaller sample, keeping both sides at least as
                    // large as the target; ordinal 1 takes the larger.
                    var inSampleSize = when (scale.ordinal) {
                        0 -> min(widthInSampleSize, heightInSampleSize)
                        1 -> max(widthInSampleSize, heightInSampleSize)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A zero sample, which happens when the source is smaller than the target, is
                    // raised to 1.
                    if (inSampleSize < 1) {
                        inSampleSize = 1
                    }
                    bitmapOptions2.inSampleSize = inSampleSize
                    // The scale that remains after sampling.
                    val inExactSampledSize = inSampleSize.toDouble()
                    // Example: a 3000x2000 source with a 1000x1000 target under ordinal 0 gives
                    // samples 2 and 2, so sampling yields 1500x1000. That makes scales 0.667 and
                    // 1.0, the max is 1.0, and `inScaled` ends up false.
                    val widthSpecificScale = outputWidth / (srcWidth / inExactSampledSize)
                    val heightSpecificScale = outputHeight / (srcHeight / inExactSampledSize)
                    var scaleFactor = when (scale.ordinal) {
                        0 -> max(widthSpecificScale, heightSpecificScale)
                        1 -> min(widthSpecificScale, heightSpecificScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Scaling up is disabled when an inexact size is allowed.
                    if (opt.allowInexactSize && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    bitmapOptions2.inScaled = scaleFactor != 1.0

                    // Express the remaining scale as a density ratio.
                    if (bitmapOptions2.inScaled) {
                        // `Int.MAX_VALUE` is used as the fixed density so the ratio keeps as much
                        // precision as an `Int` allows. For example, factor 0.5 gives `inDensity`
                        // `Int.MAX_VALUE` and `inTargetDensity` about half of it, so the sampled
                        // image is halved.
                        if (scaleFactor > 1.0) {
                            bitmapOptions2.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            bitmapOptions2.inTargetDensity = Int.MAX_VALUE
                        } else {
                            bitmapOptions2.inDensity = Int.MAX_VALUE
                            bitmapOptions2.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                }
                // Decode the bitmap.
                val inputBitmap = bufferedSource.use {
                    // `use` closes the buffered source, and with it the wrapped source, once the
                    // decode finishes or throws.
                    BitmapFactory.decodeStream(it.inputStream(), null, bitmapOptions2)
                }
                val ex3 = safeSource.exception
                if (ex3 != null) throw ex3
                // The read exception is checked first, so a null here means the bytes were read
                // but could not be decoded.
                if (inputBitmap == null) {
                    error("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input " +
                            "source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // Ensure the bitmap has a density.
                inputBitmap.density = context.resources.displayMetrics.densityDpi
                // Flip and rotation are applied to the decoded pixels here, since BitmapFactory
                // does not apply EXIF orientation itself.
                if (mixedResultHandling || isRotated) {
                    val matrix = Matrix()
                    val centerX = inputBitmap.width / 2f
                    val centerY = inputBitmap.height / 2f
                    if (mixedResultHandling) {
                        // The mirror is applied before the rotation, and both turn about the
                        // bitmap's centre.
                        matrix.postScale(-1f, 1f, centerX, centerY)
                    }
                    if (isRotated) {
                        matrix.postRotate(decoder.rotationDegrees.toFloat(), centerX, centerY)
                    }

                    // Bounds our transformed image.
                    val bounds = RectF(
                        0f, 0f,
                        inputBitmap.width.toFloat(), inputBitmap.height.toFloat(),
                    )
                    // `mapRect` gives the transformed bounds. After a 90-degree turn about the
                    // centre of a 400x200 bitmap they start at (100, -100), so the translate below
                    // moves them to (0, 0).
                    matrix.mapRect(bounds)

                    // Shift the transformed image back to (0, 0).
                    if (bounds.left != 0f || bounds.top != 0f) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }

                    // Draw the transformed image into a new bitmap.
                    val scratchBitmap = Bitmap.createBitmap(
                        if (decoder.rotationDegrees == 90 || decoder.rotationDegrees == 270) inputBitmap.height else inputBitmap.width,
                        if (decoder.rotationDegrees == 90 || decoder.rotationDegrees == 270) inputBitmap.width else inputBitmap.height,
                        inputBitmap.config ?: Bitmap.Config.ARGB_8888,
                    )
                    // The target bitmap swaps width and height for 90 and 270 degrees, keeping the
                    // decoded config or `ARGB_8888` when the bitmap reports none.
                    Canvas(scratchBitmap).drawBitmap(inputBitmap, matrix, canvasPaint)

                    // The decoded bitmap is recycled once it has been drawn into the new bitmap,
                    // which is the one returned.
                    inputBitmap.recycle()
                    return CachedDrawable(BitmapDrawable(context.resources, scratchBitmap), bitmapOptions2.inSampleSize > 1 || bitmapOptions2.inScaled)

                }

                // Create a drawable for our decoded image.
                return CachedDrawable(BitmapDrawable(context.resources, inputBitmap), bitmapOptions2.inSampleSize > 1 || bitmapOptions2.inScaled)
            }
            11 -> { (c as SyncManager).schedule(10_000L); return kotlin.Unit }
            else -> { (c as DownloadPaletteHolder).dismiss(); return kotlin.Unit }
        }
    }

}
