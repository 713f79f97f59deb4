/*
 * Holds the title, description and thumbnail bytes common to the share types. Subclasses fill the
 * thumbnail during their prepare step and supply their own validate.
 */
package share;

public abstract class ShareContent implements Shareable {
    protected String title;
    protected String description;
    private byte[] thumbnail;

    @Override
    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
