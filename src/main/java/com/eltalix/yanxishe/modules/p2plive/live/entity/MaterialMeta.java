/*
 * Holds one courseware entry for display: name, type, id, related object id, user fields and two
 * layout flags. MaterialData.initLocalState creates entries with the no-argument constructor and
 * sets the flags. The second constructor copies the data fields of a MaterialItem.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class MaterialMeta implements Serializable{
    //中间分隔线标
    boolean isMiddleOfTypes;
    //左侧分类标
    boolean isFirstOfType;

    String ware_name;
    int ware_type;
    int ware_id;
    String opuid;
    String user_name;
    int user_role;
    String rel_objid;

    public String getOpuid() {
        return opuid;
    }

    public String getRel_objid() {
        return rel_objid;
    }

    public String getUser_name() {
        // Returns null when no name was set, whereas MaterialItem's getter returns an empty
        // string.
        return user_name;
    }

    public int getUser_role() {
        return user_role;
    }

    public int getWare_id() {
        return ware_id;
    }

    public String getWare_name() {
        return ware_name;
    }

    public int getWare_type() {
        return ware_type;
    }

    public boolean isFirstOfType() {
        return isFirstOfType;
    }

    public boolean isMiddleOfTypes() {
        // True only on the last PPT entry, and only when both PPT and video entries exist, as set
        // by MaterialData.initLocalState.
        return isMiddleOfTypes;
    }

    public void setFirstOfType(boolean firstOfType) {
        isFirstOfType = firstOfType;
    }

    public void setMiddleOfTypes(boolean middleOfTypes) {
        isMiddleOfTypes = middleOfTypes;
    }

    public void setOpuid(String opuid) {
        this.opuid = opuid;
    }

    public void setRel_objid(String rel_objid) {
        this.rel_objid = rel_objid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_role(int user_role) {
        this.user_role = user_role;
    }

    public void setWare_id(int ware_id) {
        this.ware_id = ware_id;
    }

    public void setWare_name(String ware_name) {
        this.ware_name = ware_name;
    }

    public void setWare_type(int ware_type) {
        this.ware_type = ware_type;
    }

    public MaterialMeta() {
    }

    /**
     * Copies the seven data fields but not isMiddleOfTypes or isFirstOfType, which stay false. A
     * null item throws NullPointerException.
     */
    public MaterialMeta(MaterialItem item) {
        ware_id = item.ware_id;
        ware_type = item.ware_type;
        ware_name = item.ware_name;
        opuid = item.opuid;
        user_name = item.user_name;
        user_role = item.user_role;
        rel_objid = item.rel_objid;
    }
}
