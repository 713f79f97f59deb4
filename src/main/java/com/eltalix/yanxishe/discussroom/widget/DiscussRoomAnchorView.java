/*
 * Renders one room participant's cell: avatar, number, name, host or guest label, seat status,
 * talking, muted and audio-setup indicators, and a praise button with animations. bind stores the
 * anchor and redraws through updateView, which reinstalls a praise listener that acts on whichever
 * anchor is bound when it fires. Local praises go through the activity-wide PraiseViewModel. While
 * attached, each cell observes that model's LiveData and applies only requests addressed to its
 * anchor. Others' praises arrive via onPraiseEvent, and the static praisedUsers map keeps the
 * praise animation visible across rebinds.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.common.widget.PraiseButton;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.callback.PraiseListener;
import com.eltalix.yanxishe.discussroom.entity.RoleConstants;
import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;
import com.eltalix.yanxishe.discussroom.listener.AnchorClickListener;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.course.audio.widget.AudioWidgetView;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.modules.praise.entity.post.PraiseRequest;
import com.eltalix.yanxishe.modules.praise.viewmodel.PraiseViewModel;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.PraiseEventMessage;
import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class DiscussRoomAnchorView extends FrameLayout implements AudioWidgetView {

    /**
     * Shared by every instance and keyed by user id; marks users whose praise animation should
     * show when a cell is bound. Entries are set to true in onPraiseChanged and removed in
     * onPraiseCommitted; nothing sets them to false.
     */
    private static Map<String, Boolean> praisedUsers = new HashMap<>();

    private Context context;

    private TextView seqNoText;
    public RoundedImageView avatarImage;
    private TextView nameText;
    private ImageView microphoneIcon;
    public LottieAnimationView talkingAnim;
    private LottieAnimationView audioInitAnim;
    private TextView roleLabel;
    private TextView offlineStatusText;

    private PraiseButton praiseButton;
    private LottieAnimationView praiseAnim;
    private ReceivePraiseAnimView praiseAnimView;

    private PraiseViewModel praiseViewModel;
    private Observer<PraiseRequest> praiseObserver;
    private Animator.AnimatorListener praiseAnimListener;

    private AnchorClickListener clickListener;

    /**
     * Set only by bind. The listeners read these fields when they fire, so a rebound cell acts for
     * its new anchor.
     */
    private RoomAnchor anchor;
    private String sceneId;

    public DiscussRoomAnchorView(Context context) {
        super(context);
        setUp(context, this);
    }

    public DiscussRoomAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, this);
    }

    public DiscussRoomAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discuss_room_anchor_view;
    }

    @Override
    public void findViews(Context context) {
        // Kept for image loading and for finding the hosting activity in initData.
        this.context = context;

        talkingAnim = findViewById(R.id.lottie_talking_anim);
        talkingAnim.setAnimation("discuss_lottis_res_is_talking.json");
        talkingAnim.setProgress(0);
        // -1 is the infinite repeat count, so the talking loop runs until it is paused.
        talkingAnim.setRepeatCount(-1);

        praiseAnim = findViewById(R.id.lottie_praise_anim);
        praiseAnim.setAnimation("discuss_lottis_res_6666.json");
        // Gets no repeat count here; praiseAnimListener hides it again when a run ends.
        praiseAnim.setProgress(0);

        seqNoText = findViewById(R.id.tv_anchor_no);
        avatarImage = findViewById(R.id.iv_anchor_avatar);
        nameText = findViewById(R.id.tv_anchor_name);
        microphoneIcon = findViewById(R.id.iv_microphone);

        audioInitAnim = findViewById(R.id.lottie_auido_init);
        audioInitAnim.setAnimation("discuss_lottis_res_audio_init.json");
        audioInitAnim.setProgress(0);
        audioInitAnim.setRepeatCount(-1);

        roleLabel = findViewById(R.id.tv_anchor_lable);

        offlineStatusText = findViewById(R.id.tv_offline_status);

        praiseButton = findViewById(R.id.praiseButton);
        praiseAnimView = findViewById(R.id.layout_send_great_info);
    }

    @Override
    public void bindListeners() {
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAnchorClick(anchor);
                }
            }
        };
        // Avatar, name and number all report a click on the currently bound anchor, and only once
        // a listener has been bound.
        avatarImage.setOnClickListener(onClickListener);
        nameText.setOnClickListener(onClickListener);
        seqNoText.setOnClickListener(onClickListener);

    }

    @Override
    public void initData() {
        Activity activity = WidgetBinder.findActivity(context);
        // The cast requires the hosting activity to be a ViewModelStoreOwner. Scoping the model to
        // the activity gives every cell the same PraiseViewModel, which is why each observer
        // filters by user id.
        praiseViewModel = new ViewModelProvider((ViewModelStoreOwner) activity).get(PraiseViewModel.class);

        praiseObserver = new Observer<PraiseRequest>() {
            // The last request seen, so a value redelivered on reattach is not applied twice.
            private PraiseRequest lastRequest;

            @Override
            public void onChanged(PraiseRequest praiseRequest) {
                // Compared by identity, so only a new request object is applied; a distinct object
                // with equal content is still handled.
                if (praiseRequest == lastRequest) {
                    return;
                }
                lastRequest = praiseRequest;
                handlePraise(praiseRequest);
            }

            private void handlePraise(PraiseRequest praiseRequest) {
                if (praiseRequest == null || anchor == null) {
                    return;
                }
                // Requests for other users are ignored, so only the matching cell among the many
                // observers updates.
                if (!TextUtils.equals(praiseRequest.getTo_user_id(), anchor.getUser_id())) {
                    return;
                }
                //点赞状态和次数发生变化
                if (anchor.getRelation_praise_obj() != null) {
                    RelationUserPraiseObj relationUserPraiseObj = anchor.getRelation_praise_obj();
                    // Example: a praise request sets the flag to 1 and passes true to
                    // changePraiseNum, while a cancel sets 0 and passes false.
                    relationUserPraiseObj.setNow_user_praise_is(praiseRequest.isPraise() ? 1 : 0);
                    relationUserPraiseObj.changePraiseNum(praiseRequest.isPraise());
                    praiseButton.updateState(praiseRequest.isPraise(), relationUserPraiseObj.getPraise_num());
                }
            }
        };

        praiseAnimListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the praise animation once a run finishes; this listener is added on attach
                // and removed on detach.
                praiseAnim.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };
    }

    public void bind(String sceneId, RoomAnchor anchor, AnchorClickListener clickListener) {
        this.sceneId = sceneId;
        this.anchor = anchor;
        this.clickListener = clickListener;
        // updateView returns without changes when anchor is null, so the cell keeps whatever it
        // last showed.
        updateView();
    }

    private void updateView() {
        if (anchor == null) {
            return;
        }

        if (!TextUtils.isEmpty(anchor.getHead_img())) {
            ImageLoader.load(context, anchor.getHead_img(), avatarImage);
        } else {
            avatarImage.setImageResource(R.mipmap.ic_default_avatar);
        }
        seqNoText.setText(anchor.getSeq_no());

        nameText.setText(anchor.getUser_name());

        // Both are reset to GONE first so a recycled cell drops a previous anchor's label and
        // icon; only the host and guest codes bring the label back.
        microphoneIcon.setVisibility(GONE);
        roleLabel.setVisibility(GONE);

        if (anchor.getUser_role_code() == RoleConstants.ROLE_CODE_HOST) {
            roleLabel.setText(RoleConstants.ROLE_NAME_HOST);
            roleLabel.setBackgroundResource(R.drawable.shape_gt_ffb002_ff7801_r4);
            roleLabel.setVisibility(VISIBLE);
        } else if (anchor.getUser_role_code() == RoleConstants.ROLE_CODE_GUEST) {
            roleLabel.setText(RoleConstants.ROLE_NAME_GUEST);
            roleLabel.setVisibility(VISIBLE);
            roleLabel.setBackgroundResource(R.drawable.shape_gt_f37373_e23f3f_r4);
        }

        // Seat code 1 shows the offline text and code 10 shows the joining text; any other code
        // shows no status.
        offlineStatusText.setVisibility(GONE);
        if (anchor.getSeat_state_code() == 1) {
            offlineStatusText.setText("离线");
            offlineStatusText.setVisibility(VISIBLE);
        } else if (anchor.getSeat_state_code() == 10) {
            offlineStatusText.setText("正在加入");
            offlineStatusText.setVisibility(VISIBLE);
        }

        // Example: an offline anchor who is talking gets no talking animation, and an online
        // anchor who is muted and talking shows only the muted microphone.
        if (anchor.getSeat_state_code() == 1 || anchor.isAudioInit()) {
            //离线状态或初始化状态 不显示 说话和静音显示动画
            talkingAnim.setVisibility(GONE);
            talkingAnim.pauseAnimation();
            //显示初始化播放动画
            if (anchor.isAudioInit()) {
                audioInitAnim.setVisibility(VISIBLE);
                microphoneIcon.setImageResource(R.mipmap.disscuss_ic_small_microphone);
                microphoneIcon.setVisibility(VISIBLE);
                audioInitAnim.playAnimation();
            } else {
                audioInitAnim.setVisibility(GONE);
                microphoneIcon.setVisibility(GONE);
                audioInitAnim.pauseAnimation();
            }
        } else {
            microphoneIcon.setVisibility(GONE);
            audioInitAnim.pauseAnimation();
            audioInitAnim.setVisibility(GONE);

            if (!anchor.isMute() && anchor.isTalk()) {
                //显示说话动画
                talkingAnim.setVisibility(VISIBLE);
                talkingAnim.playAnimation();
            } else {
                talkingAnim.setVisibility(GONE);
                talkingAnim.pauseAnimation();
            }
            if (anchor.isMute()) {
                microphoneIcon.setImageResource(R.mipmap.disscuss_ic_small_microphone_mute);
                microphoneIcon.setVisibility(VISIBLE);
            } else {
                microphoneIcon.setVisibility(GONE);
            }
        }

        // The null check comes first because a missing entry is null, and unboxing it would throw.
        if (praisedUsers.get(anchor.getUser_id()) != null && praisedUsers.get(anchor.getUser_id())) {
            praiseAnim.setVisibility(VISIBLE);
        } else {
            praiseAnim.setVisibility(GONE);
        }

        RelationUserPraiseObj relationUserPraiseObj = anchor.getRelation_praise_obj();
        if (relationUserPraiseObj != null) {
            // Without a relation object the button keeps its previous state.
            praiseButton.updateState(relationUserPraiseObj.hadPraise(), relationUserPraiseObj.getPraise_num());
        }
        // Replaced on every updateView call, so only one listener is installed at a time.
        praiseButton.setPraiseListener(new PraiseButton.PraiseListener() {

            @Override
            public void onPraiseCommitted(boolean isPraised, int praiseNum) {
                if (anchor == null) {
                    return;
                }
                if (praiseViewModel != null) {
                    PraiseRequest praiseRequest = new PraiseRequest();
                    praiseRequest.setPraise_scene_id(sceneId);
                    praiseRequest.setPraise_scene_type("" + EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS_V2);
                    praiseRequest.setTo_user_id(anchor.getUser_id());
                    praiseRequest.setPraise_type(isPraised ? PraiseRequest.PRAISE_TYPE_PRAISE : PraiseRequest.PRAISE_TYPE_CANCLE);
                    praiseViewModel.submitPraise(praiseRequest);
                }
                // The user's entry is dropped after each commit, whether praise or cancel and even
                // without a view model, so a later rebind stops showing the praise animation for
                // them.
                praisedUsers.remove(anchor.getUser_id());
            }

            @Override
            public void onPraiseChanged(boolean isPraised, int praiseNum) {
                if (anchor == null) {
                    return;
                }
                if (isPraised) {
                    // Marks the anchor as praised locally at once; the count is not changed here.
                    if (anchor.getRelation_praise_obj() != null) {
                        anchor.getRelation_praise_obj().setNow_user_praise_is(1);
                    }
                    praisedUsers.put(anchor.getUser_id(), true);
                    praiseAnim.setVisibility(VISIBLE);
                    // A run already in progress is not restarted.
                    if (!praiseAnim.isAnimating()) {
                        praiseAnim.playAnimation();
                    }
                }
            }

            @Override
            public boolean isSelfPraise() {
                if (anchor == null) {
                    return false;
                }
                //如果是自己的id不让点赞
                if (TextUtils.equals(anchor.getUser_id(), CurrentUserManager.getInstance().getUserId())) {
                    return true;
                }
                return false;
            }
        });
    }


    public boolean onPraiseEvent(RoomAnchor roomAnchor, PraiseEventMessage.PraiseObj message, PraiseListener praiseListener) {
        // Returns true when the event needs no further action: nothing is bound, input is missing,
        // or the praise is for another user. Only a busy praiseAnimView returns false, and it does
        // so before any state changes, so the caller can deliver the event again later.
        if (null == anchor || null == roomAnchor || null == message) {
            return true;
        }
        if (!TextUtils.equals(anchor.getUser_id(), message.getTo_user_id())) {
            return true;
        }
        if (praiseAnimView.getPraising()) {
            return false;
        }
        // A cancel shows no animation but still updates the count below; the large animation plays
        // only on a first praise.
        if (message.isPraise()) {
            praiseAnimView.showPraise(message, praiseListener);
            if (message.isFirstPraise()) {
                praiseAnim.setVisibility(VISIBLE);
                praiseAnim.playAnimation();
            }
        }
        if (anchor.getRelation_praise_obj() != null) {
            // The message's own count is passed along with the praise flag, and the button is
            // redrawn from the updated relation object.
            anchor.getRelation_praise_obj().changePraiseNum(message.isPraise(), message.getPraise_num());
            praiseButton.updateState(anchor.getRelation_praise_obj().hadPraise(), anchor.getRelation_praise_obj().getPraise_num());
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (praiseViewModel != null) {
            // A View has no lifecycle of its own, so observeForever is paired with removeObserver
            // on detach to stop updates to detached cells. The same observer object is reused, so
            // its lastRequest survives a detach and reattach.
            praiseViewModel.getPraiseLiveData().observeForever(praiseObserver);
        }

        if (praiseAnimListener != null) {
            // Clearing first keeps the same listener from being added twice across repeated
            // attaches.
            praiseAnim.removeAllAnimatorListeners();
            praiseAnim.addAnimatorListener(praiseAnimListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (praiseViewModel != null) {
            praiseViewModel.getPraiseLiveData().removeObserver(praiseObserver);
        }

        if (praiseAnimListener != null) {
            praiseAnim.removeAllAnimatorListeners();
        }
    }

    public void resizeViews(int width, int height) {

        if (null != avatarImage) {
            // Example: a 200x240 cell uses 200, which gives a 107px avatar and 180px talking and
            // praise animations. The null checks allow calls before findViews.
            int size = (int) (Math.min(width, height) * 0.535);
            ViewGroup.LayoutParams layoutParams = avatarImage.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            avatarImage.setLayoutParams(layoutParams);
        }

        if (null != talkingAnim) {
            int size = (int) (Math.min(width, height) * 0.9);
            ViewGroup.LayoutParams layoutParams = talkingAnim.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            talkingAnim.setLayoutParams(layoutParams);
        }

        if (null != praiseAnim) {
            int size = (int) (Math.min(width, height) * 0.9);
            ViewGroup.LayoutParams layoutParams = praiseAnim.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            praiseAnim.setLayoutParams(layoutParams);
        }
    }
}
