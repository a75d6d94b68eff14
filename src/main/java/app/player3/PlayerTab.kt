package app.player3

/** A tab of the player's side panel; [label] is the tab's caption. */
enum class PlayerTab(val label: String) {
    EPISODES("Episodes"),
}
