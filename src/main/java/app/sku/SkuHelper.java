/*
 * Turns product sku codes into display names from string resources and finds the signed-in user's
 * SkuInfo for a code. Codes starting with b_ form a separate group, checked by isBSku and isCxsxy.
 */
package app.sku;

import android.text.TextUtils;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.entity.User;

import java.util.ArrayList;

import account.AccountManager;
import app.common.ResourceUtils;

public class SkuHelper {


    /**
     * 获取对应产品的中文名称（长）
     *
     * @param skuMode 产品标识
     * @return 中文名称
     */
    public static String getSkuTitle(String skuMode) {
        // Switching on a String throws NullPointerException for a null skuMode; codes not listed,
        // such as b_cxsxy, get the default title.
        switch (skuMode) {
            case "all":
                return "全部";
            case "sxy":
                return ResourceUtils.getString2(R.string.sku_sxy2018);
            case "sxy19":
                return ResourceUtils.getString2(R.string.sku_sxy2019);
            case "ofsxy":
                return ResourceUtils.getString2(R.string.sku_ofsxy);
            case "cxy":
                return ResourceUtils.getString2(R.string.sku_cxy2018);
            case "cxy20":
                return ResourceUtils.getString2(R.string.sku_cxy2020);
            case "cxy19":
                return ResourceUtils.getString2(R.string.sku_cxy2019);
            case "qkl":
                return ResourceUtils.getString2(R.string.sku_qkl);
            case "yxs":
                return ResourceUtils.getString2(R.string.sku_yxs);
            case "cxxy":
                return ResourceUtils.getString2(R.string.sku_cxxy);
            default:
                return "X学院";
        }
    }

    /**
     * Find sku info.
     *
     * @param skuMode the sku mode
     * @return the sku info
     */
    public static User.SkuInfo findSkuInfo(String skuMode) {
        // Returns null when no user is signed in, the user has no sku list, or no entry matches.
        if (AccountManager.getInstance().getUser() == null) {
            return null;
        }
        ArrayList<User.SkuInfo> skuInfos = AccountManager.getInstance().getUser().getSkuInfos();
        if (skuInfos == null) {
            return null;
        }
        for (User.SkuInfo s : skuInfos) {
            // TextUtils.equals treats two nulls as equal, so a null skuMode matches an entry whose
            // mode is null; the first match wins when modes repeat.
            if (TextUtils.equals(s.getSkuMode(), skuMode)) {
                return s;
            }
        }
        return null;
    }

    /**
     * 获取对应产品的中文名称（短）
     *
     * @param skuMode 产品标识
     * @return 中文名称
     */
    public static String getSkuShortName(String skuMode) {
        // Year variants collapse to one short name, e.g. cxy19 and cxy22 both give sku_cxy;
        // unknown codes give an empty string, and null throws NullPointerException.
        switch (skuMode) {
            case "cxy22":
            case "cxy20":
            case "cxy19":
            case "cxy":
                return ResourceUtils.getString2(R.string.sku_cxy);
            case "sxy19":
            case "sxy":
                return ResourceUtils.getString2(R.string.sku_sxy);
            case "ofsxy":
                return ResourceUtils.getString2(R.string.sku_ofsxy);
            case "qkl":
                return ResourceUtils.getString2(R.string.sku_qkl);
            case "yxs":
                return ResourceUtils.getString2(R.string.sku_yxs);
            case "cxxy":
                return ResourceUtils.getString2(R.string.sku_cxxy);
            default:
                return "";
        }
    }

    public static boolean isCxsxy(String skuMode) {
        // Null or empty codes never count as a match.
        if (TextUtils.isEmpty(skuMode)) {
            return false;
        }
        // Exact match, so a true result here also means isBSku is true.
        return skuMode.equals("b_cxsxy");
    }

    public static boolean isBSku(String skuMode) {
        if (TextUtils.isEmpty(skuMode)) {
            return false;
        }
        // Any code with the b_ prefix counts, e.g. b_cxsxy gives true and cxy gives false.
        return skuMode.startsWith("b_");
    }
}
