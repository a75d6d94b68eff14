/*
 * Pairs a choice label shown for a row with the suspend loader that supplies its titles.
 */
package app.home

import app.party.Title

data class RowChoice(
    val label: String,
    val load: suspend () -> List<Title>
)
