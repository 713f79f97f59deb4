/*
 * Dialog for joining a coin challenge, shown in one of two modes chosen by updateContent. In state
 * 1 it offers a join action labelled with getChallenge_yanzhi. In state 2 it sets the title from
 * R.string.bet and the join text from R.string.order_share, and it can show a share tip. Both
 * modes render the challenge count and description through setRichText, which colours segments
 * inside <b> tags differently. The state and order stored by updateContent decide what a tap on
 * the join text does, and CoinGameListener receives the join, share and notice actions.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.course.live.entity.CourseShareInfo;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

public class CoinGameDialog extends BaseDialog {

    private CallBackListener clickListener;
    private CoinGameListener listener;
    private TextView titleText;
    private TextView nameText;
    private TextView contentText;
    private TextView countText;
    private TextView joinText;
    private LinearLayout shareLayout;
    private TextView shareText;
    private LinearLayout titleLayout;
    private LinearLayout bottomLayout;
    private TextView bottomCountText;
    private TextView noticeText;
    /**
     * Remembered from the last updateContent and read later by the join click handler.
     */
    private LiveOrder order;
    private int state;

    public CoinGameDialog(Activity activity) {
        super(activity);
        clickListener = new CallBackListener();
        // initViews reads its views from dialog, so the dialog must already be built when the
        // constructor reaches this call.
        initViews();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.person_dialog_coin_game)
                .setGravity(0)
                .setWidthFromParent(true)
                .build();
    }

    private void initViews() {
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.image_coin_game_close);
        titleText = (TextView) dialog.findViewById(R.id.text_coin_game_title);
        titleLayout = (LinearLayout) dialog.findViewById(R.id.layout_coin_game_title);
        nameText = (TextView) dialog.findViewById(R.id.text_coin_game_name);
        contentText = (TextView) dialog.findViewById(R.id.text_coin_game_content);
        joinText = (TextView) dialog.findViewById(R.id.text_coin_game_join);
        countText = (TextView) dialog.findViewById(R.id.text_coin_game_count);
        bottomLayout = (LinearLayout) dialog.findViewById(R.id.layout_coin_game_bottom);
        bottomCountText = (TextView) dialog.findViewById(R.id.text_coin_game_bottom_count);
        shareLayout = (LinearLayout) dialog.findViewById(R.id.layout_coin_game_share);
        shareText = (TextView) dialog.findViewById(R.id.text_coin_game_share);
        noticeText = (TextView)dialog.findViewById(R.id.text_coin_game_notice);

        // Only close, join and notice react to taps; the other views are display-only.
        closeButton.setOnClickListener(clickListener);
        joinText.setOnClickListener(clickListener);
        noticeText.setOnClickListener(clickListener);
    }

    public void setListener(CoinGameListener l) {
        listener = l;
    }

    /**
     * orderInfo must be non-null, because its fields are read in every state, while shareInfo may
     * be null. A state other than 1 or 2 keeps the visibility from the previous call but still
     * updates the name and description.
     */
    public void updateContent(int state, LiveOrder orderInfo, CourseShareInfo shareInfo) {
        this.state = state;
        this.order = orderInfo;

        if (state == 1) {
            titleLayout.setVisibility(View.GONE);
            titleText.setText(activity.getResources().getString(R.string.order_success));
            joinText.setText(String.format("参加并押注%s研值",orderInfo.getChallenge_yanzhi()));
            bottomLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            // The challenge count goes into countText in state 1 and into bottomCountText in state
            // 2, grey with tagged parts in red.
            setRichText(orderInfo.getChallenge_num(),R.color.grey03,R.color.c01_red,countText);
        } else if (state == 2) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(activity.getResources().getString(R.string.bet));
            joinText.setText(activity.getResources().getString(R.string.order_share));
            countText.setVisibility(View.GONE);
            if(shareInfo!=null){
                int hasShared = shareInfo.getHas_gain_shared_yanzhi();
                // The tip row shows only when has_gain_shared_yanzhi is 0 and the tip text is
                // non-empty; a value of 1 or an empty tip hides it.
                if(hasShared==0 && !TextUtils.isEmpty(shareInfo.getTips())){
                    shareLayout.setVisibility(View.VISIBLE);
                    shareText.setText(shareInfo.getTips());
                }else{
                    shareLayout.setVisibility(View.GONE);
                }
            }else{
                shareLayout.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
            setRichText(orderInfo.getChallenge_num(),R.color.grey03,R.color.c01_red,bottomCountText);
        }
        // An empty title keeps whatever name the view showed before.
        if (!TextUtils.isEmpty(orderInfo.getChallenge_title())) {
            nameText.setText(orderInfo.getChallenge_title());
        }
        setRichText(orderInfo.getChallenge_desc(),R.color.grey02,R.color.grey01,contentText);
    }

    /**
     * An empty or null string leaves the view unchanged. Segments flagged special get
     * specilalColorId and the rest get defaultColorId before TextMixUtils builds one spannable. If
     * the split yields no segments, the raw string is shown. A null spannable keeps the old text.
     */
    private void setRichText(String str,int defaultColorId,int specilalColorId,TextView textView) {
        if(!TextUtils.isEmpty(str)) {
            List<RichText> richEntities = TextMixUtils.splitRichText(str, "<b>", "</b>");
            if( richEntities!= null && richEntities.size() > 0){
                for(int i = 0; i < richEntities.size(); i++) {
                    if(richEntities.get(i).isSpecial()) {
                        richEntities.get(i).setTextColorId(specilalColorId);
                    }else{
                        richEntities.get(i).setTextColorId(defaultColorId);
                    }
                }
                SpannableStringBuilder content = TextMixUtils.buildSpannableIgnoringContext(
                        richEntities, activity);
                if (content != null) {
                    textView.setText(content);
                }
            }else{
                textView.setText(str);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.image_coin_game_close) {
                // Closing dismisses without telling the listener.
                dismiss();

            } else if (id == R.id.text_coin_game_join) {
                // State 1 passes the stored getChallenge_yanzhi to onJoin, and state 2 calls
                // onShare. The dialog is dismissed after any join tap, even with no listener or
                // another state.
                if (state == 1) {
                    if (order != null && listener != null) {
                        listener.onJoin(order.getChallenge_yanzhi());
                    }
                } else if (state == 2 && listener != null) {
                    listener.onShare();
                }
                dismiss();
            } else if(id == R.id.text_coin_game_notice && listener!=null){
                listener.onNotice();
            }
        }
    }

    public interface CoinGameListener{
        void onJoin(int yanzhi);
        void onShare();
        void onNotice();
    }

}
