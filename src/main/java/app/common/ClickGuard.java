package app.common;

import com.eltalix.astonmartin.ClickUtils;

/**
 * The repeated-click check of {@link ClickUtils} under the name the app's pages use.
 */
public class ClickGuard extends ClickUtils {
}
