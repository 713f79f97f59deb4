/*
 * Markdown node for a task list item whose done flag, fixed at construction, is true when its
 * marker was x or X.
 */
package tasklist;

import androidx.annotation.NonNull;

import org.commonmark.node.CustomNode;

public class TaskListItem extends CustomNode {
    private final boolean done;

    public TaskListItem(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    @NonNull
    @Override
    public String toString() {
        return "TaskListItem{" +
                "isDone=" + done +
                '}';
    }
}
