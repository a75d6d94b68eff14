package app.home

/**
 * id defaults to header, so rows with the same header share an id.
 */
data class HomeRow(
    val header: String,
    val titles: List<String>,
    val id: String = header,
    val subtitle: String? = null,
    val choices: List<app.source.Choice> = emptyList(),
    val headerFor: ((app.source.Choice) -> String)? = null,
)
