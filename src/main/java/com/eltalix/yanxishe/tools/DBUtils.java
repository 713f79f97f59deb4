/*
 * Stores small flags and strings in the FirstIndexData table through LitePal, using the first_key
 * column as the lookup key. Reads take the first matching row and fall back to a default when
 * there is none. Writes go through saveFirstIndex, which reuses an existing row or creates one.
 * isWebViewFlagEnabled adds a privacy check and a device-dependent default on top of a stored
 * boolean.
 */
package com.eltalix.yanxishe.tools;

import android.os.Build;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.PrivacyPolicyHelper;
import com.eltalix.yanxishe.database.model.FirstIndexData;
import com.eltalix.yanxishe.modules.customer.backgroundsetting.BrandUtils;

import java.util.List;

import org.litepal.LitePal;

public class DBUtils {

    public static String selectYanzhiKey = "is_select_yanzhi";

    public static void clearSelectFlag() {
        deleteByKey(selectYanzhiKey);
    }


    public static void deleteByKey(String key) {
        // Deletes every row with this key, not only the first one.
        LitePal.deleteAll(FirstIndexData.class, "first_key = ?", key);
    }

    public static boolean getBooleanByKey(String key, boolean defaultValue) {
        List<FirstIndexData> queryList = LitePal.where("first_key = ?", key)
                .find(FirstIndexData.class);
        // When a key has several rows, only the first row returned is read.
        if (ArrayUtils.isValidIndex(queryList, 0)) {
            FirstIndexData bgVersionEntity = queryList.get(0);
            return bgVersionEntity.isFirst4Boolean();
        }
        return defaultValue;
    }

    public static String getStringByKey(String key) {
        List<FirstIndexData> queryList = LitePal.where("first_key = ?", key)
                .find(FirstIndexData.class);
        if (ArrayUtils.isValidIndex(queryList, 0)) {
            FirstIndexData bgVersionEntity = queryList.get(0);
            return bgVersionEntity.getFirst4String();
        }
        // A missing key gives null, not "".
        return null;
    }

    public static boolean isWebViewFlagEnabled() {
        // Without privacy consent the flag reads false, whatever value is stored.
        if (!PrivacyPolicyHelper.isPrivacyAgreed()) {
            return false;
        }
        boolean defaultValue = false;
        // The default becomes true when BrandUtils.isVivo() holds and the API level is 21 or 22. A
        // stored web_view_used_key value overrides this default either way.
        if (BrandUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            defaultValue = true;
        }
        return getBooleanByKey("web_view_used_key", defaultValue);
    }


    private static boolean saveFirstIndex(String key, boolean isFirst, String content, int id) {
        List<FirstIndexData> queryList = LitePal.where("first_key = ?", key)
                .find(FirstIndexData.class);
        if (ArrayUtils.isValidIndex(queryList, 0)) {
            FirstIndexData bgVersionEntity = queryList.get(0);
            // The existing row is deleted before its fields are set and it is saved again.
            bgVersionEntity.delete();
            bgVersionEntity.setFirst4Boolean(isFirst);
            bgVersionEntity.setFirst4Int(id);
            bgVersionEntity.setFirst4String(content);
            return bgVersionEntity.save();
        }

        // No row exists for the key yet, so a new one is created with it.
        FirstIndexData bgVersionEntity = new FirstIndexData();
        bgVersionEntity.setFirst_key(key);
        bgVersionEntity.setFirst4Boolean(isFirst);
        bgVersionEntity.setFirst4Int(id);
        bgVersionEntity.setFirst4String(content);
        return bgVersionEntity.save();
    }


    public static boolean putBoolean(String key, boolean value) {
        // A boolean is stored with empty content and int 0, while putString stores false as the
        // boolean. Each write therefore replaces both kinds of value for the key.
        return saveFirstIndex(key, value, "", 0);
    }


    public static boolean putString(String key, String content) {
        return saveFirstIndex(key, false, content, 0);
    }

}
