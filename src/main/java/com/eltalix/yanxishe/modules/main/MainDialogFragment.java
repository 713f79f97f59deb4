/*
 * Shows one server-pushed notice on the main screen, choosing a screen, dialog or route by the
 * notice's type. On the first onResume, initOnce creates the two services and subscribes to the
 * notice request. NoticeCallback passes the result to showNotice, or, when the fragment is not
 * visible, parks it in pendingNotice with hasPendingNotice set. Each later onResume first replays
 * a parked notice through showPendingNotice, then calls initOnce, which does nothing after the
 * first time. showNotice clears the parked notice once a type has been handled, and isDestroyed
 * stops the update dialog from being added after onDestroy.
 */
package com.eltalix.yanxishe.modules.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.ResourceUtils;
import app.discovery.net.CourseLiveApi;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.mode.HDModeSwitchManager;
import notice.NoticeRepository;
import app.pay2.PointDataManager;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.Notice;
import com.eltalix.yanxishe.modules.collectInfo.HDUserInfoCollectActivity;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.modules.welcome.dialog.EventOperationDialog;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;
import com.eltalix.yanxishe.widget.LearnTimeDialog;
import com.eltalix.yanxishe.widget.RobCourseDialog;

import router.Router;
import callback.HttpCallback;

public class MainDialogFragment extends AbsBaseFragment{
    /**
     * Set in onDestroy and reset in onResume; checked just before the update dialog is added.
     */
    private boolean isDestroyed = false;
    /**
     * Guards initOnce so the services are created and the notice request is made once per fragment
     * instance.
     */
    private boolean hasInitialized = false;
    /**
     * True while pendingNotice holds a notice that arrived while the fragment was hidden; cleared
     * by clearPendingNotice.
     */
    private boolean hasPendingNotice = false;

    private NoticeRepository noticeRepo;
    private CourseLiveApi appRepo;

    private Notice pendingNotice;

    private void clearPendingNotice() {
        hasPendingNotice = false;
        pendingNotice = null;
    }

    /**
     * Services are created only when null, so a repeated call reuses them, but the notice request
     * is subscribed on every call; initOnce limits that to one call.
     */
    private void initServices() {
        if (noticeRepo == null) {
            noticeRepo = HttpRestManager.getInstance()
                    .createService(NoticeRepository.class);
        }
        if (appRepo == null) {
            appRepo = HttpRestManager.getInstance()
                    .createService(CourseLiveApi.class);
        }
        subscribeNotice();
    }

    private void subscribeNotice() {
        // Results arrive in NoticeCallback, which is bound to this fragment's lifecycle.
        HttpResultMerger.subscribeWithCallback(noticeRepo.getNotices(), new NoticeCallback().bindLifeCycle(this));
    }

    private class NoticeCallback extends HttpCallback<Notice> {
        @Override
        public void onSuccess(int what, Notice data) {
            if (deferIfHidden(data)) return;
            showNotice(data);
        }

        @Override
        public void onFail(int what, Throwable e) {
            // Failures are only logged; there is no retry and nothing is parked.
            EltaLixLog.logDebug("fail");
        }
    }

    /**
     * Returns true when the notice was parked; a newer parked notice replaces an older one.
     */
    private boolean deferIfHidden(Notice notice) {
        if (!isFragmentVisible) {
            pendingNotice = notice;
            hasPendingNotice = true;
            return true;
        }
        return false;
    }

    private void initOnce() {
        if (hasInitialized) {
            return;
        }
        initServices();
        hasInitialized = true;
    }

    /**
     * Called from onResume before initOnce, so a notice parked while hidden is shown as soon as
     * the fragment resumes.
     */
    private void showPendingNotice() {
        if (!hasPendingNotice) return;
        showNotice(pendingNotice);
    }

