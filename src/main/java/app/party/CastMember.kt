/*
 * Value record for one cast entry, where role and profilePath may be null.
 */
package app.party

data class CastMember(val id: Int, val name: String, val role: String?, val profilePath: String?)
