/*
 * Card for one P2P live in a list. setData copies the entity's title, cover, time, presenter,
 * corner tip, action button and group-booking avatars into views found in bindContext. A tap on
 * the card opens the entity's page_url. A tap on the action button books the live, sends a team
 * invitation or also opens the page, depending on op_type. Booking and invitation requests show
 * the activity's loading dialog, and their responses write the new op_text and op_type back into
 * the entity and redraw the button. Each action is also reported to the OnCardClickListener with a
 * label.
 */
package com.eltalix.yanxishe.modules.p2plive.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.apply.api.TeamSytafenApi;
import callback.HttpCallback;
import app.common.ScreenUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.p2plive.entity.EnrollResultNet;
import com.eltalix.yanxishe.modules.p2plive.entity.InvitationResultNet;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveListItem;
import com.eltalix.yanxishe.modules.p2plive.entity.post.ColeaningInvitationPost;
import com.eltalix.yanxishe.modules.p2plive.entity.post.EnrollPost;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

/**
 * <p>
 * 功能描述：P2P直播item卡片
 */

public class P2PLiveItemCardView extends FrameLayout implements ComponentLayout {

    private Context context;
    private TextView dateView;
    private RoundWebImageView coverView;
    private TextView titleView;
    private TextView teacherInfoView;
    private TextView branchView;
    private P2pButtonStatusWidget statusWidget;
    private SDAvatarListLayout avatarListView;
    private TextView groupOrderInfoView;

    private P2PLiveListItem listItem;
    private TeamSytafenApi apiService;
    private OnCardClickListener cardClickListener;

