/*
 * Router-provided contract for p2p live: supply its fragment, or open a live session by id with a
 * total time and extra JSON.
 */
package com.eltalix.yanxishe.service.p2plive;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseFragment;

import org.json.JSONObject;

public interface P2pLiveService extends IProvider {
    AbsBaseFragment getP2pLiveFragment();
    void startP2pLive(Context context, String liveId, int totalTime, JSONObject extra);
}
