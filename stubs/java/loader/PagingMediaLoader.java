package loader;

/**
 * Stand-in of PictureSelector's paging loader (its shrunk name PagingMediaLoader in the package loader; see README): the
 * album of all items gives its count, its items come page by page.
 */
public class PagingMediaLoader extends MediaLoader {
    @Override
    protected boolean holdsItems() {
        return false;
    }
}
