/*
 * Dialog showing the outcome of a coin challenge from the CoinGameResult handed to the
 * constructor, which binds and fills the views once through bindResult. The result's getAchieve
 * value picks one of three layouts. Value 0 shows the to-coin button and styles the tagged parts
 * of the title. Value 1 shows a tappable explanation line. Value 2 appends a tappable suffix to
 * the title. Up to three winners fill the star views. Close and confirm go to OnResultListener,
 * to-coin and explain go to CoinGameResultListener, and each of these taps dismisses the dialog.
 */
package com.eltalix.yanxishe.modules.course.live.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.modules.course.live.entity.CoinGameWinner;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;
import com.eltalix.yanxishe.modules.course.live.widget.CoinGameView;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;

public class CoinGameResultDialog extends BaseDialog {

    private CallBackListener clickListener;
    private CoinGameResultListener listener;
    private OnResultListener resultListener;
    private CoinGameResult result;
    private ImageView closeButton;
    private ImageView resultImage;
    private TextView titleText;
    private TextView resultText;
    private TextView toCoinButton;
    private TextView sureButton;

    private TextView explainText;
    private CoinGameView[] starViews;
    private LinearLayout starsLayout;

    public CoinGameResultDialog(Activity activity, CoinGameResult result) {
        super(activity);
        // Stored before bindResult, which reads it; with a null result the views keep their layout
        // defaults, and only close and sure get click handlers.
        this.result = result;
        clickListener = new CallBackListener();
        bindResult();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_coin_game_result)
                .setGravity(0)
                .setWidthFromParent(true)
                .setKeepScreenOn(true)
                .build();
    }

    private void bindResult() {
        closeButton = (ImageView) dialog
                .findViewById(R.id.image_coin_game_result_close);
        resultImage = (ImageView) dialog
                .findViewById(R.id.image_coin_game_result);
        sureButton = (TextView) dialog.findViewById(R.id.text_coin_game_sure);
        toCoinButton = (TextView) dialog
                .findViewById(R.id.text_coin_game_to_coin);
        titleText = (TextView) dialog
                .findViewById(R.id.text_coin_game_result_title);
        explainText = (TextView) dialog
                .findViewById(R.id.text_coin_game_result_explain);
        resultText = (TextView) dialog
                .findViewById(R.id.text_coin_game_result);
        starsLayout = (LinearLayout) dialog
                .findViewById(R.id.layout_coin_game_result);
        // Three fixed slots, so winners beyond the third are not shown.
        starViews = new CoinGameView[3];
        starViews[0] = (CoinGameView) dialog
                .findViewById(R.id.cgv_coin_game_result1);
        starViews[1] = (CoinGameView) dialog
                .findViewById(R.id.cgv_coin_game_result2);
        starViews[2] = (CoinGameView) dialog
                .findViewById(R.id.cgv_coin_game_result3);

        // Close and sure are always wired; the to-coin, explanation and title handlers are
        // attached only in the achieve cases that use them.
        closeButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);

        if (result != null) {
            // Title segments to build; left empty for achieve 1 or any other unlisted value, in
            // which case the plain title is used below.
            List<RichText> richEntities = new ArrayList<>();
            switch (result.getAchieve()) {
                case 0:
                    resultImage.setImageResource(R.mipmap.person_ic_sign_challenge_success);
                    toCoinButton.setVisibility(View.VISIBLE);
                    toCoinButton.setOnClickListener(clickListener);
                    explainText.setVisibility(View.GONE);
                    // Segments are styled after addAll, which still works because richEntities
                    // holds the same RichText objects. Special segments get the title size and
                    // red, and the rest get normal 15 size and grey.
                    List<RichText> richTextList=TextMixUtils.splitRichText(result.getTitle(),
                            "<b>", "</b>");
                    richEntities.addAll(richTextList);
                    if(richTextList.size()>0){
                        for (int i = 0; i < richTextList.size(); i++) {
                            RichText richText = richTextList.get(i);
                            if(richText.isSpecial()){
                                richText.setTextSizeId(R.dimen.template_text_title);
                                richText.setTextColorId(R.color.c01_red);
                            }else{
                                richText.setTextSizeId(R.dimen.text_normal_15);
                                richText.setTextColorId(R.color.grey01);
                            }
                        }
                    }
                    // Activity and challenge text share one line with a separator for achieve 0
                    // and 1, and sit on two lines for achieve 2.
                    resultText.setText(String.format("%s，%s",
                            result.getActivity(), result.getChallenge()));
                    break;
                case 1:
                    resultImage.setImageResource(R.mipmap.ic_sign_challenge_fail);
                    toCoinButton.setVisibility(View.GONE);
                    explainText.setVisibility(View.VISIBLE);
                    explainText.setOnClickListener(clickListener);
                    resultText.setText(String.format("%s，%s",
                            result.getActivity(), result.getChallenge()));
                    break;
                case 2:
                    resultImage.setImageResource(R.mipmap.ic_sign_challenge_no_join);
                    toCoinButton.setVisibility(View.GONE);
                    // Two segments: the plain title in grey, then the tap-to-know string in the
                    // theme colour, with the whole title made the tap target for onExplain.
                    RichText text = new RichText();
                    text.setStr(result.getTitle());
                    text.setTextColorId(R.color.grey01);
                    richEntities.add(text);
                    // This local shadows the explainText field, hence this.explainText on the next
                    // line to hide the field's view.
                    RichText explainText=new RichText();
                    this.explainText.setVisibility(View.GONE);
                    explainText.setStr(ResourceUtils.getString2(R.string.chat_click_to_know));
                    explainText.setTextColorId(R.color.c22_themes_color);
                    richEntities.add(explainText);
                    titleText.setOnClickListener(clickListener);
                    resultText.setText(String.format("%s\n%s",
                            result.getActivity(), result.getChallenge()));
                    break;
            }
            // A null spannable leaves the title text unchanged.
            if(richEntities.size()>0){
                SpannableStringBuilder chars = TextMixUtils.buildSpannableIgnoringContext(
                        richEntities, activity);
                if(chars!=null){
                    titleText.setText(chars);
                }
            }else{
                titleText.setText(result.getTitle());
            }
            // For example, two winners fill slots 0 and 1 with positions 1 and 2, and slot 2 keeps
            // its layout visibility; a null or empty list hides the whole row.
            if (result.getStars() != null && result.getStars().size() > 0) {
                starsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < result.getStars().size(); i++) {
                    if(i<3) {
                        starViews[i].setVisibility(View.VISIBLE);
                        starViews[i].showWinner(result.getStars().get(i), i + 1);
                    }
                }
            } else {
                starsLayout.setVisibility(View.GONE);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both listeners are read at tap time, so they can be set after construction even
            // though bindResult has already run. Every handled tap notifies its listener if one is
            // set and then dismisses.
            int id = v.getId();
            if (id == R.id.image_coin_game_result_close) {
                if (resultListener != null) {
                    resultListener.onClose();
                }
                dismiss();

            } else if (id == R.id.text_coin_game_sure) {
                if (resultListener != null) {
                    resultListener.onConfirm();
                }
                dismiss();

            } else if (id == R.id.text_coin_game_to_coin) {
                if (listener != null) {
                    listener.onToCoin();
                }
                dismiss();

            } else if (id == R.id.text_coin_game_result_explain || id == R.id.text_coin_game_result_title) {
                if (listener != null) {
                    listener.onExplain();
                }
                dismiss();

            }

        }
    }

    public void setListener(CoinGameResultListener l) {
        listener = l;
    }

    public void setOnResultListener(OnResultListener l) {
        resultListener = l;
    }

    /**
     * The live room's coin game helper: the close button and the confirm button.
     */
    public interface OnResultListener {
        void onClose();
        void onConfirm();
    }

    /**
     * Receives the to-coin and explain taps; close and confirm go to OnResultListener instead.
     */
    public interface CoinGameResultListener {
        void onToCoin();
        void onExplain();
    }

}
