package com.eltalix.yanxishe.widget;

import android.content.Context;

import com.eltalix.yanxishe.dialog.RichTextDialog;

/**
 * Told after a voice code was requested: the code comes by a phone call.
 */
public class AudioCodeDialog extends RichTextDialog {

    public AudioCodeDialog(Context context, int themeResId) {
        super(context);
        setTitle("语音验证码");
        setContent("我们将以电话的方式告知您验证码，请注意接听");
    }
}
