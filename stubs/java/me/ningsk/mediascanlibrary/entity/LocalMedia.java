package me.ningsk.mediascanlibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the media-scan library (not served by any registry; media scanning is not
 * rebuilt): one picked media item, its file path, its size in pixels and its kind (4 is a video).
 * Parcelable, as the picker's answer carries a list of them under "selectImage".
 */
public class LocalMedia implements Parcelable {

    private final String path;
    private final int width;
    private final int height;
    private final int mediaMimeType;

    protected LocalMedia(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        mediaMimeType = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMediaMimeType() {
        return mediaMimeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(mediaMimeType);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
