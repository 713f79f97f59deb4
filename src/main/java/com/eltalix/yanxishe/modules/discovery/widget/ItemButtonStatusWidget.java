/*
 * A status badge whose look follows a numeric state. setStatus hides the widget first and shows it
 * again only for a non-empty description with one of the four state codes. The playing state plays
 * the looping Lottie icon and uses the playing colours and background. The other three states
 * pause and hide the icon and use the other style. setStatusStyle replaces both styles, and the
 * change takes effect on the next setStatus call.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.common.R;

import app.common.ScreenUtils;

public class ItemButtonStatusWidget extends FrameLayout {

    public static int STATE_PLAYING = 1;

    public static int STATE_UPCOMING = 2;

    public static int STATE_ENDED = 3;
    
    public static int STATE_CANCELLED = 4;


    private Context context;
    
    private int otherBackground;
    
    private int playingBackground;
    
    private int otherTextColor;
    
    private int playingTextColor;

    private TextView statusText;
    
    private LottieAnimationView statusIcon;
    
    private View statusLayout;

    public ItemButtonStatusWidget(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ItemButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemButtonStatusWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.discovery_item_status_widget,this,true);
        statusLayout = findViewById(R.id.layout_status);
        statusIcon = findViewById(R.id.lottie_status_icon);
        statusText = findViewById(R.id.tv_status_des);
        // Both styles start with white text and the same background, so until setStatusStyle is
        // called the states differ only by the icon.
        playingTextColor = Color.parseColor("#ffffff");
        otherTextColor = Color.parseColor("#ffffff");
        playingBackground = R.drawable.shape_cr_66000000_r10;
        otherBackground = R.drawable.shape_cr_66000000_r10;
        // The icon loops without end once played, but it starts hidden at frame 0.
        statusIcon.setAnimation("lottis_res_live_playing2.json");
        statusIcon.setProgress(0);
        statusIcon.setRepeatCount(ValueAnimator.INFINITE);
        statusIcon.setVisibility(GONE);
    }

    public void setButtonSize(float layoutHeight, float layoutWidth){
        if (statusLayout == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
        if (layoutParams != null){
            // Both values are converted from dp to pixels. Nothing changes when the inner layout
            // has no layout params yet.
            layoutParams.height = ScreenUtils.getInstance().dpToPx(layoutHeight);
            layoutParams.width = ScreenUtils.getInstance().dpToPx(layoutWidth);
            statusLayout.setLayoutParams(layoutParams);
        }
    }
    
    public void setStatus(int status, String statusDes){

        // Because the widget is hidden first, an empty description or a status outside the four
        // codes leaves it gone. With an unknown code, the text is still replaced.
        setVisibility(GONE);
        
        if (TextUtils.isEmpty(statusDes)){
            return;
        }

        statusText.setText(statusDes);

        if (status == STATE_PLAYING){
            statusText.setTextColor(playingTextColor);
            statusIcon.setVisibility(VISIBLE);
            statusIcon.playAnimation();
            setVisibility(VISIBLE);
            statusLayout.setBackgroundResource(playingBackground);
        }else if (status == STATE_UPCOMING || status == STATE_ENDED || status == STATE_CANCELLED){
            statusIcon.pauseAnimation();
            statusText.setTextColor(otherTextColor);
            statusIcon.setVisibility(GONE);
            setVisibility(VISIBLE);
            statusLayout.setBackgroundResource(otherBackground);
        }
    }
    
    public void setStatusStyle(@DrawableRes int playingBackground, @DrawableRes int otherBackground, int playingTextColor, int otherTextColor){
        this.playingTextColor = playingTextColor;
        this.otherTextColor = otherTextColor;
        this.playingBackground = playingBackground;
        this.otherBackground = otherBackground;
    }

    /**
     * Returns the current description text, even while the widget is hidden.
     */
    public String getStateDesc(){
        if (statusText == null)
            return null;
        if (statusText.getText() == null){
            return null;
        }else {
            return statusText.getText().toString();
        }
    }

    public void setButtonStatusHeight(float view_height) {
        if (statusLayout == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = statusLayout.getLayoutParams();
        if (layoutParams != null){
            layoutParams.height = ScreenUtils.getInstance().dpToPx(view_height);
            // The width switches to wrap content so the badge grows with its text at a fixed
            // height.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            statusLayout.setLayoutParams(layoutParams);
        }
    }

    public void setTextSize(float textSize) {
        if (statusText != null){
            // TextView reads this value in sp.
            statusText.setTextSize(textSize);
        }
    }
}
