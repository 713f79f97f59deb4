/*
 * Routed service that builds an admission letter dialog, starts its request and returns it
 * unshown; the dialog shows itself once the letter image is ready.
 */
package com.eltalix.yanxishe.modules.degree.dialog;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.service.other.AdmissionLetterDialogService;

@Route(path = "/admissionLetterservice/admissionLetter")
public class AdmissionLetterDialogServiceImp implements AdmissionLetterDialogService {

    @Override
    public BaseDialog showAdmissionLetter(Activity activity, String letterId) {
        AdmissionLetterDialog rt = new AdmissionLetterDialog(activity, "yxs");
        rt.loadLetter();

        // Returned before loading completes, so the caller can still attach a show listener.
        return rt;
    }

    @Override
    public void init(Context context) {

    }
}
