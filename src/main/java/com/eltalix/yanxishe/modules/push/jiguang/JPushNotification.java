/*
 * A serializable holder for a JPush notification's title, content, extras map, message id and ROM
 * type. getLinkUriStr returns the "url" extra, or null when the extras map is absent or has no
 * such key.
 */
package com.eltalix.yanxishe.modules.push.jiguang;

import java.io.Serializable;
import java.util.Map;

public class JPushNotification implements Serializable{
    // 推送标题
    String n_title;
    // 推送内容
    String n_content;
    Map<String, String> n_extras;
    String msg_id;
    // rom类型
    String rom_type;

    public String getLinkUriStr() {
        String url = null;
        if(null != n_extras && n_extras.containsKey("url")){
            url = n_extras.get("url");
        }
        return url;
    }
}
