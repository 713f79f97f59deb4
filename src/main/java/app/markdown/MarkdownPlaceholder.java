/*
 * Declares an empty public class with no fields or methods.
 */
package app.markdown;

public class MarkdownPlaceholder {
}
