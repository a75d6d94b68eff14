// Stands in for androidx.media3.decoder.ffmpeg.FfmpegLibrary, media3's FFmpeg extension, which
// androidx does not publish on Maven Central (androidx/media#775). Only the members the app calls.
// The extension's Java class loads the native FFmpeg library; this build bundles none, so it
// answers as the real class does when the native library is missing: not available, and no
// format supported.
package androidx.media3.decoder.ffmpeg;

public final class FfmpegLibrary {
    private FfmpegLibrary() {}

    /** True when the native FFmpeg library was loaded; this build has none. */
    public static boolean isAvailable() {
        return false;
    }

    /** Whether the FFmpeg decoder handles {@code mimeType}; never without the native library. */
    public static boolean supportsFormat(String mimeType) {
        // The real class asks the native library, which is never loaded here.
        return false;
    }
}
