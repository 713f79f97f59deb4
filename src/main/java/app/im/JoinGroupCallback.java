/*
 * Handles the result of the SDK group join started by JoinGroupTask. On success, or on code 10013,
 * it records the group in the manager and calls success; otherwise it reports the failure and
 * passes the code on.
 */
package app.im;

import com.eltalix.debug.klog.DebugLog;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class JoinGroupCallback implements V2TIMCallback {
    final JoinGroupTask task;

    JoinGroupCallback(JoinGroupTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.manager.addGroupId(task.groupId);
        DebugLog.logDebugFormat("imaccount", MessageFormat.format("加入群 ID:{0} 成功", task.groupId));
        if (task.callback != null) {
            task.callback.onSuccess();
        }
    }

    @Override
    public void onError(int i, String s) {
        // Code 10010 gets a fixed message text before it is reported and passed to the caller.
        if (i == 10010) {
            s = "房间已解散";
        }
        DebugLog.reportError("10000", "进群失败" + task.groupId, MessageFormat.format("失败原因:{0},错误码:{1}", s, i));
        // Code 10013 is treated the same as a successful join.
        if (i == 10013) {
            task.manager.addGroupId(task.groupId);
            if (task.callback != null) {
                task.callback.onSuccess();
            }
        } else if (task.callback != null) {
            task.callback.onError(i, s);
        }
    }
}