    private void showNotice(Notice notice) {
        String type = notice.getType();
        if (!TextUtils.isEmpty(type)) {
            // In mode 2 only "update_app" notices are handled. For example, a "rob_course" notice
            // in mode 2 skips both the switch and clearPendingNotice, so a parked notice stays
            // parked. An empty or null type is ignored the same way.
            if (!(HDModeSwitchManager.getInstance().getMode() == 2 && (!TextUtils.equals(type, "update_app")))) {
                switch (type) {
                    case "new_user_survey"://收集信息表单
                        if (notice.getNew_user_survey() != null) {
                            Intent intent = new Intent(mContext, HDUserInfoCollectActivity.class);
                            intent.putExtra("survey", notice.getNew_user_survey());
                            startActivity(intent);
                        }
                        break;

                    case "new_user_course_list"://新用户课程列表
                        if (notice.getNew_user_course_list() != null) {
                            HDNewUserXFormDialog2.Companion.showSafely(getContext(), notice);
                        }
                        break;
                    case "new_benefits"://新手有礼
                        if (notice.getNew_user_gift() != null) {
                            HDNewUserXFormDialog.Companion.showNewUserXFormHalfFragment(getContext(), notice.getNew_user_gift());
                        }
                        break;

                    case "update_app"://app 更新版本
                        Update update = new Update();
                        update.setDownload_url(notice.getDownload_url());
                        update.setNeed_update(notice.getNeed_update());
                        update.setFeature(notice.getFeature());
                        update.setApk_md5(notice.getApk_md5());
                        // Values 1 and 2 both show the dialog, and 2 also makes it non-cancelable;
                        // any other value adds nothing. Showing it also records is_update in the
                        // stored point data.
                        if (update.getNeed_update() == 1 || update.getNeed_update() == 2) {
                            PointData pointData = PointDataManager.loadPointData();
                            pointData.setIs_update(ResourceUtils.getString2(R.string.constants_yes));
                            PointDataManager.savePointData(pointData);
                            DialogFragment fragment;
                            if (!isDestroyed) {
                                fragment = UpdateDialogFragment.newInstance(getActivity(), update);
                                if (update.getNeed_update() == 2) {
                                    fragment.setCancelable(false);
                                }

                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.add(fragment, "updateDialog");
                                // commitAllowingStateLoss lets the dialog be added even after the
                                // activity has saved its state.
                                transaction.commitAllowingStateLoss();
                            }

                        }
                        break;
                    case "business_tips"://弹窗后跳转
                        String page_url = notice.getPage_url();
                        if (!TextUtils.isEmpty(page_url)) {
                            Uri uri = Uri.parse(page_url);
                            Router.getInstance().build(uri).navigation(mContext);
                        }
                        break;
                    case "rob_course"://抢课
                        pendingNotice = notice;
                        showRobCourseDialog(notice, mContext);
                        break;
                    case "operate_tip":
                        WelcomeData jumpInfo = notice.getJump_info();
                        if (jumpInfo != null) {
                            // Times are compared in Unix seconds and both bounds are exclusive.
                            // With start 100 and end 200, now 150 shows the dialog, while now 100
                            // or 200 does not. A blank cover image also skips it.
                            long nowTime = System.currentTimeMillis() / 1000;
                            long start_time = jumpInfo.getStart_time();
                            long end_time = jumpInfo.getEnd_time();
                            if (!TextUtils.isEmpty(jumpInfo.getCover_image()) && (nowTime < end_time) && (nowTime > start_time)) {
                                if (getActivity() == null) {
                                    // Returning here skips clearPendingNotice, so a parked notice
                                    // is kept.
                                    return;
                                }
                                EventOperationDialog eventDialog = EventOperationDialog.newInstance(jumpInfo.getCover_image(), jumpInfo);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.add(eventDialog, "operate_tip");
                                transaction.commitAllowingStateLoss();
                            }
                        }
                        break;
                    case "period":
                    case "learn_time":
                        showLearnTimeDialog(notice, mContext);
                }
                // Reached for every type, including ones with no case, so an unknown type still
                // clears the parked notice.
                clearPendingNotice();
            }
        }
    }

    public void showLearnTimeDialog(Notice item, Context mContext) {
        new LearnTimeDialog(item, mContext).show();
    }

    public void showRobCourseDialog(Notice item, Context mContext) {
        new RobCourseDialog(item, mContext).show();
    }

    @Override
    protected void bindData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }


    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_dialog, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        EltaLixLog.logDebugFormat(TAG, "onResume() called");
        // Resets the flag so the update dialog can be added again.
        isDestroyed = false;
        showPendingNotice();
        initOnce();
    }
}
