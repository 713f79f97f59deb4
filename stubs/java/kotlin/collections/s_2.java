package kotlin.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in: a shrunk Kotlin stdlib name (the collections extensions) that HDAIPostImageGrid calls;
 * j0 is Iterable.toList: a new list holding the given items in order.
 */
public final class s_2 {
    private s_2() {
    }

    public static <T> List<T> j0(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
