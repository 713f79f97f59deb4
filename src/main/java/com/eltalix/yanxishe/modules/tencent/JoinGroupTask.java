/*
 * Carries one join request's manager, group id and callback; running it on the main thread starts
 * the SDK join, and JoinGroupCallback handles the result.
 */
package com.eltalix.yanxishe.modules.tencent;

import com.tencent.imsdk.v2.V2TIMManager;

class JoinGroupTask implements Runnable {
    final IMAccountManager manager;
    final String groupId;
    final IMAccountManager.Callback callback;

    JoinGroupTask(IMAccountManager manager, String groupId, IMAccountManager.Callback callback) {
        this.manager = manager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The join message is a fixed string; the result goes to a callback that reads back this
        // task's fields.
        V2TIMManager.getInstance().joinGroup(groupId,"who care?",new JoinGroupCallback(this));
    }
}
