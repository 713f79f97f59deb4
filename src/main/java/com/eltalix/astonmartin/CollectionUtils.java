package com.eltalix.astonmartin;

/**
 * The list checks of {@link ArrayUtils} under the name the paging files use.
 */
public class CollectionUtils extends ArrayUtils {
}
