package app.sharing;

import android.content.Context;

/**
 * 分享API创建工厂
 */
public class ShareApiFactory {
    /**
     * 创建 {@link ShareApi}
     *
     * @return 创建的 {@link ShareApi} 实例对象
     */
    public static ShareApi create(Context context) {

        // Every call makes a new client, but all clients share one cached Lark version.
        return new IxraToClient(context);
    }
}
