/*
 * Asks the server whether the current user should pick interest tags and, if so, opens
 * LabelActivity from the given fragment with the recommended tags. The request runs through
 * HttpRxCom with a callback bound to the fragment. Any result of the launched screen comes back to
 * that fragment's onActivityResult under requestCode.
 */
package com.eltalix.yanxishe.modules.tabel;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.login.ICanShowLable;
import com.eltalix.yanxishe.modules.me.model.AccountManager;
import com.eltalix.yanxishe.modules.tabel.api.LabelApi;
import com.eltalix.yanxishe.modules.tabel.entry.RecommendLabel;

import io.reactivex.Flowable;

public class LabelModel {

    public static void showRecommendLabels(final Fragment fragment, final int requestCode, final ICanShowLable showLabel) {
        LabelApi labelApi = HttpRestManager.getInstance().createService(LabelApi.class);
        Flowable<HttpResult<RecommendLabel>> flowable = labelApi.getInterestTags(AccountManager.getInstance().getUid2());
        HttpRxCom.subscribeWithCallback(flowable, new CallBackBinder<RecommendLabel>() {
            @Override
            public void onSuccess(int code, RecommendLabel recommendLabel) {
                // All four checks must pass. A null response, a false server flag, a null
                // showLabel or a false canShowLabel each skips the launch.
                if (recommendLabel != null && recommendLabel.isNeedShowLabel() && showLabel != null && showLabel.canShowLabel()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_label_list", recommendLabel.getTag_list());
                    Intent intent = new Intent(fragment.getContext(), LabelActivity.class);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, requestCode);
                }
            }

            // A failed request is dropped without any visible effect.
            @Override
            public void onFail(int code, Throwable t) {

            }
        }.bindLifeCycle_3(fragment));
    }
}
