package app.player2

data class Pick(val id: String, val label: String)
