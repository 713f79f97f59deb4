package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's picked media item (com.luck.picture.lib.entity.LocalMedia), with the members the
 * app calls: getAvailablePath(), getMimeType(), getOriginalPath(), getRealPath(), getSandboxPath(), getSize() in
 * bytes, getCompressPath(); width and height. For the picker's list: getPath(), getParentFolderName() its album's name,
 * getId() (a media store address's own, else the path's hash), getDuration() (the stand-in's items carry none: 0),
 * position the list position (getPosition()/setPosition), getNum()/setNum the number in the selection,
 * isMaxSelectEnabledMask()/setMaxSelectEnabledMask masked as no longer choosable, isEditorImage()/setEditorImage edited,
 * isCut()/setCut cut, getCutPath()/setCutPath the cut copy's path, getCompareLocalMedia() the edited entry it is
 * compared with (none here).
 */
public class LocalMedia {

    private final String path;
    private final String mimeType;
    private final long size;
    private final int width;
    private final int height;
    public int position;
    private int num;
    private boolean masked;
    private boolean editorImage;
    private boolean cut;
    private String cutPath;

    public LocalMedia(String path, String mimeType, long size, int width, int height) {
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    /** The path to hand on: nothing here is compressed or copied to a sandbox, so the original one. */
    public String getAvailablePath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOriginalPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    /** No sandbox copy is made. */
    public String getSandboxPath() {
        return null;
    }

    public long getSize() {
        return size;
    }

    /** No compressed copy is made. */
    public String getCompressPath() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    /** The album the item is in: a file path's folder name, else none (""). */
    public String getParentFolderName() {
        if (path == null || path.contains("://")) {
            return "";
        }
        java.io.File parent = new java.io.File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    public long getId() {
        if (path != null && path.startsWith("content://")) {
            String last = android.net.Uri.parse(path).getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                return Long.parseLong(last);
            }
        }
        return path == null ? 0 : path.hashCode();
    }

    public long getDuration() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isMaxSelectEnabledMask() {
        return masked;
    }

    public void setMaxSelectEnabledMask(boolean masked) {
        this.masked = masked;
    }

    public boolean isEditorImage() {
        return editorImage;
    }

    public void setEditorImage(boolean editorImage) {
        this.editorImage = editorImage;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public LocalMedia getCompareLocalMedia() {
        return null;
    }
}
