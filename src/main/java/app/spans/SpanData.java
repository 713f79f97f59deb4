package app.spans;

/**
 * The data a {@link ClickableTextSpan} carries and hands back to its listener when clicked.
 */
public interface SpanData {
}
