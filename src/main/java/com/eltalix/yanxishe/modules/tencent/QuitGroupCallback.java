/*
 * Takes the SDK result for one QuitGroupTask, removes the group from the manager's groupIds, and
 * passes the outcome to the task's wrapper. Code 10010 counts as a successful quit.
 */
package com.eltalix.yanxishe.modules.tencent;

import com.eltalix.debug.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class QuitGroupCallback implements V2TIMCallback {
    final QuitGroupTask task;

    QuitGroupCallback(QuitGroupTask task) {
        this.task = task;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // For 10010 the id is dropped and success is reported; onSuccess removes the id again,
        // which changes nothing.
        if (errorCode == 10010) {
            KLog.d("imaccount",MessageFormat.format(" 退群失败  群ID:{0}已经解散了",task.groupId));
            task.manager.removeGroupId(task.groupId);
            onSuccess();
        } else {
            KLog.d("imaccount",MessageFormat.format("退群失败 ID{0}失败 原因:{1} 错误码:{2}",task.groupId,errorMsg,errorCode));
            task.wrapper.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess() {
        KLog.d("imaccount",MessageFormat.format("退出群 ID:{0}成功",task.groupId));
        task.manager.removeGroupId(task.groupId);
        task.wrapper.onSuccess();
    }
}
