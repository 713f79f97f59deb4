package com.luck.picture.lib.entity;

import java.util.ArrayList;

/**
 * Stands in for PictureSelector's album (com.luck.picture.lib.entity.LocalMediaFolder), with the members the picker page
 * calls: getBucketId()/setBucketId the album id (-1 the album of all items), getFolderName()/setFolderName the name,
 * setFirstMimeType the first item's mime type, setFirstImagePath the first item's path, getFolderTotalNum()/
 * setFolderTotalNum the number of items, setCurrentDataPage the page loaded, setHasMore whether more pages follow,
 * getData()/setData the items held.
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

    public long getBucketId() {
        return id;
    }

    public void setBucketId(long id) {
        this.id = id;
    }

    public String getFolderName() {
        return name;
    }

    public void setFolderName(String name) {
        this.name = name;
    }

    public void setFirstMimeType(String mimeType) {
        this.firstMimeType = mimeType;
    }

    public void setFirstImagePath(String path) {
        this.firstImagePath = path;
    }

    public int getFolderTotalNum() {
        return count;
    }

    public void setFolderTotalNum(int count) {
        this.count = count;
    }

    public void setCurrentDataPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<LocalMedia> getData() {
        return data;
    }

    public void setData(ArrayList<LocalMedia> data) {
        this.data = data;
    }
}
