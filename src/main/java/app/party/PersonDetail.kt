/*
 * Fuller person record; credits is an untyped list whose items may be null.
 */
package app.party

data class PersonDetail(
    val id: Int, val name: String, val biography: String,
    val profilePath: String?, val knownFor: String?, val credits: List<Any?>,
)
