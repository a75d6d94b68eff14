package app.player2

/** Route builders for destinations that take an argument. */
object NavDestinations {
    /** The offline player's route ("offline/{id}") for the downloaded item [id]. */
    @JvmStatic
    fun offlinePath(id: String): String = "offline/$id"
}
