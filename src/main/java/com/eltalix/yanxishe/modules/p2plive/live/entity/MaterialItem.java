/*
 * Holds one courseware entry with name, type, id, related object id and user fields, plus two
 * display flags. Its fields are package-visible or public, so MaterialMeta's constructor reads
 * them directly.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class MaterialItem implements Serializable{
    //中间分隔线标
    boolean isLastOfPptType;
    //左侧分类标
    boolean isFirstOfType;

    public String ware_name;
    public int ware_type;
    public int ware_id;
    public String opuid;
    public String user_name;
    public int user_role;
    /**
     * MaterialMeta(MaterialItem) copies this field as is, as it does the other six data fields,
     * but not the two flags.
     */
    public String rel_objid;

    public String getOpuid() {
        return opuid;
    }

    public String getRel_objid() {
        return rel_objid;
    }

    public String getUser_name() {
        // A null name comes back as an empty string, unlike in MaterialMeta's getter.
        return user_name == null ? "" : user_name;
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

    public boolean isLastOfPptType() {
        return isLastOfPptType;
    }

    public void setFirstOfType(boolean firstOfType) {
        isFirstOfType = firstOfType;
    }

    public void setLastOfPptType(boolean lastOfPptType) {
        isLastOfPptType = lastOfPptType;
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
}
