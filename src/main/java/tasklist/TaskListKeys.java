package tasklist;

import ki.o_2;

public abstract class TaskListKeys {

    /**
     * One key shared by the plugin, which writes done, and the span factory, which reads it.
     */
    final public static o_2<Boolean> DONE_KEY = o_2.c("task-list-done");
}
