/*
 * Two-button confirm dialog over MaterialDialog. The setters rebuild the wrapped dialog with new
 * text, and this class receives every button press through onAny. Each press is forwarded to an
 * OnChoice listener together with an index the caller stored earlier.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.common.R;

public class SimpleChoiceMaterialDialog extends BaseMaterialDialog implements MaterialDialog.SingleButtonCallback {


    private OnChoice choiceListener;

    private int selectedIndex;

    public SimpleChoiceMaterialDialog(Context context) {
        super(context);
    }



    @Override
    protected void buildDialog() {
        // Registering this class as the onAny callback is what routes both buttons to onClick
        // below.
        dialog = dialog.getBuilder()
                .positiveText(context.getResources().getString(R.string.sure))
                .negativeText(context.getResources().getString(R.string.cancel))
                .onAny(this)
                .build();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Each setter calls build() again and replaces the dialog field with a new instance, so a text
     * change only affects a dialog shown after the call.
     */
    public void setContent(String content) {
        dialog = dialog.getBuilder().content(content).build();
    }

    public void setNegativeText(String text) {
        dialog = dialog.getBuilder().negativeText(text).build();
    }

    public void setOnChoiceListener(OnChoice choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setPositiveText(String text) {
        dialog = dialog.getBuilder().positiveText(text).build();
    }

    public void setTitle(String title) {
        dialog = dialog.getBuilder().title(title).build();
    }



    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Only POSITIVE maps to the right choice, and negative and neutral presses both go to
        // onLeftChoice. The index is passed back exactly as it was set, and it is 0 when
        // setSelectedIndex was never called.
        if (which.name().equals("POSITIVE")){
            if (choiceListener != null) {
                choiceListener.onRightChoice(selectedIndex);
            }
        }else {
            if (choiceListener != null) {
                choiceListener.onLeftChoice(selectedIndex);
            }
        }

    }

    public interface OnChoice {
        void onRightChoice(int selectedIndex);

        void onLeftChoice(int selectedIndex);
    }
}
