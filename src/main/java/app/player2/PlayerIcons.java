package app.player2;

/**
 * Both holders are created once at class load and shared by all readers.
 */
public abstract class PlayerIcons {
    public static final W.a_2 playIcon;
    public static final W.a_2 pauseIcon;

    static {
        playIcon = new W.a_2(1503314754, ItemRenderer3.DownloadedRow, false);
        pauseIcon = new W.a_2(1622002489, ItemRenderer3.InFileRow, false);
    }
}
