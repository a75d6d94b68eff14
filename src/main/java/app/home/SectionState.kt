package app.home

import app.party.Title

/** One TV home row as shown: the chosen choice index, its header, its titles and how to choose another. */
data class SectionState(
    val selected: Int,
    val header: String,
    val titles: List<Title>,
    val select: (Int) -> Unit,
)
