/*
 * Holds a genre's numeric id together with its display name.
 */
package app.party

data class Genre(
    val id: Int,
    val name: String
)
