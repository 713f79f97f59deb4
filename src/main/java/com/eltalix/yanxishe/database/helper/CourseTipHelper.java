/*
 * Keeps one saved course tip per company scope in the LitePal database. saveCourseTip clears the
 * current scope's tip through deleteCourseTips, then inserts a new row built from a CourseVideo.
 * findCourseTip reads the tip back with the same scope filter. The scope is the account's company
 * id when HDModeSwitchManager reports mode two, and rows with company_id of zero or less
 * otherwise, so a tip saved under one scope is neither found nor deleted under the other.
 */
package com.eltalix.yanxishe.database.helper;

import com.eltalix.yanxishe.database.model.CourseTipsModel;
import com.eltalix.yanxishe.entity.CourseVideo;
import app.mode.HDModeSwitchManager;
import account.AccountManager;

import org.litepal.LitePal;

public class CourseTipHelper {

    /**
     * Returns false for a null video without touching the table, and otherwise returns the result
     * of save(). The stored company id comes from the video, not from the account, so
     * findCourseTip returns the row only when that id falls inside the current scope.
     */
    public static boolean saveCourseTip(CourseVideo courseVideo, String type, boolean isInStudyingList, int courseType) {

        if (courseVideo == null) {
            return false;
        }
        // only save one
        deleteCourseTips();

        CourseTipsModel courseTipModel = new CourseTipsModel();
        courseTipModel.setStudyingList(isInStudyingList);
        courseTipModel.setSkuMode(courseVideo.getSku_mode());
        courseTipModel.setSceneId(courseVideo.getSceneId());
        courseTipModel.setCourseId(courseVideo.getCourse_id());
        courseTipModel.setSemester_id(courseVideo.getSemester_id());
        courseTipModel.setPart_id(courseVideo.getPart_id());
        courseTipModel.setSeries_id(courseVideo.getSeries_id());
        courseTipModel.setKnowledge_id(courseVideo.getKnowledge_id());
        courseTipModel.setType(type);
        courseTipModel.setCourseType(courseType);
        courseTipModel.setTitle(courseVideo.getTitle());
        courseTipModel.setAvatar(courseVideo.getAvatar());
        courseTipModel.setBackImage(courseVideo.getBack_image());
        courseTipModel.setProgressChanged(true);
        courseTipModel.setName(courseVideo.getTeacherName());
        courseTipModel.setIsFm(courseVideo.getIs_Fm());
        courseTipModel.setCompany_id(courseVideo.getCompanyId());


        return courseTipModel.save();
    }

    public static int deleteCourseTips() {
        if (HDModeSwitchManager.getInstance().isModeTwo()) {
            return LitePal.deleteAll(CourseTipsModel.class, "company_id = ?", String.valueOf(AccountManager.getInstance().getCompanyId()));
        }
        return LitePal.deleteAll(CourseTipsModel.class, "company_id <= ?", String.valueOf(0));
    }

    /**
     * Counts rows in every company scope, unlike the find and delete methods.
     */
    public static int countCourseTips() {
        return LitePal.count(CourseTipsModel.class);
    }

    public static CourseTipsModel findCourseTip() {

        if (HDModeSwitchManager.getInstance().isModeTwo()) {
            return LitePal.where("company_id = ?", String.valueOf(AccountManager.getInstance().getCompanyId()))
                    .findFirst(CourseTipsModel.class);
        }
        return LitePal.where("company_id <= ?", String.valueOf(0)).findFirst(CourseTipsModel.class);
    }
}
