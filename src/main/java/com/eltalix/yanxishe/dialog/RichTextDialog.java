package com.eltalix.yanxishe.dialog;

import android.content.Context;

/**
 * The notice its callers open under this name: a LoginWarningDialog (title, plain or rich content,
 * one confirm button that tells the ConfirmListener).
 */
public class RichTextDialog extends LoginWarningDialog {

    public RichTextDialog(Context context) {
        super(context);
    }
}
