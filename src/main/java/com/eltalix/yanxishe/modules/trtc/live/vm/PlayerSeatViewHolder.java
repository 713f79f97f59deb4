/*
 * Binds one Player to a seat view in the discussion room. The constructor looks up all child views
 * once and routes clicks on the root layout to an optional SeatClickListener. setData then fills
 * the avatar, the name with its online label, the speaking or video indicator, an optional title
 * badge and the gift icon and total. setData reads the stored title url, so setTitleUrl must come
 * first for the badge to show. setPrizeVisible shows or hides the whole prize row, separately from
 * setData's choice for the icon and the total.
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

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.ugclive.R;

import pl.droidsonroids.gif.GifImageView;

import app.common.ScreenUtils;
import app.http.UriUtils2;
import app.live.util.OfflineSpanHelper;
import callback.DataCallback;

/**
 * 玩家席位界面控制器
 */
public class PlayerSeatViewHolder implements DataCallback<Player> {
    Context context;

    View itemView;

    ConstraintLayout rootLayout;
    RoundWebImageView anchorAvatar;
    ImageView avatarView;
    TextView nameText;
    WebImageView prizeIcon;
    TextView prizeText;
    LinearLayout prizeLayout;
    GifImageView statusGif;
    RelativeLayout speakingLayout;

    WebImageView userTitleImage;

    /**
     * Last non-null Player passed to setData; a null call leaves it unchanged.
     */
    Player player;
    SeatClickListener clickListener;

    /**
     * Read only inside setData, so a new url has no visible effect until the next setData call.
     */
    String titleUrl;

    public interface SeatClickListener {
        void onSeatClick();
    }


    public void onViewClicked(View view) {
        if (clickListener != null) {
            clickListener.onSeatClick();
        }
    }

    public PlayerSeatViewHolder(View view) {
        context = view.getContext();
        itemView = view;

        bindViews();
    }

