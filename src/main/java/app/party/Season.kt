/*
 * Describes a season by number, episode count and name, with equality and hashing over all three
 * fields.
 */
package app.party

class Season(val number: Int, val episodeCount: Int, val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Season) return false
        return number == other.number && name == other.name && episodeCount == other.episodeCount
    }

    // Combined in the order number, name, episodeCount.
    override fun hashCode(): Int = (number * 31 + name.hashCode()) * 31 + episodeCount

    /**
     * Lists the fields in number, name, episodeCount order, not in constructor order.
     */
    override fun toString(): String = "Season(number=$number, name=$name, episodeCount=$episodeCount)"
}
