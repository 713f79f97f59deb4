/*
 * Reads and writes the single red-dot state row kept in the LitePal table for PointData, and turns
 * its string flags into booleans for the UI. savePoint stores a row and then posts a refresh
 * Intent on RxBus so listeners can redraw their dots. Every query method reads through
 * getPointData, which never returns null. reportRedDot sends a dot type to the server through
 * RedDotApi and leaves the local data alone.
 */
package com.eltalix.yanxishe.model;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.model.PointData;

import org.litepal.LitePal;

import app.pay2.RedDotApi;

public class PointUtils {


    /**
     * 保存或更新
     *
     * @param pointData 红点数据
     */
    public static void savePoint(PointData pointData) {
        try {
            // A positive id means the row already exists, so it is updated in place by that id;
            // otherwise a new row is inserted. If either branch throws, the exception is printed
            // and the refresh broadcast below is skipped.
            if (pointData.getId() > 0) {
                pointData.update(pointData.getId());
            } else {
                pointData.save();
            }
            //发广播
            RxBus.getInstance().post(new Intent("RECEIVER_ACTION_REFRESH_DOT"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PointData getPointData() {
        PointData pointDatas = null;
        try {

            // findFirst yields null when the table is empty, so on first launch the code falls
            // through to the empty object below.
            pointDatas = LitePal.findFirst(PointData.class);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
        if (pointDatas != null) {
            return pointDatas;
        }
        // Callers get a fresh, unsaved PointData both when the table is empty and when the query
        // throws, so they can call getters without a null check.
        return new PointData();
    }


    public static boolean hasRedDot() {
        try {
            PointData pointData = getPointData();
            // The team button dot is on unless its value is exactly "no", so a null or empty value
            // still shows it. The other two flags need an exact "yes".
            boolean isRedDotTeamBtn = !TextUtils.equals(pointData.getRed_dot_tab_my_team_btn(), "no");
            boolean isStudyingRemind = TextUtils.equals(pointData.getStudying_remind(), "yes");
            boolean isRedDotTeamAnnouncement = TextUtils.equals(pointData.getRed_dot_tab_my_team_announcement(), "yes");
            return isRedDotTeamBtn || isRedDotTeamAnnouncement || isStudyingRemind;
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
        return false;
    }

    public static boolean hasNewCourse() {
        try {
            return TextUtils.equals(getPointData().getCourse_new(), "yes");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.logException(e);
        }
        return false;
    }

    /**
     * 上报红点状态
     *
     * @param type 红点类型
     */
    public static void reportRedDot(int type) {
        final RemRedDotPost redDotPost = new RemRedDotPost();
        redDotPost.setDot_type(type);
        // Passes null as the callback, so the response is not handled here and local PointData is
        // not changed.
        HttpRxCom.subscribeWithCallback(HttpRestManager.getInstance()
                .createService(RedDotApi.class).postRedDot(redDotPost), null);
    }

    public static boolean hasPendingNotice() {
        Application app = ApplicationContextHolder.getInstance().getApplication();
        PointData pointData = getPointData();

        boolean purchase = StringUtils.isYes(pointData.getIs_buy());
        boolean invite = StringUtils.isYes(pointData.getUser_invite());
        boolean feedback = StringUtils.isYes(pointData.getFeedBack());
        boolean share = StringUtils.isYes(pointData.getUser_spread());
        boolean update = StringUtils.isYes(pointData.getIs_update());
        boolean help = StringUtils.isYes(pointData.getCustomer());
        boolean download = StringUtils.isYes(pointData.getIs_download());
        boolean paper = StringUtils.isYes(pointData.getNew_paper());
        boolean newInvite = StringUtils.isYes(pointData.getNew_invite_leanrn());

        // These three flags come from EltaLixSP, not from PointData. Only the home dot needs the
        // Application.
        boolean home = EltaLixSP.getInstance().hasHomeDot(app);
        boolean scholarship = EltaLixSP.getInstance().hasScholarshipDot();
        boolean share2 = EltaLixSP.getInstance().hasShareDot();

        // Combines nine flags from PointData with the three from EltaLixSP; any single one of them
        // makes a notice pending.
        boolean canPop = purchase || download || update || help || home || invite || paper || scholarship || feedback || share || newInvite || share2;
        return canPop;
    }
}
