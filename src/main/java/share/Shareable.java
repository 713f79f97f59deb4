/*
 * Declares the validation, image preparation, title, description and thumbnail that each share
 * exposes.
 */
package share;

public interface Shareable {
    byte[] getThumbnail();

    boolean validate() throws Exception;

    void prepare(ImageShare.ImageOptions imageOptions) throws Exception;

    String getDescription();

    String getTitle();
}
