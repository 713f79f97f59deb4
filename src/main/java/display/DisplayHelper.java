package display;

import app.common.ScreenUtils;

/**
 * The dp and screen-size helpers of {@link ScreenUtils} under the name some Kotlin holders use.
 */
public class DisplayHelper extends ScreenUtils {

    private static final DisplayHelper INSTANCE = new DisplayHelper();

    public static DisplayHelper getInstance() {
        return INSTANCE;
    }
}
