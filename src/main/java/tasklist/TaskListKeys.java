/*
 * Render-prop key that carries each task item's done flag to the span factory.
 */
package tasklist;

import io.noties.markwon.Prop;

public abstract class TaskListKeys {

    final public static Prop<Boolean> DONE_KEY = Prop.of("task-list-done");
}
