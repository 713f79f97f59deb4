/*
 * Runnable that asks the SDK to quit groupId; QuitGroupCallback then updates the manager and the
 * wrapped callback.
 */
package app.im;

import com.tencent.imsdk.v2.V2TIMManager;

class QuitGroupTask implements Runnable {
    final ImManager manager;
    final String groupId;
    final ImManager.ImCallbackWrapper callback;

    QuitGroupTask(ImManager manager, final String groupId, ImManager.ImCallbackWrapper callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        V2TIMManager.getInstance().quitGroup(groupId, new QuitGroupCallback(this));
    }
}
