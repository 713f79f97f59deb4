/*
 * Holds one page of a paged colleague list: a page title plus a wrapper object whose card list is
 * handed to the list base class through getList. Both overrides read only that wrapper, so a
 * missing wrapper yields a null list and no more data.
 */
package com.eltalix.yanxishe.modules.company.modules.mine.entity;

import com.eltalix.template.simplelist.entity.BaseNetListData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class ColleaguesData extends BaseNetListData<CompanyTaskProForUser> {
    private String page_title;
    private UserListInfo user_list;

    public String getPage_title() {
        return page_title;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public UserListInfo getUser_list() {
        return user_list;
    }

    public void setUser_list(UserListInfo user_list) {
        this.user_list = user_list;
    }

    @Override
    public boolean hasMoreData() {
        // True only when the wrapper exists and its card list has at least one entry; a page with
        // 0 cards, or a null list, returns false.
        return user_list != null && !CollectionUtils.isEmpty(user_list.getUser_list_card());
    }

    @Override
    public List<CompanyTaskProForUser> getList() {
        return user_list == null ? null : user_list.getUser_list_card();
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ColleaguesData.
     */
    public class UserListInfo implements Serializable {
        private List<CompanyTaskProForUser> user_list_card;

        public List<CompanyTaskProForUser> getUser_list_card() {
            return user_list_card;
        }

        public void setUser_list_card(List<CompanyTaskProForUser> user_list_card) {
            this.user_list_card = user_list_card;
        }
    }
}
