package host;

import android.content.Context;

import com.eltalix.encrypt.EncryptLib;
import com.eltalix.encrypt.EncryptNativeUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native side of {@link EncryptNativeUtil} (the library {@code encrypt-lib}, which
 * the tree lacks): its load is a no-op, {@code decryptNative} runs {@link EncryptLib#decrypt} and
 * {@code encrypt} runs {@link EncryptLib#encrypt}.
 * Registered in robolectric.properties, so the tests and the start command both have it.
 */
@Implements(EncryptNativeUtil.class)
public class ShadowEncryptNativeUtil {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The data (an address the server encrypted) decrypted under the key; null for another key's data. */
    @Implementation
    protected static String decryptNative(Context context, String data, String key) {
        return EncryptLib.decrypt(data, key);
    }

    /** The data encrypted under the key (the salt's MD5 tools/HDEncryptUtils passes), the scheme decryptNative reads. */
    @Implementation
    protected static String encrypt(Context context, String data, String key) {
        return EncryptLib.encrypt(data, key);
    }
}
