/*
 * Holds one training photo's remote URL, its list position and its local Uri, and lets the object
 * go through Java serialization. The Uri field is transient, so the custom writeObject and
 * readObject hooks carry it as a plain string and rebuild it with Uri.parse.
 */
package com.eltalix.fileupload.eltalix.entity;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TrainingPhotoUploadInfo implements Serializable {
    String netUrl;
    int position;
    transient Uri localUri;

    /**
     * Default fields go first and the Uri string second, so readObject must read them in the same
     * order; a null Uri is written as null and read back as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(localUri == null ? null : localUri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        localUri = uri == null ? null : Uri.parse(uri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getNetUrl() {
        // Never returns null: an unset URL comes back as an empty string, while toString still
        // prints the raw null.
        if(netUrl==null)return "";
        return netUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "TrainingPhotoUploadInfo{" +
                "netUrl='" + netUrl + '\'' +
                ", position=" + position +
                ", localUri=" + localUri +
                '}';
    }
}
