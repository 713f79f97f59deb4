package image;

import java.io.Serializable;

/**
 * A picture picked to send: its local path and pixel size, then the web address its upload gave.
 * An instance with no path stands for a failed pick.
 */
public class ImageInfo2 implements Serializable {

    private String path;
    private int width;
    private int height;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The web address the picture got from its upload. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** The web address of the uploaded picture itself. */
    public String getOriginUrl() {
        return url;
    }

    /** The upload makes no smaller copy: there is no thumbnail address. */
    public String getThumbUrl() {
        return null;
    }
}
