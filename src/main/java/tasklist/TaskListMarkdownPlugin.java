package tasklist;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pk.t_2;
import pk.u_2;
import pk.w_2;
import pk.z_2;

/**
 * Each node passed to a() gets a new TaskItemParser and is returned as the same instance.
 */
class TaskListMarkdownPlugin implements qk.e {

    @Override
    public u_2 a(u_2 node) {
        node.a(new TaskItemParser());
        return node;
    }

    private static class TaskItemParser extends pk.a_2 {

        /**
         * Matches [x], [X] or a bracketed single whitespace char, then at least one whitespace.
         * matches() needs the whole text, and since . excludes newlines, multi-line text never
         * matches.
         */
        private static final Pattern TASK_PATTERN = Pattern.compile("^\\[([xX\\s])]\\s+(.*)");

        @Override
        public void E(t_2 state) {

            final u_2 current = state.c();
            if (current instanceof w_2) {
                final u_2 potentialText = current.c();
                if (potentialText instanceof z_2) {
                    final z_2 potentialTextNode = (z_2) potentialText;

                    final Matcher matcher = TASK_PATTERN.matcher(potentialTextNode.m());
                    if (matcher.matches()) {
                        // so we have a task item
                        final String state1 = matcher.group(1);
                        // A whitespace marker means unchecked; only x or X checks the item.
                        final boolean checked = "x".equals(state1)
                                || "X".equals(state1);
                        // new node that represents task list item
                        final u_2 node = new TaskListItem(checked);
                        // create new paragraph (to be added inside node -> task list item)
                        final u_2 paragraph = new w_2();

                        state.i(node);

                        // optional text (to paragraph)
                        final String text = matcher.group(2);
                        // Text after the marker may be empty, as in "[x] ", and then no text node
                        // is added.
                        if (!TextUtils.isEmpty(text)) {
                            paragraph.b(new z_2(text));
                        }

                        bj.d.a(paragraph, potentialText);

                        node.b(paragraph);
                        bj.d.a(node, current);

                        state.l();

                        // Returns after handling, so the fallback k(state) below runs only when no
                        // task item matched.
                        k(node);
                        return;
                    }
                }
            }

            // no task list item here
            k(state);
        }
    }
}
