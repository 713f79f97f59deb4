/*
 * Holds one entry's data as plain fields with a getter and setter for each, and the class is
 * Serializable. Gson's @SerializedName sits on the first three fields; the rest are matched to
 * JSON keys by their field names. There is no logic: each setter stores its argument and each
 * getter returns it unchanged. toString prints every field on one line for logging.
 */
package com.eltalix.yanxishe.modules.branch.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyBranch implements Serializable{

    /**
     * The annotated key is spelled exactly like the field, so the annotation keeps the JSON key
     * fixed if the field is ever renamed; unannotated fields would change key with their name.
     */
    @SerializedName("community_state")
    private int community_state;
    @SerializedName("community_id")
    private String community_id;
    @SerializedName("name")
    private String name;
    /**
     * Here notice is a list of strings, while BranchList's notice is a single String, so the two
     * cannot be assigned to each other directly.
     */
    private List<String>   notice;
    /**
     * A primitive int, so a JSON payload without this key leaves it at 0 rather than null; the
     * same applies to community_state.
     */
    private int class_id;
    private String image;
    private String user_type;
    /**
     * Despite its plural name this is one String, not a parsed list, and callers must split or
     * parse it themselves.
     */
    private String join_class_list;
    private String sku_mode;
    private String class_name;
    private String jump_url;

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getCommunity_state() {
        return community_state;
    }

    public void setCommunity_state(int community_state) {
        this.community_state = community_state;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * object.
     */
    public List<String> getNotice() {
        return notice;
    }

    public void setNotice(List<String> notice) {
        this.notice = notice;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getJoin_class_list() {
        return join_class_list;
    }

    public void setJoin_class_list(String join_class_list) {
        this.join_class_list = join_class_list;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example name='null'.
        return "MyBranch{" +
                "community_state=" + community_state +
                ", community_id='" + community_id + '\'' +
                ", name='" + name + '\'' +
                ", notice=" + notice +
                ", class_id=" + class_id +
                ", image='" + image + '\'' +
                ", user_type='" + user_type + '\'' +
                ", join_class_list='" + join_class_list + '\'' +
                ", sku_mode='" + sku_mode + '\'' +
                ", class_name='" + class_name + '\'' +
                ", jump_url='" + jump_url + '\'' +
                '}';
    }
}
