/*
 * Renders a tappable pill with an avatar and status text for one of three link-mic states, drawn
 * one way when isAnchor is true and another way otherwise. Callers set the role and the user data
 * first, then call setStatus, which stores the state and redraws. Most data setters only store, so
 * their change shows at the next setStatus; the exception is setLinkWaitingUsers, which redraws at
 * once for an idle anchor. A tap reports the stored status to the click listener and does nothing
 * else.
 */
package com.eltalix.yanxishe.modules.p2plive.live.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.LinkingUser;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.ugclive.R;

import java.text.MessageFormat;
import java.util.List;

import app.common.CollectionUtils;

public class LinkmicButton extends LinearLayout {

    /**
     * These are instance constants. status can hold any int, and an unknown value leaves the
     * display as it was.
     */
    public final int STATUS_IDLE = 0x001; // 空闲状态,可点击申请
    public final int STATUS_PENDING = 0x002; // 排队状态
    public final int STATUS_CLOSE = 0x003; // 断开状态
    public int status = STATUS_IDLE;
    boolean isAnchor; //是否为主播状态
    Context context;
    RoundWebImageView avatarView;
    TextView statusText;
    private List<UIMessageLinkmic> waitingUsers;//排队中的用户
    private LinkingUser linkingUser;//已连接的用户
    private AnchorInfo anchorInfo;//主播用户
    LinkmicClickListener clickListener;

    public LinkmicButton(Context context) {
        super(context);
        initView(context);
    }

    public LinkmicButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkmicButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);

        inflate(this.context, R.layout.p2plive_liveroom_linkmic_button, this);

        // 以下方法 预览模式下无法工作
        if (this.isInEditMode()) return;

        // In the layout editor initView returns before this point, so avatarView and statusText
        // stay null there and no click listener is set.
        avatarView = findViewById(R.id.rwebimg_user);
        statusText = findViewById(R.id.tv_apply_miclink);
        // Text shrinks in 1sp steps from 15sp down to 7sp to fit the pill.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusText,
                7, 15, 1, TypedValue.COMPLEX_UNIT_SP);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap never changes the status itself; the listener receives the current value
                // and must call setStatus for any change.
                if (clickListener != null) clickListener.onLinkmicClick(status);
            }
        });
    }

    /**
     * 如果为主播，显示主播连麦状态
     *
     * @param status
     */
    private void setAnchorStatus(int status) {
        setBackgroundResource(R.drawable.shape_cr_33000000_r17);
        switch (status) {
            case STATUS_IDLE: // 等待连麦
                String avatar = null;
                int ranks = 0;
                // A null or empty list counts as zero. Otherwise the count is the list size, and
                // the avatar shown is the first entry's.
                if (!CollectionUtils.isEmpty(waitingUsers)) {
                    ranks = waitingUsers.size();
                    avatar = waitingUsers.get(0).getUser_avatar();
                }
                if (ranks == 0) {
                    avatarView.setVisibility(VISIBLE);
                    statusText.setText("等待连麦");
                    avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                } else {
                    String rankStr = "";
                    // Counts above 9 show a fixed word instead of the number: 3 waiting users put
                    // 3 into the pattern, while 12 put the word.
                    if (ranks > 9) {
                        rankStr = "多";
                    } else {
                        rankStr = String.valueOf(ranks);
                    }
                    statusText.setText(MessageFormat.format("{0}人等待中", rankStr));
                    avatarView.setVisibility(VISIBLE);
                    if (!TextUtils.isEmpty(avatar)) {
                        avatarView.setImageUrl(avatar);
                    } else {
                        avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                    }
                }
                break;
            case STATUS_PENDING: //连接中
                statusText.setText("连接中...");
                avatarView.setVisibility(VISIBLE);
                // A missing linking user or avatar URL falls back to the default icon, as in the
                // other cases.
                if (linkingUser != null && !TextUtils.isEmpty(linkingUser.getUserAvatar())) {
                    avatarView.setImageUrl(linkingUser.getUserAvatar());
                } else {
                    avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                }
                break;
            case STATUS_CLOSE: //关闭连麦
                statusText.setText("关闭连麦");
                avatarView.setVisibility(VISIBLE);
                if (anchorInfo != null && !TextUtils.isEmpty(anchorInfo.getUser_image())) {
                    avatarView.setImageUrl(anchorInfo.getUser_image());
                } else {
                    avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 如果为观众状态，显示对应连麦状态
     *
     * @param status
     */
    private void setAudienceStatus(int status) {
        // Unlike the anchor view, the audience view also switches the background per state, with a
        // distinct drawable only while pending.
        avatarView.setVisibility(VISIBLE);
        switch (status) {
            case STATUS_IDLE: //空闲
                statusText.setText("申请连麦");
                avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                setBackgroundResource(R.drawable.shape_cr_33000000_r17);
                break;
            case STATUS_PENDING: //排队中
                statusText.setText("申请中...");
                avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_applying);
                setBackgroundResource(R.drawable.shape_gt_dbe3ff_7a93e4_r17);
                break;
            case STATUS_CLOSE: //关闭
                statusText.setText("关闭连麦");
                avatarView.setImageResource(R.mipmap.p2plive_ic_linkmic_default);
                setBackgroundResource(R.drawable.shape_cr_33000000_r17);
                break;
            default:
                break;
        }
    }

    public void setStatus(int status) {
        this.status = status;
        // isAnchor is read here, so setAnchor must run before this call; setAnchor alone does not
        // redraw.
        if (isAnchor) {
            setAnchorStatus(status);
        } else {
            setAudienceStatus(status);
        }
    }

    public boolean isStatusClose() {
        return status == STATUS_CLOSE;
    }

    public LinkingUser getLinkingUser() {
        return linkingUser;
    }

    /**
     * Returns the same list that was passed in, not a copy.
     */
    public List<UIMessageLinkmic> getWaitLinkUsers() {
        return waitingUsers;
    }

    /**
     * 设置是否是主播
     *
     * @param anchor
     */
    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setLinkWaitingUsers(List<UIMessageLinkmic> waitingUsers) {
        // Stored by reference, so later changes to the caller's list appear at the next redraw.
        this.waitingUsers = waitingUsers;
        // 如果是主播，且当前为空闲状态则刷新头像
        if (status == STATUS_IDLE && isAnchor) {
            setAnchorStatus(status);
        }
    }

    public void setLinkingUser(LinkingUser linkingUser) {
        // Only stored; the avatar updates when setStatus(STATUS_PENDING) runs for an anchor.
        this.linkingUser = linkingUser;
    }

    public void setLinkmicClickListener(LinkmicClickListener linkmicClickListener) {
        this.clickListener = linkmicClickListener;
    }

    public void setLinkmicUser(AnchorInfo anchorInfo) {
        // Only stored; the avatar appears when setStatus(STATUS_CLOSE) runs for an anchor.
        this.anchorInfo = anchorInfo;
    }

    public interface LinkmicClickListener {
        void onLinkmicClick(int currentStatus);
    }
}
