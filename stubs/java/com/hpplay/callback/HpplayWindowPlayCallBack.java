// Stand-in of the Lebo (hpplay) screen-cast SDK's com.hpplay.callback.HpplayWindowPlayCallBack (see
// README): what the cast window reports: connected or not, played or not, dismissed.
package com.hpplay.callback;

public interface HpplayWindowPlayCallBack {

    void onIsConnect(boolean isConnect);

    void onIsPlaySuccess(boolean isSuccess);

    void onHpplayWindowDismiss();
}
