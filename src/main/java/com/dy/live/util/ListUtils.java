package com.dy.live.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.dy.live.bean.Resolution;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Surface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of the platform level and of empty text, chat text helpers, and a cap on the length of the
 * screens' lists.
 */
public class ListUtils {

    private static final Pattern EMOTICON = Pattern.compile("\\[emot:([a-zA-Z0-9]+)\\]");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** A chat text on one line: null becomes "", line breaks become spaces, ends are trimmed. */
    public static String filterContent(String content) {
        return content == null ? "" : content.replaceAll("[\\r\\n]+", " ").trim();
    }

    /**
     * Shows each emoticon token "[emot:name]" of the text as its face picture (see
     * FileUtils.loadFaceBitmap); a token without a picture stays text.
     */
    public static SpannableStringBuilder applyEmoji(Context context, SpannableStringBuilder text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = EMOTICON.matcher(text);
        while (matcher.find()) {
            Bitmap face = FileUtils.loadFaceBitmap(matcher.group(1), 0);
            if (face != null) {
                text.setSpan(new ImageSpan(context, face), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public static boolean isApi16Supported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isApi18Supported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isApi21Supported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Drops the oldest entries, at the front, until at most max remain. */
    public static void trimToSize(List<?> list, int max) {
        while (list.size() > max) {
            list.remove(0);
        }
    }

    /** The camera size of exactly width x height, or null when the camera has none. */
    public static Resolution findResolution(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return new Resolution(size);
            }
        }
        return null;
    }

    /** The screen's rotation from its natural orientation, in degrees: 0, 90, 180 or 270. */
    public static int getScreenRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * True when an H.264 encoder of the device takes this size and frame rate and this bit rate
     * (kbps, as the settings hold it). API 21 and up.
     */
    public static boolean isEncoderSupported(int width, int height, int fps, int bps) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (video != null && video.areSizeAndRateSupported(width, height, fps)
                            && video.getBitrateRange().contains(bps * 1024)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** value when the list holds it, else 0. */
    public static int findValue(List<Integer> values, int value) {
        return values != null && values.contains(value) ? value : 0;
    }
}
