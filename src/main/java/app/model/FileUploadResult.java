/*
 * Holds the outcome of one file upload: a success flag, the remote URL, a list position and the
 * local file path, with a File view of that path.
 */
package app.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUploadResult {

    /**
     * Package-private, so classes in app.model can set these fields directly without the setters.
     */
    String filePath;
    Uri fileUri;
    boolean succeed = false;
    String url;
    int position;

    /**
     * Chains to the three-argument constructor, then adds the local path.
     */
    public FileUploadResult(boolean succeed, String url, int position, String filePath) {
        this(succeed, url, position);
        this.filePath = filePath;
    }


    public FileUploadResult(boolean succeed, String url, int position) {
        this.succeed = succeed;
        this.url = url;
        this.position = position;
    }

    public File getFile() {
        // A null or empty path gives null; otherwise a File is built without checking that it
        // exists.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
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

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // fileUri is left out, and the fileAbsloutPath label shows filePath as stored, which need
        // not be absolute.
        return "FileUploadResult{" +
                "succeed=" + succeed +
                ", url='" + url + '\'' +
                ", position=" + position +
                ", fileAbsloutPath='" + filePath + '\'' +
                '}';
    }
}
