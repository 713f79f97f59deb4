/*
 * Bottom dialog for buying a quantity of a CoinGoodTicket with yanzhi. The constructor stores the
 * ticket and the starting count. initView then binds the views, reads the signed-in user and fills
 * the name and price rows through setCoin. The shared click listener changes count and reruns
 * setCoin, which recomputes the cost and the isAfford flag. The confirm button reads that flag
 * before passing the final count to the CoinTicketBuy callback and dismissing.
 */
package com.eltalix.yanxishe.modules.coin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.coin.bean.CoinGoodTicket;
import com.eltalix.yanxishe.tools.ToastUtils;

import account.AccountManager;

public class CoinTicketDialog extends BaseDialog {

    private TextView textName;
    private ImageView imageSub;
    private TextView textCount;
    private ImageView imageAdd;
    private TextView textCost;
    private TextView textLeft;
    private TextView textCancel;
    private TextView textSure;
    /**
     * Quantity being bought; the minus button never lowers it below 1, but the plus button has no
     * upper limit and the constructor accepts any starting value.
     */
    private int count;
    private CoinGoodTicket mCoinGoodTicket;
    /**
     * Starts true and only setCoin changes it, and only when a user is present, so with no
     * signed-in user confirm is never blocked.
     */
    private boolean isAfford = true;
    private CoinTicketBuy mCoinTicketBuy;
    private User mUser;
    private CallBackListener mListener;

    /**
     * Optional; when left null, confirming still dismisses the dialog but reports the count to no
     * one.
     */
    public void setCoinTicketBuy(CoinTicketBuy coinTicketBuy) {
        this.mCoinTicketBuy = coinTicketBuy;
    }

    public CoinTicketDialog(Activity mContext, CoinGoodTicket coinGoodTicket, int count) {
        super(mContext);
        this.mCoinGoodTicket = coinGoodTicket;
        this.count = count;
        // Created before initView runs, because initView registers this listener on four views.
        mListener = new CallBackListener();
        // Every lookup in initView dereferences dialog, so it must already be built by this
        // point.
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_coin_ticket)
                .setGravity(1)
                .setWidthFromParent(true).setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    private void initView() {
        textName = (TextView) dialog.findViewById(R.id.text_coin_ticket_name);
        imageSub = (ImageView) dialog.findViewById(R.id.image_coin_ticket_sub);
        textCount = (TextView) dialog.findViewById(R.id.text_coin_ticket_count);
        imageAdd = (ImageView) dialog.findViewById(R.id.image_coin_ticket_add);
        textCost = (TextView) dialog.findViewById(R.id.text_coin_ticket_cost);
        textLeft = (TextView) dialog.findViewById(R.id.text_coin_ticket_left);
        textCancel = (TextView) dialog.findViewById(R.id.text_coin_ticket_cancel);
        textSure = (TextView) dialog.findViewById(R.id.text_coin_ticket_sure);

        mUser = AccountManager.getInstance().getUser();

        // With a null ticket setCoin is skipped here, leaving the name, count and cost rows as the
        // layout defines them.
        if (mCoinGoodTicket != null) {
            textName.setText(mCoinGoodTicket.getGoods_name());
            setCoin();
        }

        imageAdd.setOnClickListener(mListener);
        imageSub.setOnClickListener(mListener);
        textCancel.setOnClickListener(mListener);
        textSure.setOnClickListener(mListener);
    }


    /**
     * Cost is count times the per-unit yanzhi, compared with the user's balance. For count 3 at 50
     * each the cost is 150. A balance of 200 leaves 50 and keeps isAfford true. A balance of 120
     * gives -30, so isAfford turns false and the R.string.enroll_need message replaces the
     * remainder text.
     */
    private void setCoin() {
        int yanZhi = mCoinGoodTicket.getYanzhi();
        int cost = count * yanZhi;
        textCount.setText(String.valueOf(count));
        textCost.setText(String.valueOf(cost));
        if (mUser != null){
            int left = mUser.getYanzhi() - cost;
            if (left >= 0){
                isAfford = true;
                textLeft.setText("购买后剩余研值:" + left);
            } else {
                isAfford = false;
                textLeft.setText(activity.getResources().getString(R.string.enroll_need));
            }
        }
    }


    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.image_coin_ticket_sub:
                    // Keeps the quantity at least 1; pressing minus at 1 does nothing.
                    if (count > 1){
                        count--;
                        setCoin();
                    }
                    break;
                case R.id.image_coin_ticket_add:
                    count++;
                    setCoin();
                    break;
                case R.id.text_coin_ticket_cancel:
                    dismiss();
                    break;
                case R.id.text_coin_ticket_sure:
                    // An unaffordable order shows a toast and leaves the dialog open so the user
                    // can lower the count.
                    if (isAfford){
                        if (mCoinTicketBuy != null) {
                            mCoinTicketBuy.coinTicketBuy(count);
                        }
                        dismiss();

                    } else {
                        ToastUtils.toastShort(activity.getResources().getString(R.string.enroll_need));
                    }
                    break;
            }
        }
    }

    /**
     * Receives the chosen quantity once the user confirms an affordable order.
     */
    public interface CoinTicketBuy {
        void coinTicketBuy(int count);
    }
}
