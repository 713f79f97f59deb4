// Stand-in for the Tencent QQ open SDK (com.tencent.connect.UserInfo): reading the QQ profile needs
// the QQ service, which is not reachable here; without a signed-in token the request fails as QQ
// answers it, otherwise it is answered as cancelled.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || token.getAccessToken() == null) {
            main.post(() -> listener.onError(new UiError(100030, "not signed in", null)));
        } else {
            main.post(listener::onCancel);
        }
    }
}
