/*
 * Stand-in for PictureSelector 2.x's LocalMedia (not served by any registry): one picked file.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    /**
     * Only a path here; the real class also holds compressed and cropped paths, duration and type.
     */
    private String path;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
