/*
 * Handles drawable invalidation and scheduling callbacks, with the behavior chosen by mode. Mode 0
 * passes each call to the e_2 target's own invalidate, schedule and unschedule methods. Mode 1
 * ignores invalidation and passes scheduling to the target callback when it is not null. Any other
 * mode updates two values on the a_2 target on invalidation and schedules through the Handler held
 * in c_2.a.
 */
package drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.ui.geometry.Size
import drawable.e_2
import w3.a_2
import w3.c_2

internal class CallbackDelegate(
    mode: Int,
    @JvmField var target: Any?,
) : Drawable.Callback {
    @JvmField
    public val mode: Int

    /**
     * The no-arg form is mode 1 with no target, so every call does nothing until target is
     * assigned.
     */
    public constructor() : this(1, null)
    init {
        this.mode = mode
    }

    private fun detachDrawable(d: Drawable) {
    }

    override fun invalidateDrawable(d: Drawable) {
        when (mode) {
            0 -> (target as e_2).invalidateSelf()
            1 -> {}
            else -> {
                val painter = target as a_2
                // Each invalidation adds one to x, so a value of 3 becomes 4.
                painter.x.value = painter.x.value + 1
                val drawable: Drawable = painter.w
                // Unspecified size when the drawable reports no intrinsic dimensions.
                painter.y.value =
                    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) Size(
                        drawable.intrinsicWidth.toFloat(),
                        drawable.intrinsicHeight.toFloat()
                    ) else Size.Unspecified
            }
        }
    }

    /**
     * In the Handler branch, `when` is passed straight to postAtTime, which reads it on the uptime
     * clock.
     */
    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        when (mode) {
            0 -> (target as e_2).scheduleSelf(what, `when`)
            1 -> (target as Drawable.Callback?)?.scheduleDrawable(d, what, `when`)
            else -> {
                (c_2.a.value as Handler).postAtTime(what, `when`)
            }
        }
    }

    /**
     * removeCallbacks drops every pending post of the runnable, whichever drawable it was
     * scheduled for.
     */
    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        when (mode) {
            0 -> (target as e_2).unscheduleSelf(what)
            1 -> (target as Drawable.Callback?)?.unscheduleDrawable(d, what)
            else -> {
                (c_2.a.value as Handler).removeCallbacks(what)
            }
        }
    }
}
