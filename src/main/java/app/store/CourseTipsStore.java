/*
 * Stores playback tip rows built from a CourseVideo, scoped by company id according to the HD
 * mode. saveTips first deletes the rows of the current scope through deleteTipsForCompany and then
 * inserts a new row. findTips reads the first row of the same scope.
 */
package app.store;

import com.eltalix.yanxishe.database.model.CourseTipsModel;
import com.eltalix.yanxishe.entity.CourseVideo;

import app.mode.HDModeSwitchManager;
import account.AccountManager;

import org.litepal.LitePal;

public class CourseTipsStore {
    /**
     * 保存播放提示
     */
    public static boolean saveTips(CourseVideo video, String type, boolean isModel, int courseType) {
        if (video == null) {
            return false;
        }
        // Removes earlier tips of the current scope before the new row is built and inserted.
        deleteTipsForCompany();
        CourseTipsModel model = new CourseTipsModel();
        model.setStudyingList(isModel);
        model.setSkuMode(video.getSku_mode());
        model.setSceneId(video.getSceneId());
        model.setCourseId(video.getCourse_id());
        model.setSemester_id(video.getSemester_id());
        model.setPart_id(video.getPart_id());
        model.setSeries_id(video.getSeries_id());
        model.setKnowledge_id(video.getKnowledge_id());
        model.setType(type);
        model.setCourseType(courseType);
        model.setTitle(video.getTitle());
        model.setAvatar(video.getAvatar());
        model.setBackImage(video.getBack_image());
        model.setProgressChanged(true);
        model.setName(video.getTeacherName());
        model.setIsFm(video.getIs_Fm());
        model.setCompany_id(video.getCompanyId());
        // Returns LitePal's save result, which is false when the insert fails.
        return model.save();
    }

    public static int deleteTipsForCompany() {
        // In mode two, the scope is rows whose company_id equals the account's sku quota;
        // otherwise it is rows with company_id 0 or below. Returns the deleted row count.
        if (HDModeSwitchManager.getInstance().isModeTwo()) {
            return LitePal.deleteAll(CourseTipsModel.class, "company_id = ?", String.valueOf(AccountManager.getInstance().getSkuQuota()));
        } else {
            return LitePal.deleteAll(CourseTipsModel.class, "company_id <= ?", String.valueOf(0));
        }
    }

    /**
     * 统计当前存储的提示模型
     */
    public static int countTips() {
        return LitePal.count(CourseTipsModel.class);
    }

    /**
     * 获取之前存储在数据库中的播放提示
     */
    public static CourseTipsModel findTips() {
        // Uses the same scope as deleteTipsForCompany and returns null when no row matches.
        if (HDModeSwitchManager.getInstance().isModeTwo()) {
            return LitePal.where("company_id = ?", String.valueOf(AccountManager.getInstance().getSkuQuota()))
                    .findFirst(CourseTipsModel.class);
        } else {
            return LitePal.where("company_id <= ?", String.valueOf(0))
                    .findFirst(CourseTipsModel.class);
        }
    }
}
