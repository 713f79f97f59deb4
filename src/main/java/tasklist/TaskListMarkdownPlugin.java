package tasklist;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.noties.markwon.utils.ParserUtils;

import org.commonmark.node.AbstractVisitor;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.Text;
import org.commonmark.parser.PostProcessor;

/**
 * Each node passed to process() gets a new TaskItemParser and is returned as the same instance.
 */
class TaskListMarkdownPlugin implements PostProcessor {

    @Override
    public Node process(Node node) {
        node.accept(new TaskItemParser());
        return node;
    }

    private static class TaskItemParser extends AbstractVisitor {

        /**
         * Matches [x], [X] or a bracketed single whitespace char, then at least one whitespace.
         * matches() needs the whole text, and since . excludes newlines, multi-line text never
         * matches.
         */
        private static final Pattern TASK_PATTERN = Pattern.compile("^\\[([xX\\s])]\\s+(.*)");

        @Override
        public void visit(ListItem state) {

            final Node current = state.getFirstChild();
            if (current instanceof Paragraph) {
                final Node potentialText = current.getFirstChild();
                if (potentialText instanceof Text) {
                    final Text potentialTextNode = (Text) potentialText;

                    final Matcher matcher = TASK_PATTERN.matcher(potentialTextNode.getLiteral());
                    if (matcher.matches()) {
                        // so we have a task item
                        final String marker = matcher.group(1);
                        // A whitespace marker means unchecked; only x or X checks the item.
                        final boolean checked = "x".equals(marker)
                                || "X".equals(marker);
                        // new node that represents task list item
                        final Node node = new TaskListItem(checked);
                        // create new paragraph (to be added inside node -> task list item)
                        final Node paragraph = new Paragraph();

                        state.insertAfter(node);

                        // optional text (to paragraph)
                        final String text = matcher.group(2);
                        // Text after the marker may be empty, as in "[x] ", and then no text node
                        // is added.
                        if (!TextUtils.isEmpty(text)) {
                            paragraph.appendChild(new Text(text));
                        }

                        ParserUtils.moveChildren(paragraph, potentialText);

                        node.appendChild(paragraph);
                        ParserUtils.moveChildren(node, current);

                        state.unlink();

                        // Returns after handling, so the fallback visitChildren(state) below runs only when no
                        // task item matched.
                        visitChildren(node);
                        return;
                    }
                }
            }

            // no task list item here
            visitChildren(state);
        }
    }
}
