/*
 * Takes the SDK result for one JoinGroupTask, records the group in the manager's groupIds when it
 * was joined, and passes the outcome to the task's callback if there is one. Code 10013 counts as
 * a successful join.
 */
package com.eltalix.yanxishe.modules.tencent;

import com.eltalix.debug.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class JoinGroupCallback implements V2TIMCallback {

    JoinGroupTask task;

    JoinGroupCallback(JoinGroupTask task) {
        this.task = task;
    }

    @Override
    public void onError(int i, String s) {
        String errorDesc = s;
        // Code 10010 gets a fixed description instead of the SDK's text.
        if (i == 10010) {
            errorDesc = "房间已解散";
        }
        // Every error is reported, including 10013, which is then treated as success.
        KLog.reportError("10000", "进群失败"+task.groupId, MessageFormat.format("失败原因:{0},错误码:{1}", errorDesc,i));
        if (i == 10013) { //已经加群
            task.manager.addGroupId(task.groupId);
            if (task.callback != null) {
                task.callback.onSuccess();
            }
        } else {
            if (task.callback != null) {
                task.callback.onError(i, errorDesc);
            }
        }
    }

    @Override
    public void onSuccess() {
        task.manager.addGroupId(task.groupId);
        KLog.d("imaccount",MessageFormat.format("加入群 ID:{0} 成功",task.groupId));
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }

}
