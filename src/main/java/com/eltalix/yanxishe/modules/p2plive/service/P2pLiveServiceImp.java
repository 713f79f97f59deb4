/*
 * Passes a request to share a live session on to LiveShareHelper, building a default analytics
 * event when the caller passes none, and supplies the fragment that lists these lives.
 */
package com.eltalix.yanxishe.modules.p2plive.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.p2plive.P2PLiveListFragment;
import com.eltalix.yanxishe.service.p2plive.P2pLiveService;

import org.json.JSONException;
import org.json.JSONObject;

import app.liveshare.LiveShareHelper;

/**
 * ARouter resolves this implementation by its path, so callers reach it through the P2pLiveService
 * interface rather than by class.
 */
@Route(path = "/ugclive/p2pliveservice/live")
public class P2pLiveServiceImp implements P2pLiveService {

    @Override
    public void startP2pLive(Context context, String sslive_id, int action, JSONObject eventObj) {
        // A missing event is replaced by one holding the live id as both sslive_id and content_no,
        // plus a fixed content type; a JSONException is only printed.
        if (eventObj==null){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("sslive_id",String.valueOf(sslive_id));
                jsonObject.put("content_type","学员直播");
                jsonObject.put("content_no",String.valueOf(sslive_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            eventObj=jsonObject;
        }

        LiveShareHelper.getInstance().shareLiveContent(context,String.valueOf(sslive_id),action,eventObj);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public AbsBaseFragment getP2pLiveFragment() {
        return new P2PLiveListFragment();
    }
}
