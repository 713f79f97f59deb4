package app.userinfo;

/**
 * 异步回调
 */

public interface UserInfoDialogListener {

    /**
     * 用户异步回调 设置用户dialog
     */
    void showUserInfoDialog(String teacherId);

}
