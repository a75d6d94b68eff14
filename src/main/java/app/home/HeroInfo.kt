package app.home

import app.image.imageUrl
import app.ledger.SavedItem
import app.party.Title

/**
 * What the TV home hero shows for one title: backdrop URL (w780), genre names, year and overview.
 * A saved item carries no genres or overview, so those stay empty for it.
 */
data class HeroInfo(
    val id: Int,
    val title: String,
    val backdrop: String?,
    val genres: List<String?>,
    val year: String?,
    val overview: String,
) {
    companion object {
        fun fromSaved(item: SavedItem): HeroInfo =
            HeroInfo(item.id, item.title, imageUrl(item.backdropPath, "w780"), emptyList(), item.year, "")

        fun fromTitle(title: Title): HeroInfo =
            HeroInfo(title.id, title.name, imageUrl(title.backdropPath, "w780"),
                emptyList(), title.year, title.overview)
    }
}
