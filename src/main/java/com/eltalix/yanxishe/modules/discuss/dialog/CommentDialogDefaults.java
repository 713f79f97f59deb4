/*
 * Supplies fixed dialog settings. Each static method ignores its callback argument and returns a
 * constant, so every caller gets the same send-button label, a limit of 3, a status of 0 and types
 * of 1.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

public final class CommentDialogDefaults {

    public static String getSendButtonText(CommentEditDialog.EditCallback callback) {
        return "发送";
    }

    public static int getLimitCount(CommentEditDialog.EditCallback callback) {
        return 3;
    }

    public static int getDefaultStatus(CommentEditDialog.EditCallback callback) {
        return 0;
    }

    public static int getPrimaryType(CommentEditDialog.EditCallback callback) {
        return 1;
    }

    public static int getSecondaryType(CommentEditDialog.EditCallback callback) {
        return 1;
    }

}
