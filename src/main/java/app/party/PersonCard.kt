/*
 * Short person entry; profile path and department may be null.
 */
package app.party

data class PersonCard(val id: Int, val name: String, val profilePath: String?, val department: String?)
