/*
 * Single-method interface for reading wall-clock time in milliseconds; SystemClock2 implements it
 * with System.currentTimeMillis.
 */
package util;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

@KeepForSdk
@ShowFirstParty
public interface Clock {
    @KeepForSdk
    long currentTimeMillis();
}
