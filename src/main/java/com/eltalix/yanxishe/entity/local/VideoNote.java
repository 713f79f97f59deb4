package com.eltalix.yanxishe.entity.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of a note being written: type 0 is a text block (content), type 1 an image (its local
 * path, the uploaded url and the thumbnail shown). The edit page hands the blocks to the preview
 * page as a parcelable list.
 */
public class VideoNote implements Parcelable {

    private int type;
    private String content;
    private String path;
    private String url;
    private String display;

    public VideoNote() {
    }

    protected VideoNote(Parcel in) {
        type = in.readInt();
        content = in.readString();
        path = in.readString();
        url = in.readString();
        display = in.readString();
    }

    public static final Creator<VideoNote> CREATOR = new Creator<VideoNote>() {
        @Override
        public VideoNote createFromParcel(Parcel in) {
            return new VideoNote(in);
        }

        @Override
        public VideoNote[] newArray(int size) {
            return new VideoNote[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(display);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
