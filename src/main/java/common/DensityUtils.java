package common;

import com.eltalix.astonmartin.ScreenUtils;

/**
 * dp to px of {@link ScreenUtils} under the name the widgets use.
 */
public class DensityUtils extends ScreenUtils {
}
