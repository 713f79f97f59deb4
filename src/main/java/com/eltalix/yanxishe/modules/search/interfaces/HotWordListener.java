/*
 * Single callback that receives the hot-word tab list when it is available.
 */
package com.eltalix.yanxishe.modules.search.interfaces;

import com.eltalix.yanxishe.modules.search.entity.HotWordBean;

import java.util.List;

public interface HotWordListener {
    void onHotKey(List<HotWordBean.TabListBean> words);
}
