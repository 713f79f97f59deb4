package app.common;

import com.eltalix.astonmartin.EncryptUtil;

/**
 * MD5 digests ({@link EncryptUtil}) under the name the app's helpers use.
 */
public class FileMd5Utils {

    private static final FileMd5Utils INSTANCE = new FileMd5Utils();

    public static FileMd5Utils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String text) {
        return EncryptUtil.getInstance().md5OfString(text);
    }
}