    /**
     * One of the ComponentLayout hooks; views are looked up here, so setupListeners, which uses
     * statusWidget, and setData both depend on it having run.
     */
    @Override
    public void bindContext(Context context) {
        this.context = context;
        dateView = findViewById(R.id.tv_live_date);
        coverView = findViewById(R.id.iv_live_cover);
        titleView = findViewById(R.id.tv_live_title);
        teacherInfoView = findViewById(R.id.tv_live_teacher_info);
        avatarListView = findViewById(R.id.v_group_order_avatar);

        //设置边框
        avatarListView.setBorder(ScreenUtils.getInstance().dp2px(1.0f), Color.parseColor("#ffffff"));
        groupOrderInfoView = findViewById(R.id.tv_group_order_info);
        statusWidget = findViewById(R.id.btn_status);
        branchView = findViewById(R.id.tv_branch);

        // The whole card opens the live's page, the same as the button's fallback.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage();
            }
        });

    }


    /**
     * Sends the live id, the card name (an empty string when null) and the action label to the
     * listener; nothing is sent without an item, an entity or a listener.
     */
    private void notifyCardClick(String type) {
        if (listItem==null||listItem.getP2PLiveCardEntity()==null){
            return;
        }
        P2PLiveCardEntity p2PLiveCardEntity = listItem.getP2PLiveCardEntity();
        if (cardClickListener!=null){
            cardClickListener.onCardClick(p2PLiveCardEntity.getSslive_id(),listItem.getCardName()==null?"":listItem.getCardName(),type);
        }
    }

    /**
     * apiService is created only here, so enroll and inviteTeam need this hook to have run before
     * any button tap.
     */
    @Override
    public void setupViews() {
        apiService = HttpRestManager.getInstance().createService(TeamSytafenApi.class);
    }

    @Override
    public void setupListeners() {
        statusWidget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItem == null || listItem.getP2PLiveCardEntity() == null) {
                    return;
                }

                P2PLiveCardEntity entity = listItem.getP2PLiveCardEntity();
                long sslive_id = entity.getSslive_id();
                // op_type picks the action: 2 books the live, 31 invites the team with the
                // entity's team_id, and any other value, for example 0, falls back to opening the
                // page.
                if (entity.getOp_type() == 2) {
                    //预约
                    enroll(sslive_id);
                } else if (entity.getOp_type() == 31) {
                    inviteTeam(sslive_id,entity.getTeam_id());
                } else {
                    jumpToPage();
                }
            }
        });
    }

    private void enroll(long sslive_id) {
        EnrollPost post = new EnrollPost();
        post.setSslive_id(sslive_id);
        // The call is bound to this view's lifecycle. The loading dialog opens and the click is
        // reported right away, without waiting for the answer, which EnrollCallback handles.
        HttpResultMerger.subscribeWithFlagAndCallback(apiService.enroll(post), new EnrollCallback().bindLifeCycle(this), true);
        showLoading();

        notifyCardClick("预约");

    }

    private void inviteTeam(long sslive_id,long teamId) {
        ColeaningInvitationPost post = new ColeaningInvitationPost();
        // The invitation post takes the live id as a string, while team_id stays a long.
        post.setLive_id(String.valueOf(sslive_id));
        post.setTeam_id(teamId);
        HttpResultMerger.subscribeWithFlagAndCallback(apiService.sendInvitation(post), new InvitationCallback().bindLifeCycle(this), true);
        showLoading();
        notifyCardClick("已预约，邀请组员一起学");
    }

    /**
     * Opens page_url through ARouter using the activity behind the context; with no item, entity
     * or URL, nothing happens and nothing is reported.
     */
    private void jumpToPage() {
        if (listItem == null || listItem.getP2PLiveCardEntity() == null) {
            return;
        }

        P2PLiveCardEntity entity = listItem.getP2PLiveCardEntity();
        if (TextUtils.isEmpty(entity.getPage_url())) {
            return;
        }

        ARouter.getInstance().build(Uri.parse(entity.getPage_url()))
                .navigation(WidgetBinder.findActivity(context));
        // The click is reported only after navigation was started, with the whole-card label.
        notifyCardClick("卡片整体");
    }

    /**
     * The loading dialog is shown and hidden only when the view sits in an AbsBaseActivity; other
     * hosts get no loading feedback.
     */
    private void hideLoading() {
        if (WidgetBinder.findActivity(context) instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) WidgetBinder.findActivity(context);
            activity.hideLoadingProgress();
        }
    }

    private void showLoading() {
        if (WidgetBinder.findActivity(context) instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) WidgetBinder.findActivity(context);
            activity.showLoading();
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.p2plive_widget_live_card_view;

    }

    /**
     * Every constructor goes through initCardView, so the card is set up the same way whether it
     * is built in code or from XML.
     */
    public P2PLiveItemCardView(@NonNull Context context) {
        super(context);
        initCardView(context, this);
    }

    public P2PLiveItemCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCardView(context, this);
    }

    public P2PLiveItemCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCardView(context, this);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        ViewHelper.ignoreAttributes(this, context, attributeSet);
    }


    @Override
    public void initWithAttributes(Context context, AttributeSet attributeSet, ViewGroup viewGroup) {
        ViewHelper.initView(this, context, attributeSet, viewGroup);
    }


    @Override
    public void inflateLayout(Context context, ViewGroup viewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup);
    }


    public void initCardView(Context context, ViewGroup viewGroup) {
        ViewHelper.attachView(this, context, viewGroup);

    }

    public void setData(P2PLiveListItem item) {
        // The item is stored before the entity check so that taps read the latest item; with no
        // entity, the views keep their previous content and taps do nothing. The item itself must
        // not be null.
        this.listItem = item;
        if (item.getP2PLiveCardEntity() == null) {
            return;
        }

        P2PLiveCardEntity entity = item.getP2PLiveCardEntity();
        titleView.setText(entity.getTitle());
        coverView.setImageUrlRes(entity.getCover_image(), R.mipmap.ic_course_main_default_121);
        dateView.setText(entity.getStart_time());
        // Presenter name and position are joined by one space, so "A" and "B" give "A B".
        teacherInfoView.setText(String.format("%s %s", entity.getAnchor_name(), entity.getAnchor_position()));

        // The corner tip is shown only when its text is non-empty.
        if (!TextUtils.isEmpty(entity.getRight_top_tip())) {
            branchView.setVisibility(VISIBLE);
            branchView.setText(entity.getRight_top_tip());
        } else {
            branchView.setVisibility(GONE);
        }

        refreshOpButton();

        // Avatars and booking text are shown or hidden together, based only on whether
        // member_bespeak_obj exists.
        if (entity.getMember_bespeak_obj() != null) {
            P2PLiveCardEntity.MemberBespeakObj member_bespeak_obj = entity.getMember_bespeak_obj();
            avatarListView.setVisibility(VISIBLE);
            groupOrderInfoView.setVisibility(VISIBLE);
            avatarListView.setAvatarListUrl(member_bespeak_obj.getUserImgHeads());
            groupOrderInfoView.setText(member_bespeak_obj.getBespeak_text());
        } else {
            avatarListView.setVisibility(GONE);
            groupOrderInfoView.setVisibility(GONE);
        }
    }

    /**
     * Button text, colours, background and live flag all come from the entity's getters; the
     * callbacks call this after writing new op_text and op_type so that the button re-reads the
     * entity.
     */
    private void refreshOpButton() {
        if (listItem == null || listItem.getP2PLiveCardEntity() == null) {
            return;
        }

        P2PLiveCardEntity entity = listItem.getP2PLiveCardEntity();
        statusWidget.setStatus(entity.getOptypeStr(), entity.getOptypeBtnTxtColor(),
                entity.getOptypeBtnBgResId(), entity.isLive());
    }

    /**
     * Hides loading whatever the outcome. On success with a result, the card's current entity
     * takes the returned op_text and op_type, which also changes what the next button tap does.
     */
    private class EnrollCallback extends HttpCallback<EnrollResultNet> {

        @Override
        public void onSuccess(int i, EnrollResultNet enrollResultNet) {
            hideLoading();
            if (enrollResultNet == null || listItem == null || listItem.getP2PLiveCardEntity() == null) {
                return;
            }

            P2PLiveCardEntity entity = listItem.getP2PLiveCardEntity();
            entity.setOp_text(enrollResultNet.getOp_text());
            entity.setOp_type(enrollResultNet.getOp_type());
            refreshOpButton();
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            hideLoading();
        }
    }

    /**
     * Same flow as EnrollCallback for the invitation response; failures only close the loading
     * dialog.
     */
    private class InvitationCallback extends HttpCallback<InvitationResultNet> {

        @Override
        public void onSuccess(int i, InvitationResultNet invitationResultNet) {
            hideLoading();
            if (invitationResultNet == null) {
                return;
            }

            if (listItem == null || listItem.getP2PLiveCardEntity() == null) {
                return;
            }

            listItem.getP2PLiveCardEntity().setOp_text(invitationResultNet.getOp_text());
            listItem.getP2PLiveCardEntity().setOp_type(invitationResultNet.getOp_type());
            refreshOpButton();
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            hideLoading();
        }
    }
    /**
     * eventName receives the label passed to notifyCardClick.
     */
    public interface OnCardClickListener {
         void onCardClick(long liveId,String cardName, String eventName);
    }
    /**
     * Only one listener is kept; a later call replaces it, and null stops reporting.
     */
    public void setOnCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }
}
