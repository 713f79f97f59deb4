/*
 * A routed JoinService implementation that hands payment work to PayUtils and JoinPayHelper.
 * startJoin and joinFromFragment pass a ready payment payload and channel straight to
 * PayUtils.createPayment from an activity or a fragment, and toast the payload on dev devices.
 * parseJoinResult turns the host's activity result into a string. joinCourse builds a PayJoin
 * request instead and opens PayActivity in coin-shop mode, where a server charge comes before
 * payment.
 */
package com.eltalix.yanxishe.modules.pay;

import app.pay.PayUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.service.join.JoinService;

import account.AccountManager;
import app.pay2.JoinPayHelper;
import app.share2.ShareActions;

@Route(path = "/joinservice/pay")
public class JoinServiceImp implements JoinService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void startJoin(Activity activity, String payInfo, String channel) {
        // A null host returns silently, with no toast and no payment.
        if (activity == null) {
            return;
        }

        // Dev builds show the raw payload so it can be checked on the device.
        if (Config.IS_DEV_DEVICE) {
            ToastUtils.showShort("[测试包]" + "pingxx_info:" + payInfo);
        }

        PayUtils.createPayment(activity, payInfo, channel);
    }

    @Override
    public ShareActions getJoinCallback() {
        // Returns the JoinPayHelper singleton as the ShareActions callback.
        return JoinPayHelper.getInstance();
    }

    @Override
    public String parseJoinResult(int requestCode, int resultCode, Intent data) {
        // Expects the arguments from onActivityResult of the host that started the payment.
        return PayUtils.parsePayResult(requestCode, resultCode, data);
    }

    @Override
    public void joinFromFragment(Fragment fragment, String payInfo, String channel) {
        if (fragment == null) {
            return;
        }

        if (Config.IS_DEV_DEVICE) {
            ToastUtils.showShort("[测试包]" + "pingxx_info:" + payInfo);
        }

        PayUtils.createPayment(fragment, payInfo, channel);
    }

    @Override
    public void joinCourse(FragmentActivity activity, int payType, int amount, String payId, String payDesc, String orderType) {
        if (activity == null) {
            return;
        }

        // The int arguments are stored as strings; PayActivity parses amount back and divides it
        // by 100 for display, so 1990 shows as 19.9.
        PayJoin payJoin = new PayJoin();
        payJoin.setUid(AccountManager.getInstance().getUid2());
        payJoin.setJoin_type(String.valueOf(payType));
        payJoin.setAmount(String.valueOf(amount));
        payJoin.setPay_id(payId);
        payJoin.setPay_desc(payDesc);
        payJoin.setOrder_type(orderType);

        Bundle bundle = new Bundle();
        // PayActivity reads "payInfo" only when "type" equals TYPE_COIN_SHOP, so these two extras
        // must go together.
        bundle.putInt("type", PayActivity.TYPE_COIN_SHOP);
        bundle.putSerializable("payInfo", payJoin);
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
