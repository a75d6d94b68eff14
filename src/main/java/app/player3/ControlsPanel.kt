package app.player3

/** The side panels the TV player controls open; [label] heads the open panel. */
enum class ControlsPanel(val label: String) {
    Subtitles("Subtitles"),
    Audio("Audio"),
    Quality("Quality"),
    Server("Server"),
    Episodes("Episodes"),
}
