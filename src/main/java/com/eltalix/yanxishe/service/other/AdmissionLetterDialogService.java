/*
 * Router-provided contract that shows an admission letter dialog with the given content over an
 * activity, returning that BaseDialog.
 */
package com.eltalix.yanxishe.service.other;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.yanxishe.dialog.BaseDialog;

public interface AdmissionLetterDialogService extends IProvider {
    BaseDialog showAdmissionLetter(Activity activity, String content);
}
