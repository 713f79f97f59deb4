/*
 * Keeps per-type page settings that say whether a page is shown as web and give its URL. One
 * method reads the URL and another inserts or updates the settings.
 */
package app.store;

import android.content.ContentValues;
import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.PageConfigModel;

import java.util.List;

import org.litepal.LitePal;

public class PageConfigStore {

    /**
     * 通过类型来获取webUrl
     */
    public static String getWebUrlByType(String type) {
        List<PageConfigModel> pageConfigModels = LitePal.where("type = ?", type).find(PageConfigModel.class);
        // Only the first row for the type is considered.
        if (pageConfigModels != null && pageConfigModels.size() > 0) {
            PageConfigModel pageConfigModel = pageConfigModels.get(0);
            // A URL is returned only when isWeb is "1" and the URL is non-empty; every other case
            // yields an empty string.
            if (pageConfigModel != null && TextUtils.equals(pageConfigModel.getIsWeb(), "1") && !TextUtils.isEmpty(pageConfigModel.getWebUrl()))
                return pageConfigModel.getWebUrl();
            else
                return "";
        } else {
            return "";
        }
    }

    private static boolean existsByType(String type) {
        return LitePal.isExist(PageConfigModel.class, "type = ?", type);
    }

    public static void saveWebConfig(String type, String isWeb, String webUrl) {
        // When any row of the type exists, isWeb and webUrl are updated on all of them; otherwise
        // a single row is inserted. Repeated saves therefore do not add rows for a type.
        if (existsByType(type)) {
            //更新
            ContentValues contentValues = new ContentValues();
            contentValues.put("isWeb", isWeb);
            contentValues.put("webUrl", webUrl);
            LitePal.updateAll(PageConfigModel.class, contentValues, "type = ?", type);
        } else {
            PageConfigModel pageConfigModel = new PageConfigModel();
            pageConfigModel.setType(type);
            pageConfigModel.setIsWeb(isWeb);
            pageConfigModel.setWebUrl(webUrl);
            pageConfigModel.save();
        }
    }


}
