/*
 * Shows a dialog where the user picks one of six coin amounts for a speaker and confirms it,
 * reporting the choice through OnCoinReward. The constructor stores the speaker and amounts and
 * preselects the first amount. initView then fills in the avatar and name, the user's balance read
 * from the first locally stored UserModel, and the six amount labels, and wires all seven
 * clickable views to one shared CallBackListener. Clicking a label changes the shared coin field
 * and its highlight. The confirm button compares coin with leftCoin, then either reports the
 * amount and dismisses, or shows a toast.
 */
package com.eltalix.yanxishe.modules.course.reward.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.EntityBuilder;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.tools.StringUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CoinRewardDialog extends BaseDialog {
    /**
     * Optional receiver of the confirmed amount; when it is null, the confirm button still
     * dismisses the dialog but reports nothing.
     */
    private OnCoinReward mOnCoinReward;

    private CircleImageView imageAvatar;
    private TextView textName;
    private TextView textLeft;
    /**
     * Six amount labels; label i shows coinSet[i] and selects that amount when clicked.
     */
    private TextView[] mTextView;
    private Button mButton;
    private CoinRewardRank mTeacher;
    private CallBackListener mListener;
    /**
     * The chosen amount, starting at coinSet[0], so confirming without any click sends the first
     * amount.
     */
    private int coin;
    private int[] coinSet;
    /**
     * Balance taken from the stored user; it stays 0 when no user is stored, so any positive
     * amount is refused on confirm.
     */
    private int leftCoin;


    /**
     * Can be called after construction, because the receiver is read only when the confirm button
     * is clicked.
     */
    public void setOnCoinReward(OnCoinReward onCoinReward) {
        this.mOnCoinReward = onCoinReward;
    }

    /**
     * coinSet must hold at least six amounts. dialog must already exist here, because initView
     * looks up every view in it.
     */
    public CoinRewardDialog(Activity mContext, CoinRewardRank mTeacher, int[] coinSet) {
        super(mContext);
        this.mTeacher = mTeacher;
        mListener = new CallBackListener();
        this.coinSet = coinSet;
        // Only the value is preselected; no label is highlighted until setCoin runs on a click.
        coin = coinSet[0];
        initView();
    }

    /**
     * Builds the window from dialog_coin_reward at the parent's width; initView needs this layout
     * to contain every view id it looks up.
     */
    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_coin_reward)
                .setGravity(1)
                .setWidthFromParent(true)
                .setWindowAnimations2(R.style.HDDialogBottom)
                .build();
    }

    private void initView() {
        imageAvatar = (CircleImageView) dialog.findViewById(R.id.image_coin_reward_avatar);
        textName = (TextView) dialog.findViewById(R.id.text_coin_reward_name);
        textLeft = (TextView) dialog.findViewById(R.id.text_coin_reward_left);
        mTextView = new TextView[6];
        mTextView[0] = (TextView) dialog.findViewById(R.id.text_coin_reward_1);
        mTextView[1] = (TextView) dialog.findViewById(R.id.text_coin_reward_2);
        mTextView[2] = (TextView) dialog.findViewById(R.id.text_coin_reward_3);
        mTextView[3] = (TextView) dialog.findViewById(R.id.text_coin_reward_4);
        mTextView[4] = (TextView) dialog.findViewById(R.id.text_coin_reward_5);
        mTextView[5] = (TextView) dialog.findViewById(R.id.text_coin_reward_6);
        mButton = (Button) dialog.findViewById(R.id.button_coin_reward);

        // mTeacher and its speaker info must be non-null here; the dark avatar resource is passed
        // as the fallback image.
        ImageLoaderUtils.loadImageNoAn(activity, mTeacher.getSpeaker_info().getHead_image(), imageAvatar, R.mipmap.ic_avatar_dark);
        textName.setText(mTeacher.getSpeaker_info().getSpeaker_name());

        // Converts the first stored UserModel row; a null result leaves leftCoin at 0 and the
        // balance text unchanged.
        User mUser = EntityBuilder.userBuilder(DataSupport.findFirst(UserModel.class));
        if (mUser != null) {
            leftCoin = mUser.getYanzhi();
            // Builds three colored parts: a label, the balance, then the unit string, with the
            // number in a different color. A balance of 120 shows 120 between the two strings.
            List<RichText> list = new ArrayList<>();
            RichText mRichText = new RichText();
            mRichText.setStr(activity.getResources().getString(R.string.left));
            mRichText.setTextColorId(R.color.c07_themes_color);
            list.add(mRichText);

            RichText mRichText1 = new RichText();
            mRichText1.setStr(String.valueOf(leftCoin));
            mRichText1.setTextColorId(R.color.c18_themes_color);
            list.add(mRichText1);

            RichText mRichText2 = new RichText();
            mRichText2.setStr(activity.getResources().getString(R.string.coin_range_value));
            mRichText2.setTextColorId(R.color.c07_themes_color);
            list.add(mRichText2);
            SpannableStringBuilder mSb = StringUtils.richText2String(list, activity);
            // The balance text is set only when the conversion produced a result.
            if (mSb != null) {
                textLeft.setText(mSb);
            }

        }

        // Reads coinSet[0] to coinSet[5], so a shorter array throws
        // ArrayIndexOutOfBoundsException. With amounts starting {5, 10, ...}, the first label
        // reads 5 followed by the unit string.
        for (int i = 0; i < 6; i++) {
            mTextView[i].setText(coinSet[i] + activity.getResources().getString(R.string.coin_range_value));
            mTextView[i].setOnClickListener(mListener);
        }


        mButton.setOnClickListener(mListener);
    }


    /**
     * Gives the label at position the orange stroke and c18 text color, and resets the other five
     * to the grey style; a position outside 0..5 resets all six.
     */
    private void setCoin(int position) {
        for (int i = 0; i < 6; i++) {
            if (i == position) {
                mTextView[i].setBackgroundResource(R.drawable.stroke_orange_corners_4dp);
                mTextView[i].setTextColor(activity.getResources().getColor(R.color.c18_themes_color));
            } else {
                mTextView[i].setBackgroundResource(R.drawable.stroke_bababa_corners_4dp_white);
                mTextView[i].setTextColor(activity.getResources().getColor(R.color.color_656565));
            }
        }
    }


    /**
     * One listener for the six labels and the button, dispatching on the clicked view's id.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to VdsAgent before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // Each amount case sets coin and the highlight together, so the amount sent always
                // matches the highlighted label.
                case R.id.text_coin_reward_1:
                    coin = coinSet[0];
                    setCoin(0);
                    break;
                case R.id.text_coin_reward_2:
                    coin = coinSet[1];
                    setCoin(1);
                    break;
                case R.id.text_coin_reward_3:
                    coin = coinSet[2];
                    setCoin(2);
                    break;
                case R.id.text_coin_reward_4:
                    coin = coinSet[3];
                    setCoin(3);
                    break;
                case R.id.text_coin_reward_5:
                    coin = coinSet[4];
                    setCoin(4);
                    break;
                case R.id.text_coin_reward_6:
                    coin = coinSet[5];
                    setCoin(5);
                    break;
                case R.id.button_coin_reward:
                    // An amount equal to the balance passes: with leftCoin 10, choosing 10
                    // succeeds, while 20 shows the toast and keeps the dialog open. leftCoin is
                    // not reduced here.
                    if (coin <= leftCoin) {
                        if (mOnCoinReward != null && mTeacher != null) {
                            mOnCoinReward.onCoinReward(mTeacher, coin);
                        }
                        // Dismisses even when no receiver is set or mTeacher is null; in that case
                        // the choice is dropped.
                        dismiss();
                    } else {
                        ToastUtils.toastShort(activity.getResources().getString(R.string.enroll_need));
                    }
                    break;
            }
        }
    }

    /**
     * Receives the speaker rank and the chosen amount, which is at most the balance read when the
     * dialog was built.
     */
    public interface OnCoinReward {
        void onCoinReward(CoinRewardRank mTeacher, int coin);
    }
}
