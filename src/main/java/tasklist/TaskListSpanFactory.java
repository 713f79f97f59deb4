/*
 * Builds one TaskListSpan per task item node, and all of them share the single drawable given
 * here.
 */
package tasklist;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public class TaskListSpanFactory implements SpanFactory {

    private final Drawable drawable;

    public TaskListSpanFactory(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    @Nullable
    public Object getSpans(@NonNull MarkwonConfiguration config, @NonNull RenderProps props) {
        // The done flag comes from the render props set while visiting the node; when it is absent
        // the box draws unchecked.
        return new TaskListSpan(config.theme(), drawable, TaskListKeys.DONE_KEY.get(props, false));
    }
}
