package com.eltalix.yanxishe.dialog.builder;

import android.content.Context;

/**
 * {@link com.eltalix.yanxishe.dialog.DialogBuilder.Builder} under the package and name some older
 * dialogs construct directly.
 */
public class DialogBuilder extends com.eltalix.yanxishe.dialog.DialogBuilder.Builder {

    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
