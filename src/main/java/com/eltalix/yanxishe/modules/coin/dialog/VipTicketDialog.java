/*
 * Bottom dialog for choosing how to pay for the join goods of a CoinGood: with yanzhi (COIN) or
 * with money (MONEY). initView binds the views and preselects COIN when the signed-in user's
 * yanzhi covers the price, MONEY otherwise. It records whether coin payment is possible in
 * isCoinAfford. The click listener toggles the selection under that flag, and confirm hands the
 * selected type to the VipTicketBuy callback before dismissing.
 */
package com.eltalix.yanxishe.modules.coin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.coin.bean.CoinGood;
import com.eltalix.yanxishe.tools.ToastUtils;

import account.AccountManager;

public class VipTicketDialog extends BaseDialog {

    /**
     * Payment type values stored in type and passed to VipTicketBuy.vipTicketBuy; COIN pays with
     * yanzhi, MONEY with the price shown in yuan.
     */
    public static final int COIN = 1;
    public static final int MONEY = 2;
    private LinearLayout layoutCoin;
    private LinearLayout layoutMoney;
    private ImageView imageCoin;
    private ImageView imageMoney;
    private TextView textCoinCost;
    private TextView textCoinLeft;
    private TextView textMoney;
    private TextView textCancel;
    private TextView textSure;

    private VipTicketBuy mVipTicketBuy;
    private CoinGood mCoinGood;
    /**
     * Currently selected payment type; both branches of initView set it, so it always holds COIN
     * or MONEY.
     */
    private int type;
    /**
     * Whether the coin option may be selected; false when no user is signed in or the balance is
     * below the price.
     */
    private boolean isCoinAfford = true;
    private User mUser;
    /**
     * Initialised at declaration, which runs after the superclass constructor but before initView,
     * so the listener exists when initView registers it.
     */
    private CallBackListener mListener = new CallBackListener();

    public void setVipTicketBuy(VipTicketBuy vipTicketBuy) {
        this.mVipTicketBuy = vipTicketBuy;
    }

    /**
     * coinGood and its join goods must be non-null, because initView reads the money price from
     * them whether or not a user is signed in.
     */
    public VipTicketDialog(Activity context, CoinGood coinGood) {
        super(context);
        mCoinGood = coinGood;
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_vip_ticket)
                .setGravity(1)
                .setWidthFromParent(true).setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    private void initView() {
        layoutCoin = (LinearLayout) dialog.findViewById(R.id.layout_coin_vip_ticket);
        layoutMoney = (LinearLayout) dialog.findViewById(R.id.layout_coin_vip_ticket_money);
        imageCoin = (ImageView) dialog.findViewById(R.id.image_vip_ticket);
        imageMoney = (ImageView) dialog.findViewById(R.id.image_vip_ticket_money);
        textCoinCost = (TextView) dialog.findViewById(R.id.text_vip_ticket_cost);
        textCoinLeft = (TextView) dialog.findViewById(R.id.text_vip_ticket_left);
        textMoney = (TextView) dialog.findViewById(R.id.text_vip_ticket_money_cost);
        textCancel = (TextView) dialog.findViewById(R.id.text_vip_ticket_cancel);
        textSure = (TextView) dialog.findViewById(R.id.text_vip_ticket_sure);

        layoutCoin.setOnClickListener(mListener);
        layoutMoney.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);

        mUser = AccountManager.getInstance().getUser();
        // With no signed-in user the coin balance shows 0, coin payment is disabled, and the coin
        // cost row is left unfilled.
        if (mUser != null) {
            textCoinLeft.setText("剩余研值：" + String.valueOf(mUser.getYanzhi()));
            textCoinCost.setText(String.valueOf(mCoinGood.getJoin_goods().getYanzhi()));
            // A balance equal to the price counts as enough. For a price of 100, a balance of 100
            // preselects COIN, while 80 preselects MONEY and disables the coin option.
            if (mUser.getYanzhi() >= mCoinGood.getJoin_goods().getYanzhi()) {
                isCoinAfford = true;
                imageCoin.setImageResource(R.mipmap.search_check_sel);
                imageMoney.setImageResource(R.drawable.circle_c07_transparent);
                type = COIN;
            } else {
                isCoinAfford = false;
                imageCoin.setImageResource(R.drawable.circle_c07_transparent);
                imageMoney.setImageResource(R.mipmap.search_check_sel);
                type = MONEY;
            }

        } else {
            isCoinAfford = false;
            textCoinLeft.setText("剩余研值：" + String.valueOf(0));
            imageCoin.setImageResource(R.drawable.circle_c07_transparent);
            imageMoney.setImageResource(R.mipmap.search_check_sel);
            type = MONEY;
        }


        // Integer division by 100 drops the remainder, so a money price of 1999 displays as "19元".
        textMoney.setText(String.valueOf(mCoinGood.getJoin_goods().getMoney_price() / 100) + "元");
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the dialog handles it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.layout_coin_vip_ticket:
                    // Coin can only be selected when affordable; otherwise the selection stays on
                    // MONEY and a shortage toast is shown.
                    if (isCoinAfford) {
                        imageCoin.setImageResource(R.mipmap.search_check_sel);
                        imageMoney.setImageResource(R.drawable.circle_c07_transparent);
                        type = COIN;
                    } else {
                        ToastUtils.toastShort(activity.getResources().getString(R.string.enroll_need));
                    }
                    break;
                case R.id.layout_coin_vip_ticket_money:
                    imageCoin.setImageResource(R.drawable.circle_c07_transparent);
                    imageMoney.setImageResource(R.mipmap.search_check_sel);
                    type = MONEY;
                    break;
                case R.id.text_vip_ticket_cancel:
                    dismiss();
                    break;
                // No affordability check is needed here because type can only become COIN while
                // isCoinAfford is true; the dialog closes whether or not a callback is set.
                case R.id.text_vip_ticket_sure:
                    if (null != mVipTicketBuy){
                        mVipTicketBuy.vipTicketBuy(type);
                    }
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Receives COIN or MONEY when the user confirms.
     */
    public interface VipTicketBuy {
        void vipTicketBuy(int type);
    }
}
