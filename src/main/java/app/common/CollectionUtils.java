package app.common;

import com.eltalix.astonmartin.ArrayUtils;

/**
 * The list checks of {@link ArrayUtils} under the name the app's files use.
 */
public class CollectionUtils extends ArrayUtils {
}
