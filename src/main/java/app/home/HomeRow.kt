/*
 * Holds one home-screen row: its header and titles, plus an optional subtitle, choices and header
 * lookup.
 */
package app.home

import app.party.Title

/**
 * id falls back to header, so two rows with the same header get the same id unless one is passed.
 */
data class HomeRow(
    val header: String,
    val titles: List<Title>,
    val id: String = header,
    val subtitle: String? = null,
    val choices: List<RowChoice> = emptyList(),
    val headerFor: ((String) -> Any?)? = null,
)
