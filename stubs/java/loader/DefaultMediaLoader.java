package loader;

/**
 * Stand-in of PictureSelector's all-at-once loader (its shrunk name DefaultMediaLoader in the package loader; see
 * README): the album of all items holds every item.
 */
public class DefaultMediaLoader extends MediaLoader {
    @Override
    protected boolean holdsItems() {
        return true;
    }
}
