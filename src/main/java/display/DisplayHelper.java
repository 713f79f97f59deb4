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

    /**
     * A bottom offset in pixels as a web page reads it (CSS pixels, i.e. dp), as the replay's AI
     * document page hands the player area that overflows the screen to its page.
     */
    public int safeAreaBottom(int px) {
        return px2dp(px);
    }
}
