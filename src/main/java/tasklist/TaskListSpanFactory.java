package tasklist;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ki.q_2;
import ki.t_2;

public class TaskListSpanFactory implements t_2 {

    private final Drawable drawable;

    public TaskListSpanFactory(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    @Nullable
    public Object a(@NonNull ki.g_2 config, @NonNull q_2 props) {
        // Items with no stored done flag render unchecked. Every span reuses the single drawable
        // passed in.
        return new TaskListSpan(config.g(), drawable, TaskListKeys.DONE_KEY.b(props, false));
    }
}
