/*
 * Draws a list section from a JSON source: variant 0 shows a titled ListSection, and any other
 * variant wraps SectionLambda content in an ElevatedBox with edge padding.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home.MovieComposables
import app.ui.compose.ElevatedBox
import app.ui.compose.ListSectionComposable
import app.ui.compose.Helpers

class ListSectionContent(
    private val source: JsonObject,
    private val data: List<String>,
    private val content: (Any?) -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                // Falls back to "List" when stringOrNull yields null for the "name" key.
                val title = Helpers.stringOrNull(source, "name") ?: "List"
                // The builder is remembered without keys, so it is created once per composition
                // position.
                ListSectionComposable.ListSection(
                    title,
                    data,
                    null,
                    remember { JsonLambdaBuilder(14) },
                    content,
                )
            }
            else -> ElevatedBox(
                modifier = MovieComposables.edgePadding,
                content = SectionLambda(source, data, content, 5),
            )
        }
    }
}
