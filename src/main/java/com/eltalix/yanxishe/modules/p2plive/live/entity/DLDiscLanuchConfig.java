/*
 * Configuration for starting a discussion: the chosen duration and group size, the announcement
 * list, whether to continue the last discussion, now_dis_num and a system config with allowed
 * ranges. getSys_config_obj copies the top-level choices into the system config as its defaults.
 * generalDefaltConfig builds a fallback config with fixed ranges.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * 讨论发起配置
 */
public class DLDiscLanuchConfig extends BaseNetData {

    private int discuss_duration;
    private int group_user_num;
    private List<DLAnnouncement> discuss_notice_list;
    private int last_discuss_is;

    private DLSysConfig sys_config_obj;

    private int now_dis_num;

    /**
     * Duration range {1, 20} with default 10 and user range {2, 8} with default 5;
     * defaultIsLastDiscuss keeps its Java default of false.
     */
    public static DLSysConfig generalDefaltConfig() {
        // 时长1~20，默认10；人数2~8，默认5
        DLSysConfig sysConfig = new DLSysConfig();
        sysConfig.setDiscuss_duration_range(new int[]{1, 20});
        sysConfig.setDiscuss_user_num_range(new int[]{2, 8});
        sysConfig.setDefaultDurationValue(10);
        sysConfig.setDefaultUserNumValue(5);
        return sysConfig;
    }

    public int getDiscuss_duration() {
        return discuss_duration;
    }

    public List<DLAnnouncement> getDiscuss_notice_list() {
        return discuss_notice_list;
    }

    public int getGroup_user_num() {
        return group_user_num;
    }

    public int getLast_discuss_is() {
        return last_discuss_is;
    }

    public int getNow_dis_num() {
        return now_dis_num;
    }

    public DLSysConfig getSys_config_obj() {
        // Writes into the held object on every call, so its defaults always follow the top-level
        // fields. For example, group_user_num 4, discuss_duration 15 and last_discuss_is 1 give
        // defaults 4, 15 and true. When the config is null, nothing is written and null is
        // returned.
        if (null != sys_config_obj) {
            sys_config_obj.setDefaultUserNumValue(group_user_num);
            sys_config_obj.setDefaultDurationValue(discuss_duration);
            sys_config_obj.setDefaultIsLastDiscuss(1 == last_discuss_is);
        }
        return sys_config_obj;
    }

    public void setDiscuss_duration(int discuss_duration) {
        this.discuss_duration = discuss_duration;
    }

    public void setDiscuss_notice_list(List<DLAnnouncement> discuss_notice_list) {
        this.discuss_notice_list = discuss_notice_list;
    }

    public void setGroup_user_num(int group_user_num) {
        this.group_user_num = group_user_num;
    }

    public void setLast_discuss_is(int last_discuss_is) {
        this.last_discuss_is = last_discuss_is;
    }

    public void setNow_dis_num(int now_dis_num) {
        this.now_dis_num = now_dis_num;
    }

    public void setSys_config_obj(DLSysConfig sys_config_obj) {
        this.sys_config_obj = sys_config_obj;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
