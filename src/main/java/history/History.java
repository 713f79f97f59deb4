/*
 * Shared bounded list of strings, reached through getInstance, which returns the Holder's static
 * instance. add appends non-null items and drops the oldest once maxSize is reached. join
 * concatenates the items with "+", and last returns the newest item, or null when the list is
 * empty. Each method catches and prints exceptions instead of throwing them.
 */
package history;

import java.util.ArrayList;
import java.util.List;

public class History {
    public List<String> items = new ArrayList<>();
    public int maxSize = 20;

    public static class Holder {
        public static History instance = new History();

        public static History getInstance() {
            return instance;
        }
    }

    public static History getInstance() {
        return Holder.getInstance();
    }

    public void add(String item) {
        try {
            if (null != item) {
                if (items.size() < maxSize) {
                    items.add(item);
                } else {
                    // With 20 items and maxSize 20, removing one leaves 19, so the new item is
                    // added. If maxSize was lowered below the current size, the item is not added.
                    items.remove(0);
                    if (items.size() < maxSize) {
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String join() {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < items.size(); i++) {
                sb.append(items.get(i));
                if (i < items.size() - 1) {
                    sb.append("+");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public String last() {
        try {
            int size = items.size();
            int index = size - 1;
            if (index >= 0) {
                return items.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
