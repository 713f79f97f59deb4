/*
 * Request body wrapping a list of OfflinePlayData records under the key action_list; the list is
 * held exactly as it was set.
 */
package com.eltalix.yanxishe.modules.data.entity.post;

import com.eltalix.yanxishe.base.BasePost;
import com.eltalix.yanxishe.modules.data.entity.OfflinePlayData;

import java.util.List;

public class OfflinePlayPost extends BasePost {
    private List<OfflinePlayData> action_list;

    public void setAction_list(List<OfflinePlayData> action_list) {
        this.action_list = action_list;
    }

    public List<OfflinePlayData> getAction_list() {
        return action_list;
    }
}
