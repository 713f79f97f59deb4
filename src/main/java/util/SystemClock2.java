/*
 * Provides a Clock backed by System.currentTimeMillis.
 */
package util;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class SystemClock2 implements Clock {
    /**
     * The private constructor makes this eagerly created instance the only one, shared by every
     * getInstance caller.
     */
    private static final Clock INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    @KeepForSdk
    public static Clock getInstance() {
        return INSTANCE;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
