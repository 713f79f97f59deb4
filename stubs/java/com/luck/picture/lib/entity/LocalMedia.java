package com.luck.picture.lib.entity;

/**
 * Stands in for PictureSelector's picked media item (com.luck.picture.lib.entity.LocalMedia), with the members the
 * app calls under their shrunk names: d() the available path, E() the mime type, G() the original path, K() the
 * real path, L() the sandbox path, M() the size in bytes, n() the compress path; width and height. For the picker's list:
 * I() the path, H() its album's name, D() the id (a media store address's own, else the path's hash), B() the duration (the stand-in's items
 * carry none: 0), m the list position (J()/A0), F()/v0 the number in the selection, T()/t0 masked as no longer
 * choosable, R()/o0 edited, Q()/k0 cut, y()/l0 the cut copy's path, f() the edited entry it is compared with (none here).
 */
public class LocalMedia {

    private final String path;
    private final String mimeType;
    private final long size;
    private final int width;
    private final int height;
    public int m;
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
    public String d() {
        return path;
    }

    public String E() {
        return mimeType;
    }

    public String G() {
        return path;
    }

    public String K() {
        return path;
    }

    /** No sandbox copy is made. */
    public String L() {
        return null;
    }

    public long M() {
        return size;
    }

    /** No compressed copy is made. */
    public String n() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String I() {
        return path;
    }

    /** The album the item is in: a file path's folder name, else none (""). */
    public String H() {
        if (path == null || path.contains("://")) {
            return "";
        }
        java.io.File parent = new java.io.File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    public long D() {
        if (path != null && path.startsWith("content://")) {
            String last = android.net.Uri.parse(path).getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                return Long.parseLong(last);
            }
        }
        return path == null ? 0 : path.hashCode();
    }

    public long B() {
        return 0;
    }

    public int J() {
        return m;
    }

    public void A0(int position) {
        m = position;
    }

    public int F() {
        return num;
    }

    public void v0(int num) {
        this.num = num;
    }

    public boolean T() {
        return masked;
    }

    public void t0(boolean masked) {
        this.masked = masked;
    }

    public boolean R() {
        return editorImage;
    }

    public void o0(boolean editorImage) {
        this.editorImage = editorImage;
    }

    public boolean Q() {
        return cut;
    }

    public void k0(boolean cut) {
        this.cut = cut;
    }

    public String y() {
        return cutPath;
    }

    public void l0(String cutPath) {
        this.cutPath = cutPath;
    }

    public LocalMedia f() {
        return null;
    }
}
