/*
 * Holds the outcome of one upload for the listeners: a success flag, the returned url, a position
 * and the local file path or uri, set through the constructors and setters. getFile turns the
 * stored path into a File only when a path is present.
 */
package com.eltalix.fileupload.protocal.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUploadInfo {
    boolean succeed;

    String url;

    int position;

    String filePath;
    Uri uri;

    /**
     * filePath stays null here, so getFile returns null until setFilePath is called.
     */
    public FileUploadInfo(boolean succeed, String url, int position) {
        this.succeed = succeed;
        this.url = url;
        this.position = position;
    }

    public FileUploadInfo(boolean succeed, String url, int position, String fileAbsloutPath) {
        this.succeed = succeed;
        this.url = url;
        this.position = position;
        this.filePath = fileAbsloutPath;
    }

    public File getFile() {
        // TextUtils.isEmpty counts both null and "" as empty, so either one gives null rather than
        // a File.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The text is headed FileUploadResult and leaves out uri.
        return "FileUploadResult{" +
                "succeed=" + succeed +
                ", url='" + url + '\'' +
                ", position=" + position +
                ", fileAbsloutPath='" + filePath + '\'' +
                '}';
    }
}
