package app.download

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.media3.decoder.ffmpeg.FfmpegLibrary
import java.util.Locale

/**
 * Builds the compatibility Verdict from a file name and its format label, checked against this
 * device's MediaCodec decoders plus the bundled FFmpeg audio library.
 *
 * Spelling variants covered: "DD+"/"DDP"/"E-AC-3" are EAC3; bare "AC3"/"DD" are AC-3; "TrueHD"
 * is Dolby TrueHD; "DTS"/"DTS-HD"/"DTS-MA" are DTS; "HE-AAC"/"AAC" are AAC.
 */
object FormatParser {

    fun parseLink(link: FileOption): Verdict =
        parseFormat(link.fileName, link.format, link.container, link.tier)

    fun parseFormat(
        fileName: String, format: String, container: String, tier: String,
    ): Verdict {
        // Punctuation becomes spaces and the string is padded, so the \b and " ?" patterns match.
        // For example, "Movie.2160p.DDP5.1" with "x265" gives " MOVIE 2160P DDP5 1 X265 ".
        val s = " " + (fileName + " " + format)
            .uppercase(Locale.ROOT).replace(Regex("""[._\[\]()\-]+"""), " ") + " "
        val codecs = mutableListOf<Codec>()
        // Detection order sets list order, and the first entry becomes the primary label.
        if (Regex("""TRUE ?HD""").containsMatchIn(s)) codecs += Codec("Dolby TrueHD", "audio/true-hd")
        if (Regex("""\bDTS""").containsMatchIn(s)) {
            // The HD, MA and X variants are named "DTS-HD" but share DTS's mime.
            val name = if (Regex("""DTS ?HD|DTS ?MA|DTS ?X""").containsMatchIn(s)) "DTS-HD" else "DTS"
            codecs += Codec(name, "audio/vnd.dts")
        }
        if (Regex("""\bDDP|DD\+|E ?AC ?3|\bDDPA|\bEAC3""").containsMatchIn(s)) {
            codecs += Codec("Dolby Digital Plus", "audio/eac3")
        }
        // Only count AC-3 when E-AC-3 didn't already match.
        if (Regex("""\bAC ?3\b|\bDD ?[257]\b|\bDD\b|DOLBY DIGITAL(?! PLUS)""").containsMatchIn(s) &&
            codecs.none { it.mime == "audio/eac3" }
        ) codecs += Codec("Dolby Digital", "audio/ac3")
        if (Regex("""\bAAC""").containsMatchIn(s)) codecs += Codec("AAC", null)
        if (Regex("""\bOPUS""").containsMatchIn(s)) codecs += Codec("Opus", "audio/opus")
        if (Regex("""\bFLAC""").containsMatchIn(s)) codecs += Codec("FLAC", "audio/flac")
        if (Regex("""\bMP3\b""").containsMatchIn(s)) codecs += Codec("MP3", null)
        if (Regex("""\bL?PCM\b""").containsMatchIn(s)) codecs += Codec("PCM", null)
        val is10bit = Regex("""10 ?BIT|\bHDR|\bHDR10|\bDV\b|DOVI|DOLBY VISION|HLG""").containsMatchIn(s)
        // When an HDR token is also present, no Dolby Vision-only warning is raised.
        val dolbyVision = (Regex("""\bDV\b|DOVI|DOLBY VISION""").containsMatchIn(s) && !Regex("""\bHDR""").containsMatchIn(s))
        val is4k = tier == "4K" || Regex("""2160P|\b4K\b|\bUHD\b""").containsMatchIn(s)

        // The first match wins, so a name listing both AV1 and HEVC counts as AV1.
        val (videoName, mime) = when {
            Regex("""\bAV1\b""").containsMatchIn(s) -> "AV1" to "video/av01"
            Regex("""\bHEVC|\bX ?265|\bH ?265""").containsMatchIn(s) -> "HEVC" to "video/hevc"
            Regex("""\bVC ?1\b""").containsMatchIn(s) -> "VC-1" to "video/wvc1"
            Regex("""\bMPEG ?2\b""").containsMatchIn(s) -> "MPEG-2" to "video/mpeg2"
            Regex("""\bX ?264|\bH ?264|\bAVC\b""").containsMatchIn(s) -> "H.264" to "video/avc"
            else -> null to null
        }

        // Video: no decoder for the codec (or, for 10-bit, for its 10-bit profile) means unplayable.
        var video: String? = null
        var warning: String? = null
        if (mime != null) {
            val noDecoder = when {
                // 10-bit HEVC and H.264 need a decoder offering the Main 10 / High 10 profile.
                mime == "video/hevc" && is10bit -> !supportsProfile(mime, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10)
                mime == "video/avc" && is10bit -> !supportsProfile(mime, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10)
                else -> !isDecoderSupported(mime)
            }
            if (noDecoder) {
                video = "This phone can't decode ${if (is10bit) "10-bit " else ""}$videoName video"
            } else {
                // 4K needs a decoder for this mime that accepts 3840x2160; a failed capability
                // lookup counts as no.
                val fourKSized = is4k && decoderList.any { info ->
                    info.supportedTypes.any { it.equals(mime, true) } &&
                        runCatching { info.getCapabilitiesForType(mime).videoCapabilities?.isSizeSupported(3840, 2160) == true }.getOrDefault(false)
                }
                if (is4k && !fourKSized) {
                    video = "This phone can't decode 4K $videoName video"
                } else if (dolbyVision && !isDecoderSupported("video/dolby-vision")) {
                    warning = "Dolby Vision without HDR10: colours may look wrong"
                }
            }
        }

        // Audio: the title plays if any listed track decodes. Only a title whose every track is
        // undecodable is unplayable; otherwise just warn about the tracks that can't decode.
        val audioDecodable = codecs.filter { it.mime == null || isDecoderSupported(it.mime) }
        val audioUndecodable = codecs.filter { it.mime != null && !isDecoderSupported(it.mime) }
        // Audio is judged only while the video still plays, so a video failure message takes
        // precedence.
        if (video == null && codecs.isNotEmpty() && audioDecodable.isEmpty()) {
            video = "No sound on this phone: it can't play ${audioUndecodable.joinToString(" or ") { it.name }}"
        } else if (video == null && audioUndecodable.isNotEmpty()) {
            // This replaces any Dolby Vision warning set above.
            warning = "${audioUndecodable.joinToString(" and ") { it.name }} won't play here; " +
                "the other audio track will"
        }
        // Unnamed audio only warns, and not at all for an MP4 container.
        if (video == null && warning == null && codecs.isEmpty() && !container.equals("MP4", ignoreCase = true)) {
            warning = "Audio format isn't listed, so it may not play"
        }

        val primary = codecs.firstOrNull()?.let { co ->
            val ch = Regex("""(?<![0-9])([257]) ([01])(?![0-9])""").find(s)?.let { "${it.groupValues[1]}.${it.groupValues[2]}" }
            listOfNotNull(co.name, ch).joinToString(" ")
        }
        val videoTag = listOfNotNull(videoName, if (Regex("""\bHDR|\bDV\b|DOVI""").containsMatchIn(s)) "HDR" else null).joinToString(" ")
        // Only a video message makes the file unplayable; warnings never do.
        return Verdict(video == null, primary, videoTag.ifBlank { null }, video, warning)
    }

    // The device's decoders, read once.
    val decoderList: List<MediaCodecInfo> by lazy {
        // Encoders are dropped, so only decoders are counted.
        MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter { !it.isEncoder }
    }

    fun isDecoderSupported(mimeType: String): Boolean {
        if (decoderList.any { info ->
            info.supportedTypes.any { it.equals(mimeType, true) }
        }) return true
        // The FFmpeg fallback covers audio only, and any error it throws counts as unsupported.
        if (!mimeType.startsWith("audio/")) return false
        return runCatching { FfmpegLibrary.isAvailable() && FfmpegLibrary.supportsFormat(mimeType) }.getOrDefault(false)
    }

    fun supportsProfile(mimeType: String, profile: Int): Boolean =
        decoderList.any { info ->
            if (info.supportedTypes.none { it.equals(mimeType, true) }) return@any false
            // A capability lookup that throws counts as lacking the profile.
            runCatching { info.getCapabilitiesForType(mimeType).profileLevels.any { it.profile == profile } }.getOrDefault(false)
        }

}
