package tasklist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import org.commonmark.parser.Parser;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;

/**
 * One CheckBoxDrawable is shared by every span this plugin creates. Each span sets its bounds and
 * state before drawing it.
 */
public class TaskListPlugin extends AbstractMarkwonPlugin {

    private final Drawable drawable;

    /**
     * Instances come only from create(), which builds the drawable from the theme.
     */
    private TaskListPlugin(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Create an instance of TaskListPlugin, visual style will be based on native Android theme.
     *
     * @param context needed to access the theme
     * @return an instance of TaskListPlugin
     */
    @NonNull
    public static TaskListPlugin create(@NonNull Context context) {
        // link (text) color will be used as a checked color
        final int checkedColor = resolveColor(context, android.R.attr.textColorLink);
        // background color will be used as check tint (like text color is used usually when you tint a drawable)
        final int checkColor = resolveColor(context, android.R.attr.colorBackground);
        // we don't have a special color for unchecked box, let's use link color as well
        final int uncheckedColor = checkedColor;

        // Checked and unchecked boxes use the same link color. They differ only in fill versus
        // stroke and in the check mark.
        return new TaskListPlugin(new CheckBoxDrawable(checkedColor, uncheckedColor, checkColor));
    }

    private static int resolveColor(@NonNull Context context, @AttrRes int res) {
        final TypedValue typedValue = new TypedValue();
        final int[] attrs = {res};
        // typedValue.data is 0 for a fresh TypedValue, so no explicit style resource is passed.
        final TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, attrs);
        try {
            //noinspection ResourceAsColor
            return typedArray.getColor(0, 0);
        } finally {
            // Recycled in finally so the array is returned even if getColor throws. A missing
            // attribute yields color 0.
            typedArray.recycle();
        }
    }

    @Override
    public void configureParser(@NonNull Parser.Builder builder) {
        builder.postProcessor(new TaskListMarkdownPlugin());
    }

    @Override
    public void configureSpansFactory(@NonNull MarkwonSpansFactory.Builder builder) {
        builder.setFactory(TaskListItem.class, new TaskListSpanFactory(drawable));
    }

    @Override
    public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {

        builder.on(TaskListItem.class, new MarkwonVisitor.NodeVisitor<TaskListItem>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull TaskListItem taskListItem) {
                // Length is read first, so it marks where this item's output begins.
                final int length = visitor.length();

                visitor.visitChildren(taskListItem);

                // The done flag is stored under DONE_KEY. TaskListSpanFactory reads it back with
                // false as the default.
                TaskListKeys.DONE_KEY.set(visitor.renderProps(), taskListItem.isDone());

                visitor.setSpansForNode(taskListItem, length);

                // paragraph handling
                if (visitor.hasNext(taskListItem)) {
                    visitor.ensureNewLine();
                }
            }
        });
    }
}
