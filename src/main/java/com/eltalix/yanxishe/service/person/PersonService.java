/*
 * Router-provided person contract: show a user's BaseDialog over an AbsBaseActivity, reporting its
 * showing to the OnShowListener, and show a CoinGetPost over an activity.
 */
package com.eltalix.yanxishe.service.person;

import android.content.DialogInterface;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;

public interface PersonService extends IProvider {
    BaseDialog showPersonDialog(AbsBaseActivity activity, String userId, DialogInterface.OnShowListener onShowListener);

    void showCoinGet(AbsBaseActivity context, CoinGetPost coinGetPost);
}
