package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * The rank page: its title and one tab a rank type.
 */
@Getter
@Setter
public class RankTypesListData extends BaseNetData {
    private String page_title;
    private ArrayList<RankItem> rank_type_list;

    /**
     * All rank types come in one response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
