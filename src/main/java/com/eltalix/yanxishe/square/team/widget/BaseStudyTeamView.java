/*
 * Base card view for a study team that turns a tap on the team's action button into one of these:
 * navigation, a toast, a confirmation dialog, or a join or quit request. onButtonClick picks the
 * branch from the button's op_type and then records a click event, using the page id and view tab
 * that the subclass supplies. Joining goes through onJoinClick and handleJoinRequest, straight to
 * enterTeam or through a confirmation dialog first. Quitting goes through showQuitDialog and then
 * quitTeam. Both requests use the service created in the constructor. On success they hand the
 * returned button object to the abstract callbacks, and on failure they only log.
 */
package com.eltalix.yanxishe.square.team.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean;
import com.eltalix.yanxishe.square.team.entity.TeamOpResult;
import com.eltalix.yanxishe.square.team.entity.post.ApplyToJoinBean;
import com.eltalix.yanxishe.square.team.entity.post.UpdateMemberBean;

import analytics.ElementTrack;

import account.AccountManager;

import app.common.ResourceUtils;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import router.Router;

import callback.HttpCallback;

import api.DownloadDispatcher;

public abstract class BaseStudyTeamView extends FrameLayout {
    private static final String logTag = BaseStudyTeamView.class.getName();

    /**
     * Created once per view in the constructor and reused for every join and quit request.
     */
    private DownloadDispatcher teamService;
    /**
     * Sent as share_user_id with each join request; it stays null unless a subclass assigns it.
     */
    protected String shareUserId;

    /**
     * Called from quitTeam's success callback with the button object from the server response.
     */
    abstract protected void onQuitTeamSuccess(StudyTeamBean.ButtonObjBean buttonObjBean);
    abstract protected void onEnterTeamSuccess(StudyTeamBean.ButtonObjBean buttonObjBean);
    abstract public String getPageId();
    abstract public String getViewTab();

    /**
     * Kept for building dialogs and for router navigation.
     */
    protected Context context;

    public BaseStudyTeamView(@NonNull Context context) {
        this(context, null);
    }

