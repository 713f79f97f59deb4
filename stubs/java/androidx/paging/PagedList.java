package androidx.paging;

import java.util.AbstractList;

/**
 * Stand-in for Paging 2's PagedList: the items loaded so far; touching an item near an end asks
 * for the next page there.
 */
public abstract class PagedList<T> extends AbstractList<T> {

    public abstract void loadAround(int index);
}
