/*
 * Rows tied to a quiz state: react to change, report list index.
 */
package college.selection;

public interface SelectionStateListener {
    boolean onStatusChanged(SelectionState selectionState);
    int getIndexOfList();

}
