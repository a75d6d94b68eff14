/*
 * Holds the data for one highlighted title: name, overview, meta strings, and a nullable backdrop
 * and vote.
 */
package app.home

data class Spotlight(
    val key: String,
    val name: String,
    val backdrop: String?,
    val overview: String,
    val meta: List<String>,
    val vote: Double?,
)
