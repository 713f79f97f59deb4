/*
 * Discovery-feed item that can hold a single RallaLorEntity and a list of them; the two fields are
 * set independently, and nothing here keeps them in step or requires either to be present.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity;

import java.util.List;

public class DiscoveryRallaLorItem extends BaseDiscoveryItemEntity {
    private RallaLorEntity rallaLor;
    private List<RallaLorEntity> rallaLorList;

    public RallaLorEntity getRallaLor() {
        return rallaLor;
    }

    public void setRallaLor(RallaLorEntity rallaLor) {
        this.rallaLor = rallaLor;
    }

    public List<RallaLorEntity> getRallaLorList() {
        return rallaLorList;
    }

    public void setRallaLorList(List<RallaLorEntity> rallaLorList) {
        this.rallaLorList = rallaLorList;
    }
}
