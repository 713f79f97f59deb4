package com.luck.picture.lib.entity;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's album (com.luck.picture.lib.entity.LocalMediaFolder), with the members the picker page
 * calls under their shrunk names: a()/r the album id (-1 the album of all items), f()/D the name, C the first item's
 * mime type, B the first item's path, n()/E the number of items, y the page loaded, F whether more pages follow, c()/z the
 * items held.
 */
public class LocalMediaFolder {

    private long id;
    private String name;
    private String firstMimeType;
    private String firstImagePath;
    private int count;
    private int page;
    private boolean hasMore;
    private ArrayList<LocalMedia> data = new ArrayList<>();

    public long a() {
        return id;
    }

    public void r(long id) {
        this.id = id;
    }

    public String f() {
        return name;
    }

    public void D(String name) {
        this.name = name;
    }

    public void C(String mimeType) {
        this.firstMimeType = mimeType;
    }

    public void B(String path) {
        this.firstImagePath = path;
    }

    public int n() {
        return count;
    }

    public void E(int count) {
        this.count = count;
    }

    public void y(int page) {
        this.page = page;
    }

    public void F(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<LocalMedia> c() {
        return data;
    }

    public void z(ArrayList<LocalMedia> data) {
        this.data = data;
    }
}
