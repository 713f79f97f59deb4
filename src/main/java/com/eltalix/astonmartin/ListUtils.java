package com.eltalix.astonmartin;

/**
 * The list checks of {@link ArrayUtils} under the name the older generation's files use.
 */
public class ListUtils extends ArrayUtils {
}
