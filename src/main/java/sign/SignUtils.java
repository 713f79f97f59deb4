package sign;

import android.content.Context;

import com.eltalix.yanxishe.config.Constants;

/**
 * The app key that password login signs its timestamp with.
 */
public class SignUtils {

    public static String getAppKey(Context context) {
        return Constants.Login.appKey;
    }
}
