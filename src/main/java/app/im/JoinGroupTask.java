/*
 * Runnable that asks the SDK to join groupId, carrying the manager and the caller's callback for
 * JoinGroupCallback to use.
 */
package app.im;

import com.tencent.imsdk.v2.V2TIMManager;

class JoinGroupTask implements Runnable {
    final ImManager manager;
    final String groupId;
    final ImManager.ImCallback callback;

    JoinGroupTask(ImManager manager, final String groupId, ImManager.ImCallback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The second argument is a fixed join message.
        V2TIMManager.getInstance().joinGroup(groupId, "who care?", new JoinGroupCallback(this));
    }
}
