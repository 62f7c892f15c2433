/* Stand-in for Matisse's MimeType (not served by any registry): only the members this app calls. */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Media types the picker can list, each with the file extensions that mark it. */
public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), GIF("gif"), BMP("bmp"), WEBP("webp"),
    MP4("mp4", "m4v"), THREEGPP("3gp"), QUICKTIME("mov"), MKV("mkv"), WEBM("webm"), AVI("avi");

    final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.range(JPEG, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.range(MP4, AVI);
    }
}
