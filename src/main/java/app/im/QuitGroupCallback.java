/*
 * Handles the result of the SDK group quit started by QuitGroupTask. On success it removes the
 * group from the manager and calls success; code 10010 also counts as success.
 */
package app.im;

import com.eltalix.debug.klog.DebugLog;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.text.MessageFormat;

class QuitGroupCallback implements V2TIMCallback {
    final QuitGroupTask task;

    QuitGroupCallback(QuitGroupTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        DebugLog.logDebugFormat("imaccount", MessageFormat.format("退出群 ID:{0}成功", task.groupId));
        task.manager.removeGroupId(task.groupId);
        // No null check here: this relies on the constructor getting a wrapper, as quitGroup
        // always supplies one.
        task.callback.onSuccess();
    }

    @Override
    public void onError(int i, String s) {
        if (i == 10010) {
            DebugLog.logDebugFormat("imaccount", MessageFormat.format(
                " 退群失败  群ID:{0}已经解散了", task.groupId));
            // onSuccess below calls removeGroupId again; the second removal finds nothing.
            task.manager.removeGroupId(task.groupId);
            onSuccess();
        } else {
            DebugLog.logDebugFormat("imaccount", MessageFormat.format(
                "退群失败 ID{0}失败 原因:{1} 错误码:{2}", task.groupId, s, i));
            task.callback.onError(i, s);
        }
    }
}
