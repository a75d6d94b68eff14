package app.player2

/**
 * A data class, so two tabs are equal when route, label and icon all match.
 */
data class Tab(val route: String, val label: String, val icon: n0.f_2)
