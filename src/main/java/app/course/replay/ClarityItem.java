/*
 * Immutable pair of an index and a clarity title; getTitle returns an empty string when the title
 * is null.
 */
package app.course.replay;

public class ClarityItem {
    private int index;
    private String title;

    public ClarityItem(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

}
