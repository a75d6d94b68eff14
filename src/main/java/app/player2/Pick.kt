package app.player2

data class Pick(@JvmField val id: String, @JvmField val label: String)