    /**
     * Runs from the constructor; if cons_root is missing from the inflated layout, rootLayout is
     * null and setting its click listener throws.
     */
    public void bindViews() {
        avatarView = itemView.findViewById(R.id.webimg_fake_anchor_avatar);
        nameText = (TextView) itemView.findViewById(R.id.tv_user_name_and_state);
        prizeIcon = (WebImageView) itemView.findViewById(R.id.webimg_prize_icon);
        prizeText = (TextView) itemView.findViewById(R.id.tv_prize);
        prizeLayout = itemView.findViewById(R.id.ll_prize);
        rootLayout = itemView.findViewById(R.id.cons_root);

        anchorAvatar = itemView.findViewById(R.id.webimg_anchor_avatar);
        statusGif = itemView.findViewById(R.id.gifimg_status);
        speakingLayout = itemView.findViewById(R.id.rl_speaking_state);

        userTitleImage = itemView.findViewById(R.id.webimg_user_title);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        });
    }

    @Override
    public void setData(Player data) {
        // A null seat is ignored, and the previous display and player are kept.
        if (data == null) {
            return;
        }
        this.player = data;

        // Seat state 2 shows the occupant. Any other value shows the empty-seat image and text,
        // and hides the speaking indicator.
        if(2 == player.getSeat_state()){
            anchorAvatar.setImageUrl(player.getUser_image());
            nameText.setText(OfflineSpanHelper.buildOfflineLabel(player.getUser_name(), player.isOnline()));
            updateSpeakingState(player);
        }else{
            anchorAvatar.setImageResource(R.mipmap.trtc_ic_president_empty);
            nameText.setText("虚位以待");
            clearGif(statusGif);
            speakingLayout.setVisibility(View.GONE);
        }

        // The cast needs userTitleImage to be a direct child of a ConstraintLayout, or it throws
        // ClassCastException; the params are read even when no badge is shown.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) userTitleImage.getLayoutParams();

        if (!TextUtils.isEmpty(titleUrl)) {
            // The _hd_scale query parameter gives the badge's width-to-height ratio; a missing or
            // unparsable value leaves scale at 0.
            String scaleStr = UriUtils2.getQueryParam(Uri.parse(titleUrl), "_hd_scale");
            userTitleImage.setVisibility(View.VISIBLE);
            lp.height = ScreenUtils.getInstance().dp2px(14.0F);
            lp.width = ScreenUtils.getInstance().dp2px(43.5F);
            float scale = 0;
            if (!TextUtils.isEmpty(scaleStr)) {
                try {
                    scale = Float.parseFloat(scaleStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Width follows height times scale. If dp2px(14) gives 42 px, scale 3.1 gives width
            // 130 px; with scale 0, temp is 0 and the 43.5 dp default width is kept.
            float temp = lp.height * scale;
            if (temp > 1) {
                lp.width = (int) temp;
            }
            // Pins the badge's bottom to the item view and centres it horizontally under the
            // occupant avatar.
            lp.bottomToBottom = itemView.getId();
            lp.leftToLeft = lp.rightToRight = R.id.webimg_anchor_avatar;
            userTitleImage.setImageUrl(titleUrl);
            userTitleImage.setLayoutParams(lp);
        } else {
            userTitleImage.setVisibility(View.GONE);
        }

        // The gift icon and the gift total are hidden on their own when their value is empty, so
        // either can show without the other.
        if (!TextUtils.isEmpty(player.getGift_icon())) {
            prizeIcon.setVisibility(View.VISIBLE);
            prizeIcon.setImageUrl(player.getGift_icon());
        } else {
            prizeIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(player.getGift_total())) {
            prizeText.setVisibility(View.VISIBLE);
            prizeText.setText(player.getGift_total());
        }else{
            prizeText.setVisibility(View.GONE);
        }
    }

    public void setClickListener(SeatClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setPrizeVisible(boolean isVisible){
        if(isVisible){
            prizeLayout.setVisibility(View.VISIBLE);
        }else{
            prizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * State 0 always shows the preparing animation. State 1 shows the voice animation only while
     * speaking. States 2 and 3 use the highlighted border and prefer the video animation over the
     * voice one. Any other state hides the indicator.
     */
    protected void updateSpeakingState(Player player) {
        if (player.getState() == 0) {
            speakingLayout.setVisibility(View.VISIBLE);
            speakingLayout.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_00000000_w5);
            setGifResource(statusGif, R.mipmap.trtc_gif_user_preparing);
        } else if (1 == player.getState()) {
            if (player.isSpeaking()) {
                speakingLayout.setVisibility(View.VISIBLE);
                speakingLayout.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_00000000_w5);
                setGifResource(statusGif, R.mipmap.trtc_gif_voice_speaking);
            } else {
                clearGif(statusGif);
                speakingLayout.setVisibility(View.GONE);
            }
        } else if (2 == player.getState() || 3 == player.getState()) {
            if (player.isVideoLiving()) {
                //用户正在视频直播，显示视频状态
                speakingLayout.setVisibility(View.VISIBLE);
                speakingLayout.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                setGifResource(statusGif, R.mipmap.trtc_gif_video_speaking);
            } else if (player.isSpeaking()) {
                //说话动画
                speakingLayout.setVisibility(View.VISIBLE);
                speakingLayout.setBackgroundResource(R.drawable.layer_cr_55000000_oval_border_33fdcd00_w5);
                setGifResource(statusGif, R.mipmap.trtc_gif_voice_speaking);
            } else {
                // Unlike the other hidden branches, this one leaves the GIF resource in place and
                // only hides the layout.
                speakingLayout.setVisibility(View.GONE);
            }
        } else {
            clearGif(statusGif);
            speakingLayout.setVisibility(View.GONE);
        }
    }

    private void setGifResource(GifImageView imgv, int res) {
        imgv.setImageResource(res);
    }

    private void clearGif(GifImageView imgv) {

    }


}
