package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector (not served by any registry): the kinds of media the picker can
 * offer, and the kind of a picked item read from its MIME type.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /**
     * Any media.
     */
    public static int ofAll() {
        return 0;
    }

    /**
     * Pictures only.
     */
    public static int ofImage() {
        return 1;
    }

    /**
     * The kind of an item from its MIME type: 2 for "video/...", 3 for "audio/...", otherwise 1
     * (a picture).
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
