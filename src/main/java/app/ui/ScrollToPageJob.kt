/*
 * Animates the pager to the page when it is not already the set page; otherwise it runs the
 * pager's progress back to 0 with a tween.
 */
package app.ui

import anim.Animations
import anim.Offsets
import anim.PageSeekState
import anim.PageTransition
import jobs.SeekJob
import kotlinx.coroutines.CoroutineScope
import pages.PageState
import platform.ValueUpdater

suspend fun scrollToPageJob(
    pager: PageSeekState,
    page: PageState,
    transition: PageTransition,
    scope: CoroutineScope
) {
    if (pager.pageSet.value != page) {
        val pageHandler = pager.scrollHandler
        if (pageHandler != null) {
            Offsets.animate(pager.scope, SeekJob(pageHandler, pager, page, null, null, 2))
        }
    } else {
        // The tween length scales with the remaining progress; for example, a 300 ms transition at
        // progress 0.5 gives a 150 ms tween.
        val durationMillis = (transition.durationNanos.value as Number).toLong() / 1_000_000L
        val progress = pager.progress
        val start = progress.getFloat()
        val speed = Animations.tweenSpec((progress.getFloat() * durationMillis).toInt())
        Animations.animate(start, 0f, speed, ValueUpdater(scope, pager, page, 4))
    }
}
