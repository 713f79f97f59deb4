/*
 * A picker image that crosses Android component boundaries as a Parcelable. writeToParcel writes
 * type, path, thumbnail and original in that order, and the Parcel constructor reads them back in
 * the same order, so the two must change together or fields come back swapped. CREATOR is what the
 * platform calls to rebuild single instances and arrays.
 */
package com.eltalix.yanxishe.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the older image picker: its path, thumbnail and original, and its kind (0 a
 * picture, 1 the camera item).
 */
public class Image implements Parcelable {

    /**
     * Defaults to 0, so a new Image counts as a picture until set to 1.
     */
    private int type;
    private String path;
    private String thumbnail;
    private String original;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public Image() {
    }

    protected Image(Parcel in) {
        type = in.readInt();
        path = in.readString();
        thumbnail = in.readString();
        original = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(thumbnail);
        dest.writeString(original);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
