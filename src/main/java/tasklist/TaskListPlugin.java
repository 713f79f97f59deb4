package tasklist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import ki.j_2;
import ki.l_2;

/**
 * One CheckBoxDrawable is shared by every span this plugin creates. Each span sets its bounds and
 * state before drawing it.
 */
public class TaskListPlugin extends ki.a_2 {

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
    public void e(@NonNull qk.d.b builder) {
        builder.k(new TaskListMarkdownPlugin());
    }

    @Override
    public void i(@NonNull j_2.a_2 builder) {
        builder.a(TaskListItem.class, new TaskListSpanFactory(drawable));
    }

    @Override
    public void k(@NonNull l_2.b builder) {

        builder.b(TaskListItem.class, new l_2.c_2<TaskListItem>() {
            @Override
            public void a(@NonNull l_2 visitor, @NonNull TaskListItem taskListItem) {
                // Length is read first, so it marks where this item's output begins.
                final int length = visitor.length();

                visitor.k(taskListItem);

                // The done flag is stored under DONE_KEY. TaskListSpanFactory reads it back with
                // false as the default.
                TaskListKeys.DONE_KEY.e(visitor.q(), taskListItem.isDone());

                visitor.v(taskListItem, length);

                // paragraph handling
                if (visitor.p(taskListItem)) {
                    visitor.C();
                }
            }
        });
    }
}
