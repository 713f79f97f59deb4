package com.eltalix.yanxishe.modules.discuss.dialog;

/**
 * Fixed defaults. Every method ignores its callback argument, so all callers get the same values.
 */
public final class CommentDialogDefaults {

    public static String getSendButtonText(CommentEditDialog.EditDialogCallback callback) {
        return "发送";
    }

    public static int getLimitCount(CommentEditDialog.EditDialogCallback callback) {
        return 3;
    }

    public static int getDefaultStatus(CommentEditDialog.EditDialogCallback callback) {
        return 0;
    }

    public static int getPrimaryType(CommentEditDialog.EditDialogCallback callback) {
        return 1;
    }

    public static int getSecondaryType(CommentEditDialog.EditDialogCallback callback) {
        return 1;
    }

}
