/*
 * Keeps small per-key flags and strings as LitePal FirstIndexData rows, matched on the first_key
 * column. Reads take the first matching row and otherwise fall back to a default. Writes go
 * through saveFirstIndex, which rewrites an existing row or inserts a new one, and each put method
 * fills the fields it does not use with fixed values. isWebViewUsed adds an agreement check and a
 * device-specific default on top of one stored key.
 */
package com.eltalix.yanxishe.tools;

import android.os.Build;

import app.common.AgreementUtils;
import app.common.CollectionUtils;
import app.devicesettings.DeviceBrandChecker;

import com.eltalix.yanxishe.database.model.FirstIndexData;

import java.util.List;

import org.litepal.LitePal;

/**
 * 第一次存取辅助类
 */
public class FirstIndexStore {


    public static String yanzhiSelectKey = "is_select_yanzhi";
    public static void clearYanzhiSelect() {
        deleteByKey(yanzhiSelectKey);
    }

    /**
     * Removes every row with this key, so duplicate rows go as well.
     */
    public static void deleteByKey(String firstKey) {
        LitePal.deleteAll(FirstIndexData.class, "first_key = ?", firstKey);
    }

    public static boolean getBoolean(String firstKey, boolean defaultBoolean) {
        List<FirstIndexData> firstIndexData = LitePal.where("first_key = ?", firstKey).find(FirstIndexData.class);
        // Only the first row found is read; with no row the caller's default comes back.
        if (CollectionUtils.isValidIndex(firstIndexData, 0)) {
            FirstIndexData currentData = firstIndexData.get(0);
            return currentData.isFirst4Boolean();
        }
        return defaultBoolean;
    }
    public static String getString(String firstKey){
        List<FirstIndexData> firstIndexData = LitePal.where("first_key = ?", firstKey).find(FirstIndexData.class);
        if (CollectionUtils.isValidIndex(firstIndexData, 0)) {
            FirstIndexData currentData = firstIndexData.get(0);
            return currentData.getFirst4String();
        }
        return null;
    }
    public static boolean isWebViewUsed() {
        // Until the agreement is accepted this returns false without touching the database.
        if(!AgreementUtils.isAgreed())
            return false;
        boolean defaultValue = false;
        // The default is true only on Vivo devices running API 21 or 22; a value stored under
        // web_view_used_key overrides it.
        if (DeviceBrandChecker.isVivo() && Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP&& Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            defaultValue = true;
        }
        return getBoolean("web_view_used_key",defaultValue);
    }



    /**
     * An existing row for the key is replaced. Otherwise a new row is created. Returns the result of
     * save().
     */
    private static boolean saveFirstIndex(String firstkey, boolean first4Bol, String first4string, int first4Int) {
        //如果key有值，则更新这条数据
        List<FirstIndexData> firstIndexData = LitePal.where("first_key = ?", firstkey).find(FirstIndexData.class);
        if (CollectionUtils.isValidIndex(firstIndexData, 0)) {
            FirstIndexData currentData = firstIndexData.get(0);
            // The row is deleted and then saved again with the new values; its first_key is not
            // touched, so the key stays the same.
            currentData.delete();
            currentData.setFirst4Boolean(first4Bol);
            currentData.setFirst4Int(first4Int);
            currentData.setFirst4String(first4string);
            return currentData.save();
        }else {
            FirstIndexData newData = new FirstIndexData();
            newData.setFirst_key(firstkey);
            newData.setFirst4Boolean(first4Bol);
            newData.setFirst4Int(first4Int);
            newData.setFirst4String(first4string);
            return newData.save();
        }
    }
    public static boolean putBoolean(String firstkey, boolean first4Bol) {
        return saveFirstIndex(firstkey,first4Bol,"",0);
    }
    public static boolean putString(String firstkey, String first4string) {
        // putString stores false as the boolean, so getBoolean on a key last written by putString
        // returns false rather than the caller's default.
        return saveFirstIndex(firstkey,false, first4string,0);
    }
}