    public BaseStudyTeamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStudyTeamView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        teamService = HttpRestManager.getInstance().createService(DownloadDispatcher.class);
    }


    private void showApplyDialog(TeamObj teamObj) {
        new MaterialDialog.Builder(context)
                .title("确认申请加入？")
                .content("该小组与你不在同一个分社")
                .negativeText("确认")
                .positiveText("取消")
                .onAny((dialog, which) -> onApplyDialogAction(teamObj, dialog, which))
                .show();
    }

    /**
     * onJoinClick is public, so this repeats the null check on the button object instead of
     * relying on onButtonClick's guard.
     */
    private void handleJoinRequest(TeamObj teamObj){
        final StudyTeamBean.ButtonObjBean buttonObj = teamObj.getButton_obj();
        if (buttonObj == null) {
            return;
        }
        // The value 1 joins at once. Any other value, including 0, asks for confirmation first,
        // because the team is in a different branch.
        if (buttonObj.getIs_same_community() == 1) {
            enterTeam(teamObj.getTeam_id());
        } else {
            showApplyDialog(teamObj);
        }
    }

    // The negative button is labelled as the confirm action
    private void onApplyDialogAction(TeamObj teamObj, MaterialDialog dialog, DialogAction action) {
        // The positive button is the cancel action, so it does nothing here. NEUTRAL is never
        // configured, so only NEGATIVE sends the request.
        if (action == DialogAction.POSITIVE) {
        } else if (action == DialogAction.NEGATIVE) {
            enterTeam(teamObj.getTeam_id());
        }
    }

    private void onQuitDialogAction(int teamId, MaterialDialog dialog, DialogAction action) {
        // Same layout as the apply dialog: only the negative, confirm-labelled button triggers
        // quitTeam.
        if (action == DialogAction.POSITIVE) {
        } else if (action == DialogAction.NEGATIVE) {
            quitTeam(teamId);
        }
    }

    protected void enterTeam(int team_id) {
        final ApplyToJoinBean applyToJoinBean = new ApplyToJoinBean();
        applyToJoinBean.setTeam_id(team_id);
        applyToJoinBean.setShare_user_id(shareUserId);
        applyToJoinBean.setSource_type(2);
        // The callback is bound to this view's lifecycle, so the result is tied to the view that
        // started the request.
        HttpResultMerger.subscribe(
                teamService.applyToJoin(applyToJoinBean),
                new HttpCallback<TeamOpResult>() {
                    @Override
                    public void onSuccess(int status, TeamOpResult netObj) {
                        DebugLog.logErrorFormat(logTag, "enterTeam  " + status + "  " + netObj);
                        // The subclass gets the button state returned after joining, not the
                        // object that was clicked.
                        onEnterTeamSuccess(netObj.getSuccess_button_obj());
                    }

                    @Override
                    public void onFail(int errStatus, Throwable requestThr) {
                        // Failures are only logged, with no toast, so the button stays as it was.
                        DebugLog.logErrorFormat(logTag, "enterTeam  " + errStatus + "  " + requestThr.toString());
                    }
                }.bindLifeCycle(this),
                true);
    }

    public void onButtonClick(TeamObj teamObj) {
        // Returns before any tracking, so a click with no button data records no event.
        if (teamObj == null
                || teamObj.getButton_obj() == null) {
            return;
        }
        StudyTeamBean.ButtonObjBean buttonObj = teamObj.getButton_obj();
        final EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getPageId());
        eventProperties.put("module", "小组列表");
        eventProperties.put("view_tab", getViewTab());
        // Example: op_type 3 and 5 both call onJoinClick and differ only in the tracked element
        // name. Codes 1 and 7 both open jump_url. An unknown code does nothing.
        switch (buttonObj.getOp_type()){
            case 1:
                openUrl(buttonObj.getJump_url());
                eventProperties.put("element_name", "入学后申请");
                break;
            case 2:
                showToast(ResourceUtils.getString(R.string.team_is_full_canot_join));
                eventProperties.put("element_name", "小组已满");
                break;
            case 3:
                onJoinClick(teamObj);
                eventProperties.put("element_name", "申请加入");
                break;
            case 4:
                showToast(ResourceUtils.getString(R.string.team_wait_leader_approve));
                eventProperties.put("element_name", "等待通过");
                break;
            case 5:
                onJoinClick(teamObj);
                eventProperties.put("element_name", "再次申请");
                break;
            case 6:
                showQuitDialog(teamObj.getTeam_id());
                eventProperties.put("element_name", "退出小组");
                break;
            case 7:
                openUrl(buttonObj.getJump_url());
                eventProperties.put("element_name", "编辑资料");
                break;
            // An unknown op_type still reaches the tracking call below, with no element_name set.
            default:
                break;
        }
        // Runs for every op_type, including ones that only show a toast or open a dialog.
        ElementTrack.trackElementClick(eventProperties);
    }


    public void quitTeam(int team_id) {
        // The member to remove is always the current account, whatever team id is passed in.
        String userId = AccountManager.getInstance().getUid();
        UpdateMemberBean.TeamMemberObjBean teamMemberObj = new UpdateMemberBean.TeamMemberObjBean();
        teamMemberObj.setUser_id(userId);
        teamMemberObj.setTeam_id(team_id);
        final UpdateMemberBean updateMemberBean = new UpdateMemberBean();
        updateMemberBean.setOp_type(0);
        updateMemberBean.setSource_type(2);
        updateMemberBean.setTeam_member_obj(teamMemberObj);

        HttpResultMerger.subscribe(
                teamService.updateMember(updateMemberBean),
                new HttpCallback<TeamOpResult>() {
                    @Override
                    public void onSuccess(int status, TeamOpResult netObj) {
                        DebugLog.logErrorFormat(logTag, "quitTeam  " + status + "  " + netObj);
                        onQuitTeamSuccess(netObj.getSuccess_button_obj());
                    }

                    @Override
                    public void onFail(int errStatus, Throwable requestThr) {
                        DebugLog.logErrorFormat(logTag, "quitTeam  " + errStatus + "  " + requestThr.toString());
                    }
                }.bindLifeCycle(this),
                true);
    }

    public void onJoinClick(TeamObj teamObj) {
        handleJoinRequest(teamObj);
    }

    public void openUrl(String url) {
        // A null or empty URL does nothing, so codes 1 and 7 quietly ignore a button without a
        // link.
        if (!TextUtils.isEmpty(url)) {
            Router.getInstance()
                    .build(Uri.parse(url))
                    .navigation(context);
        }
    }

    public void showQuitDialog(int teamId) {
        new MaterialDialog.Builder(context)
                .title("确认退出该小组？")
                .negativeText("确认")
                .positiveText("取消")
                .onAny((dialog, which) -> onQuitDialogAction(teamId, dialog, which))
                .show();
    }

    /**
     * Every message from this view goes through ToastUtils.e.
     */
    public void showToast(String tip) {
        ToastUtils.e(tip);
    }
}
