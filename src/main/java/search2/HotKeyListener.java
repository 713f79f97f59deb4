/*
 * Callback that receives the hot-word tab list once it is available.
 */
package search2;

import com.eltalix.yanxishe.modules.search.entity.HotWordBean;

import java.util.List;

public interface HotKeyListener {
    void onHotKey(List<HotWordBean.TabListBean> tabList);
}
