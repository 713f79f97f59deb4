/*
 * Maps SKU mode codes to localized display names or short names through string resources, and
 * looks up the current user's SkuInfo for a mode. Every method is static and keeps no state. The
 * user lookup reads the signed-in account from AccountManager on each call.
 */
package com.eltalix.yanxishe.modules.sku.helper;

import android.text.TextUtils;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.me.model.AccountManager;

import java.util.ArrayList;

public class SkuHelper {

    /**
     * Codes that match no case keep the default name, and "all" maps to a fixed literal instead of
     * a resource. skuMode must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static String getSkuDisplayName(String skuMode) {
        String skuName = "X学院";

        switch (skuMode) {
            case "cxy":
                skuName = ResUtils.getString2(R.string.sku_cxy2018);
                break;
            case "sxy":
                skuName = ResUtils.getString2(R.string.sku_sxy2018);
                break;
            case "cxy19":
                skuName = ResUtils.getString2(R.string.sku_cxy2019);
                break;
            case "sxy19":
                skuName = ResUtils.getString2(R.string.sku_sxy2019);
                break;
            case "cxy20":
                skuName = ResUtils.getString2(R.string.sku_cxy2020);
                break;
            case "qkl":
                skuName = ResUtils.getString2(R.string.sku_qkl);
                break;
            case "ofsxy":
                skuName = ResUtils.getString2(R.string.sku_ofsxy);
                break;
            case "cxxy":
                skuName = ResUtils.getString2(R.string.sku_cxxy);
                break;
            case "yxs":
                skuName = ResUtils.getString2(R.string.sku_yxs);
                break;
            case "all":
                skuName = "全部";
                break;
        }
        return skuName;
    }

    /**
     * Folds year variants into one name: "cxy19", "cxy20" and "cxy22" all give the same string as
     * "cxy". Unlike getSkuDisplayName, an unknown code or "all" gives an empty string. A null
     * skuMode throws NullPointerException.
     */
    public static String getSkuShortName(String skuMode) {
        String skuName = "";

        switch (skuMode) {
            case "cxy":
            case "cxy19":
            case "cxy20":
            case "cxy22":
                skuName = ResUtils.getString2(R.string.sku_cxy);
                break;
            case "sxy":
            case "sxy19":
                skuName = ResUtils.getString2(R.string.sku_sxy);
                break;
            case "qkl":
                skuName = ResUtils.getString2(R.string.sku_qkl);
                break;
            case "ofsxy":
                skuName = ResUtils.getString2(R.string.sku_ofsxy);
                break;
            case "cxxy":
                skuName = ResUtils.getString2(R.string.sku_cxxy);
                break;
            case "yxs":
                skuName = ResUtils.getString2(R.string.sku_yxs);
                break;
        }
        return skuName;
    }

    /**
     * Returns the first SkuInfo whose mode equals skuMode. It returns null when no user is signed
     * in, when the user has no list, or when nothing matches. TextUtils.equals lets a null skuMode
     * match an entry with a null mode.
     */
    public static User.SkuInfo findSkuInfo(String skuMode) {
        if (AccountManager.getInstance().getCurrentUser() == null) return null;
        ArrayList<User.SkuInfo> skuInfos = AccountManager.getInstance().getCurrentUser().getSkuInfos();
        if (skuInfos == null) return null;

        for (User.SkuInfo skuInfo : skuInfos) {
            if (TextUtils.equals(skuInfo.getSkuMode(), skuMode)) {
                return skuInfo;
            }
        }
        return null;
    }

    public static boolean isCxsxyMode(String skuMode) {
        if (TextUtils.isEmpty(skuMode)) return false;
        return skuMode.equals("b_cxsxy");
    }

    /**
     * Null or empty input returns false before any string test, so this check and isCxsxyMode both
     * accept null. "b_cxsxy" also passes this prefix test.
     */
    public static boolean isBPrefixSku(String skuMode) {
        if (TextUtils.isEmpty(skuMode)) return false;
        return skuMode.startsWith("b_");
    }
}
