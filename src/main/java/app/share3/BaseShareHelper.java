/*
 * Shared base for share helpers, adding the server's share id to a statistics JSONObject.
 */
package app.share3;

import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class BaseShareHelper {

    protected void attachShareId(ShareContentBean shareData, JSONObject statsParam) {
        // If either argument is null, statsParam is left untouched; a failed put is only printed.
        if (null == shareData || null == statsParam) {
            return;
        }

        try {
            statsParam.put("share_id", shareData.getShareId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
