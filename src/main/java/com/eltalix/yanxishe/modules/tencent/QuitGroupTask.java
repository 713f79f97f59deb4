package com.eltalix.yanxishe.modules.tencent;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Carries one quit request's manager, group id and wrapper; quitGroup runs it inline on the main
 * thread or posts it there.
 */
class QuitGroupTask implements Runnable {
    final IMAccountManager manager;
    final String groupId;
    final IMAccountManager.CallBackWrapper wrapper;

    QuitGroupTask(IMAccountManager manager, String groupId, IMAccountManager.CallBackWrapper wrapper) {
        this.manager = manager;
        this.groupId = groupId;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // The result goes to QuitGroupCallback, which uses this task's fields to update groupIds
        // and answer the wrapper.
        V2TIMManager.getInstance().quitGroup(groupId, new QuitGroupCallback(this));
    }
}
