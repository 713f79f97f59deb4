package com.eltalix.yanxishe.service;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import app.coin2.CoinAddNotifier;
import com.eltalix.yanxishe.modules.degree.dialog.AdmissionLetterDialog;
import com.eltalix.yanxishe.service.person.PersonService;

/**
 * The person module's entry points, found by ARouter under /personservice/person/service.
 */
@Route(path = "/personservice/person/service")
public class PersonServiceImpl implements PersonService {

    @Override
    public void init(Context context) {
    }

    /**
     * The admission letter of the school the live room names ("yxs", "cxy"); the dialog shows
     * itself once the letter is drawn, and then calls onShowListener.
     */
    @Override
    public BaseDialog showPersonDialog(AbsBaseActivity activity, String userId, DialogInterface.OnShowListener onShowListener) {
        AdmissionLetterDialog dialog = new AdmissionLetterDialog(activity, userId);
        dialog.setLetterShowListener(onShowListener);
        dialog.loadLetter();
        return dialog;
    }

    /**
     * Asks the server for the coins of coinGetPost; its notice is shown as a toast.
     */
    @Override
    public void showCoinGet(AbsBaseActivity context, CoinGetPost coinGetPost) {
        CoinAddNotifier.showCoinAddedToast(context, coinGetPost);
    }
}
