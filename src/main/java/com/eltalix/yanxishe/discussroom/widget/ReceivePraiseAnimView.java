/*
 * Plays a one-second fade-in banner showing who gave praise and how much, then hides and reports
 * the end through PraiseListener with the praised user's id. isPraising is true from showPraise
 * until the animation ends or is cancelled, and callers read it with getPraising. Detaching from
 * the window cancels a running animation, which also goes through the cancel path and notifies the
 * listener.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.callback.PraiseListener;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.makeramen.roundedimageview.RoundedImageView;

public class ReceivePraiseAnimView extends FrameLayout implements AudioWidgetView{

    private Context context;
    private RoundedImageView avatarView;
    private TextView nameText;
    private TextView praiseNumText;
    private ObjectAnimator animator;
    /**
     * True while a praise animation runs; cleared on end, on cancel and on detach.
     */
    private boolean isPraising;

    public ReceivePraiseAnimView(Context context) {
        super(context);
        setupView(context, this);
    }

    public ReceivePraiseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, this);
    }

    public ReceivePraiseAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_receive_praise_anim_view;
    }

    @Override
    public void initView(Context context) {
        this.context = context;
        avatarView = findViewById(R.id.iv_send_great_avatar);
        nameText = findViewById(R.id.tv_send_great_name);
        praiseNumText = findViewById(R.id.tv_great_num);

        setVisibility(GONE);
    }

    public boolean getPraising() {
        return isPraising;
    }

    public void showPraise(PraiseEventMessage.PraiseObj praiseObj, PraiseListener praiseListener) {
        final PraiseEventMessage.OperUserObj operUserObj = praiseObj.getOper_user_obj();
        nameText.setText(operUserObj.getName());
        // Shown as "+" followed by the count, so 3 becomes "+3".
        praiseNumText.setText("+" + praiseObj.getPraise_num());
        ImageLoader.loadImage(context, operUserObj.getHead_img(), avatarView, R.mipmap.ic_default_avatar);

        isPraising = true;
        setVisibility(VISIBLE);

        // Alpha fades from 0 to 1 over 1000 ms; there is no fade-out, and the view is simply set
        // GONE when the animation finishes.
        animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(1_000);
        animator.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationEnd after onAnimationCancel, and this flag stops that
            // second callback from hiding and notifying again, so the listener hears about each
            // praise once.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                isPraising = false;
                setVisibility(GONE);

                if (praiseListener != null) {
                    // Passes the id of the praised user, not the praiser.
                    praiseListener.onPraiseEnd(praiseObj.getTo_user_id());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                isPraising = false;
                setVisibility(GONE);

                if (praiseListener != null) {
                    praiseListener.onPraiseEnd(praiseObj.getTo_user_id());
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // cancel runs onAnimationCancel, so the listener is still told the praise ended when
            // the view leaves the window.
            animator.cancel();
            animator = null;

            isPraising = false;
        }
    }


    @Override
    public void onRelease() {

    }

    @Override
    public void initData() {

    }
}
