/*
 * Maps a page transition state to enter, exit and size styles plus a signed offset, and remembers
 * one offset per page id in the shared map. A transition that starts from a page no longer in the
 * list gets empty styles and offset 0.
 */
package app.ui

import content.EnterStyle
import content.ExitStyle
import content.PageStateJava
import content.PageStateMapped
import content.SizeChange
import content.SizeSpecFactory
import pages.PageState
import state.ComposeState
import state.MutableComposeState
import util.isRtl

class PageStateMapper(
    val offsets: MutableMap<String, Float>,
    val pageSet: PageSetHolder,
    val firstMapper: (PageStateJava<*>) -> EnterStyle,
    val secondMapper: (PageStateJava<*>) -> ExitStyle,
    val thirdMapper: (PageStateJava<*>) -> SizeChange,
    val pagesFlow: ComposeState<List<PageState>>,
    val loadingFlag: MutableComposeState<Boolean>
) : (PageStateJava<PageState>) -> PageStateMapped {
    override fun invoke(it: PageStateJava<PageState>): PageStateMapped {
        return if (pagesFlow.value.contains(it.initial())) {

            // An initial page that has not been seen yet is recorded with offset 0.
            var offset = offsets[it.initial().id] ?: 0f.apply {
                offsets[it.initial().id] = 0f
            }

            if (it.target().id != it.initial().id) {
                // Moving between different pages changes the offset by one step, negative when
                // going backward or right-to-left. For example, moving forward from 2 gives 3, and
                // that value is stored under the target id.
                offset += if ((pageSet.backward.value || isRtl(loadingFlag))) {
                    -1f
                } else {
                    1f
                }
            }
            offsets[it.target().id] = offset

            PageStateMapped(
                firstMapper(it),
                secondMapper(it),
                offset,
                thirdMapper(it)
            )
        } else {
            PageStateMapped(
                EnterStyle.none,
                ExitStyle.none,
                0f,
                SizeChange(true, SizeSpecFactory.instance)
            )
        }
    }
}
