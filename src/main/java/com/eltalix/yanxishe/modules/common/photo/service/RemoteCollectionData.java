/*
 * Parcelable and Serializable wrapper around a HashMap from folder path to image list; the service
 * keeps one per image size. Most methods delegate to the map. getFolderContent returns a copy of a
 * folder's list, whereas getInternal exposes the map itself, so changes made through it reach the
 * index. Parceling writes the map and reads it back with PhotoData's class loader.
 */
package com.eltalix.yanxishe.modules.common.photo.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 跨进程传输的数据
 */
public class RemoteCollectionData implements Parcelable, Cloneable, Serializable {

    /**
     * Never null after the public or parcel constructors, which substitute an empty map.
     */
    private HashMap<String, ArrayList<PhotoData>> mData;

    public static final Creator<RemoteCollectionData> CREATOR = new Creator<RemoteCollectionData>() {
        public RemoteCollectionData createFromParcel(Parcel source) {
            return new RemoteCollectionData(source);
        }

        public RemoteCollectionData[] newArray(int size) {
            return new RemoteCollectionData[size];
        }
    };

    public boolean containsKey(String relativePath) {
        return this.mData.containsKey(relativePath);
    }

    public Set<Entry<String, ArrayList<PhotoData>>> entrySet() {
        return this.mData.entrySet();
    }

    public ArrayList<PhotoData> get(String relativePath) {
        return this.mData.get(relativePath);
    }

    /**
     * Returns null when the folder is absent or mapped to null; otherwise returns a shallow copy,
     * so callers can change the list without altering the index.
     */
    public ArrayList<PhotoData> getFolderContent(String folder) {
        if (!this.mData.containsKey(folder)) {
            return null;
        }
        ArrayList<PhotoData> data = this.mData.get(folder);
        if (data == null) {
            return null;
        }
        ArrayList<PhotoData> returnData = new ArrayList<>(data.size());
        returnData.addAll(data);
        return returnData;
    }

    /**
     * The returned list holds the folder key strings, in map iteration order.
     */
    public ArrayList<PhotoData> getFolderList() {
        ArrayList folderList = new ArrayList<>(this.mData.size());
        for (Entry<String, ArrayList<PhotoData>> entry : this.mData.entrySet()) {
            folderList.add(entry.getKey());
        }
        return folderList;
    }

    /**
     * Returns the live map rather than a copy; fetchAll copies it before handing it out.
     */
    public HashMap getInternal() {
        return this.mData;
    }

    public ArrayList<PhotoData> put(String relativePath, ArrayList<PhotoData> photo) {
        return this.mData.put(relativePath, photo);
    }

    public void putAll(Map<String, ArrayList<PhotoData>> source) {
        this.mData.putAll(source);
    }

    public ArrayList<PhotoData> remove(String relativePath) {
        return this.mData.remove(relativePath);
    }

    public int size() {
        return this.mData.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.mData);
    }

    public RemoteCollectionData() {
        this.mData = new HashMap<>();
    }

    @Override
    public RemoteCollectionData clone() throws CloneNotSupportedException {
        RemoteCollectionData clone;
        HashMap<String, ArrayList<PhotoData>> data = new HashMap<>(this.mData.size());
        for (Entry<String, ArrayList<PhotoData>> entry : this.mData.entrySet()) {
            ArrayList<PhotoData> photoDataList = entry.getValue() == null ? null : new ArrayList<>(entry.getValue());
            data.put(entry.getKey(), photoDataList);
        }
        clone = (RemoteCollectionData) super.clone();
        clone.mData = data;
        return clone;
    }

    private RemoteCollectionData(Parcel src) {
        // PhotoData's class loader lets the PhotoData entries inside the lists be unparceled; a
        // null map read falls back to an empty one.
        this.mData = (HashMap<String, ArrayList<PhotoData>>) src.readHashMap(PhotoData.class.getClassLoader());
        if (this.mData == null) {
            this.mData = new HashMap<>();
        }
    }

    private RemoteCollectionData(HashMap<String, ArrayList<PhotoData>> data) {
        this.mData = data;
    }

}
