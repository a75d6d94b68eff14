/*
 * Pairs a title's details with one parsed air date and its air info.
 */
package app.home

import app.party.AirDateInfo
import app.party.TitleDetail
import java.time.LocalDate

data class Airing(
    val detail: TitleDetail,
    val date: LocalDate,
    val air: AirDateInfo,
    val mine: Boolean,
)
