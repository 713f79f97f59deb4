/*
 * Warns through the activity's message display when the device is online over a non-Wi-Fi network,
 * with the wording suffixed according to which live screen is showing.
 */
package com.eltalix.yanxishe.modules.p2plive.live.utils;

import com.eltalix.astonmartin.NetUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.TCAudienceActivity;
import com.eltalix.yanxishe.modules.p2plive.live.TCCameraAnchorActivity;
import com.eltalix.yanxishe.modules.p2plive.live.VideoReplayRoomActivity;

public class NetWarnningHelper {

    public static void showMobileDataWarning(AbsBaseActivity activity){
        if(activity == null){
            return;
        }
        // Nothing is shown when offline or on Wi-Fi. Anchor, audience and replay screens each add
        // their own suffix, and any other activity gets only the base "using mobile data" text.
        if(NetUtils.isNetworkConnected() && !NetUtils.isWifi()){
            String text = "正在使用手机流量";
            if(activity instanceof TCCameraAnchorActivity){
                text += "进行直播";
            }else if(activity instanceof TCAudienceActivity){
                text += "观看直播";
            }else if(activity instanceof VideoReplayRoomActivity){
                text += "观看回放";
            }
            activity.showMsg(text);
        }

    }
}
