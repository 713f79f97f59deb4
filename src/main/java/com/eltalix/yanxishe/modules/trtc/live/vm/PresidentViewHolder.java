/*
 * Fills one seat card from a Player: the avatar, the name with online state, a speaking or video
 * status GIF, an optional title badge, and the gift icon and total. The constructor finds all
 * child views at once, so a card is ready for setData as soon as it is built. The title URL is
 * only read inside setData, so setTitleUrl must be called before setData for the badge to change.
 * setPrizeVisible toggles the whole prize row on its own, and clicks on the root layout go to an
 * optional OnPresidentClickListener.
 */
package com.eltalix.yanxishe.modules.trtc.live.vm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.modules.trtc.live.utils.UserNameDescUtils;
import com.eltalix.yanxishe.ugclive.R;

import pl.droidsonroids.gif.GifImageView;

public class PresidentViewHolder implements IBaseViewHolder<Player> {
    ImageView fakeAnchorAvatar;
    TextView userNameAndState;
    WebImageView prizeIcon;
    TextView prizeText;
    LinearLayout prizeLayout;
    ConstraintLayout root;
    RoundWebImageView anchorAvatar;
    GifImageView statusGif;
    RelativeLayout speakingState;
    WebImageView userTitle;
    OnPresidentClickListener clickListener;
    Context context;
    Player player;
    View itemView;
    /**
     * Badge image URL. It may carry an _hd_scale query parameter, used in setData as a
     * width-to-height ratio.
     */
    String titleUrl;

    public void setClickListener(OnPresidentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * itemView must contain every id looked up in bindViews; if cons_root is missing, setting the
     * click listener throws at construction.
     */
    public PresidentViewHolder(View itemView) {
        this.context = itemView.getContext();
        this.itemView = itemView;

        bindViews();

    }

    public void setTitleUrl(String url){
        titleUrl = url;
    }

    public void setPrizeVisible(boolean isVisible) {
        if (isVisible) {
            prizeLayout.setVisibility(View.VISIBLE);
        } else {
            prizeLayout.setVisibility(View.GONE);
        }
    }

    private void setStatusImage(GifImageView userGif, int resId) {
        userGif.setImageResource(resId);
    }


    /**
     * State 0 shows the preparing GIF. State 1 shows the voice GIF only while speaking. States 2
     * and 3 use the gold-bordered background and prefer the video GIF over the voice GIF. Any
     * other state, or a silent user, hides the indicator.
     */
    protected void updateStatus(Player user) {
        if (user.getState() == 0) {
                speakingState.setVisibility(View.VISIBLE);
                speakingState.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_00000000_w5);
                setStatusImage(statusGif, R.mipmap.trtc_gif_user_preparing);

        } else if (1 == user.getState()) {
            if (user.isSpeaking()) {
                speakingState.setVisibility(View.VISIBLE);
                speakingState.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_00000000_w5);
                setStatusImage(statusGif, R.mipmap.trtc_gif_voice_speaking);
            } else {
                hideStatus(statusGif);
                speakingState.setVisibility(View.GONE);
            }
        } else if (2 == user.getState() || 3 == user.getState()) {

            if (user.isVideoLiving()) {
                speakingState.setVisibility(View.VISIBLE);
                speakingState.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                setStatusImage(statusGif, R.mipmap.trtc_gif_video_speaking);
            } else {
                if (user.isSpeaking()) {
                    speakingState.setVisibility(View.VISIBLE);
                    speakingState.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                    setStatusImage(statusGif, R.mipmap.trtc_gif_voice_speaking);

                } else {
                    speakingState.setVisibility(View.GONE);
                }
            }
        } else {
            hideStatus(statusGif);
            speakingState.setVisibility(View.GONE);
        }
    }

    private void hideStatus(GifImageView gif) {
    }

    public void bindViews() {
        fakeAnchorAvatar = itemView.findViewById(R.id.webimg_fake_anchor_avatar);
        userNameAndState = itemView.findViewById(R.id.tv_user_name_and_state);
        prizeIcon = itemView.findViewById(R.id.webimg_prize_icon);
        prizeText = itemView.findViewById(R.id.tv_prize);
        prizeLayout = itemView.findViewById(R.id.ll_prize);
        root = itemView.findViewById(R.id.cons_root);
        anchorAvatar = itemView.findViewById(R.id.webimg_anchor_avatar);
        statusGif = itemView.findViewById(R.id.gifimg_status);
        speakingState = itemView.findViewById(R.id.rl_speaking_state);
        userTitle = itemView.findViewById(R.id.webimg_user_title);
        // Clicks are forwarded only once a listener has been set, so a card built without one
        // ignores taps.
        root.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void setData(Player user) {
        if (user == null ) {
            return;
        }
        this.player = user;

        // Only seat state 2 fills in the avatar, name and status. Any other value shows the
        // empty-seat icon and placeholder text, and leaves the status indicator as it was.
        if (2 == player.getSeat_state()) {
            anchorAvatar.setImageUrl(this.player.getUser_image());
            userNameAndState.setText(UserNameDescUtils.createUserNameSpannable(this.player.getUser_name(),this.player.isOnline()));
            updateStatus(player);
        } else{
            anchorAvatar.setImageResource(R.mipmap.trtc_ic_president_empty);
            userNameAndState.setText("虚位以待");
        }

        // The cast requires userTitle's parent to be a ConstraintLayout; any other parent throws
        // here.
        ConstraintLayout.LayoutParams langLayoutParam = (ConstraintLayout.LayoutParams) userTitle.getLayoutParams();
        if (!TextUtils.isEmpty(titleUrl)){
            Uri uri = Uri.parse(titleUrl);
            String hd_scale = ExceptionCatch.getQueryParameterSafe(uri, "_hd_scale");
            userTitle.setVisibility(View.VISIBLE);
            // Default badge size is 43.5 by 14 dp. Without a usable scale this width is kept.
            langLayoutParam.height = DisplayUtil.getInstance().dpToPx(14f);
            langLayoutParam.width = DisplayUtil.getInstance().dpToPx(43.5f);
            float scale = 0;
            if (!TextUtils.isEmpty(hd_scale)){
                try {
                    scale = Float.parseFloat(hd_scale);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            // Width is the pixel height times the scale. For example, a 42 px height with
            // _hd_scale=3.1 gives 130.2, which is truncated to 130 px. A missing or unparsable
            // scale stays 0, fails the width > 1 check, and keeps the default width.
            float width = langLayoutParam.height * scale;
            if (width > 1){
                langLayoutParam.width = (int) width;
            }
            // Pins the badge to the card's bottom and centres it horizontally under the avatar.
            langLayoutParam.bottomToBottom = itemView.getId();
            langLayoutParam.leftToLeft = R.id.webimg_anchor_avatar;
            langLayoutParam.rightToRight = R.id.webimg_anchor_avatar;
            userTitle.setImageUrl(titleUrl);
            userTitle.setLayoutParams(langLayoutParam);
        }else {
            userTitle.setVisibility(View.GONE);
        }

        // Icon and total toggle independently, so either can show without the other. The enclosing
        // row is governed only by setPrizeVisible.
        if (!TextUtils.isEmpty(player.getGift_icon())) {
            prizeIcon.setVisibility(View.VISIBLE);
            prizeIcon.setImageUrl(player.getGift_icon());
        } else {
            prizeIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(player.getGift_total())) {
            prizeText.setVisibility(View.VISIBLE);
            prizeText.setText(player.getGift_total());
        } else {
            prizeText.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        if (clickListener != null)
            clickListener.onClick();
    }

    public interface OnPresidentClickListener {
        void onClick();
    }
}
