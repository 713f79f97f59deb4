/*
 * Stores, per page type, a web flag and a URL in the database, and returns the URL only when the
 * flag enables it.
 */
package com.eltalix.yanxishe.database.helper;

import android.content.ContentValues;
import android.text.TextUtils;

import com.eltalix.yanxishe.database.model.PageConfigModel;

import java.util.List;

import org.litepal.LitePal;

public class PageConfigHelper {

    /**
     * Returns the first matching row's URL only when its isWeb is exactly "1" and the URL is
     * non-empty. A missing row, any other flag value or an empty URL all give "", so callers can
     * test the result with isEmpty.
     */
    public static String getWebUrl(String type) {
        List<PageConfigModel> pageConfigModels = LitePal.where("type = ?", type).find(PageConfigModel.class);
        if (pageConfigModels != null && pageConfigModels.size() > 0) {
            PageConfigModel pageConfigModel = pageConfigModels.get(0);
            if (pageConfigModel != null && TextUtils.equals(pageConfigModel.getIsWeb(), "1")
                    && !TextUtils.isEmpty(pageConfigModel.getWebUrl())) {
                return pageConfigModel.getWebUrl();
            }
        }
        return "";
    }

    private static boolean isConfigExist(String type) {
        return LitePal.isExist(PageConfigModel.class, "type = ?", type);
    }

    /**
     * Inserts the config for the given page type, or updates it if it already exists.
     *
     * @param isWeb "1" when the page is shown as a web page
     */
    public static void saveConfig(String page, String isWeb, String url) {

        if (!isConfigExist(page)) {
            PageConfigModel offlineModel = new PageConfigModel();
            offlineModel.setType(page);
            offlineModel.setIsWeb(isWeb);
            offlineModel.setWebUrl(url);
            offlineModel.save();

            return;
        }


        // The keys must match the model's column names. updateAll changes every row with this
        // type, not just one.
        ContentValues values = new ContentValues();
        values.put("isWeb", isWeb);
        values.put("webUrl", url);
        LitePal.updateAll(PageConfigModel.class, values, "type = ?", page);
    }


}
