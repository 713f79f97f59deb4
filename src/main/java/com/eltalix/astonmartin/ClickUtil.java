package com.eltalix.astonmartin;

/**
 * The double-tap guard of {@link ClickUtils} under the name and forms the older generation's
 * files use.
 */
public class ClickUtil extends ClickUtils {

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isFastClick(int millis) {
        return isFastClickWithin(millis);
    }
}
