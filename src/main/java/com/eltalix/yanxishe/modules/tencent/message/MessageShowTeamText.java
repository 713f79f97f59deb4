/*
 * Models a team-invite message, reported as MESSAGE_SHOW_INVITE_JOIN_TEAM, whose data sits in a
 * nested InviteObj that itself holds a TeamObj and a UserObj. The convenience getters walk that
 * nesting and return an empty string whenever a link is null or the value is empty, so display
 * code can use their results without null checks. The nested classes are Serializable, so any
 * non-null objects in their fields, such as the TeamObj, must also be serializable for an invite
 * to serialize.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.tencent.entity.TeamObj;

import java.io.Serializable;
import java.util.List;

public class MessageShowTeamText extends EltaLixMessageBasic {

    private InviteObj invite_obj;
    private List<Label> user_title_list;

    public String getContent() {
        if (invite_obj != null && !TextUtils.isEmpty(invite_obj.getTxt())) {
            return invite_obj.getTxt();
        }
        return "";
    }

    /**
     * Checks invite_obj and team_obj for null before following the call chain, so a partly filled
     * invite yields "" instead of throwing.
     */
    public String getImgUrl() {
        if (invite_obj != null && invite_obj.getTeam_obj() != null && !TextUtils.isEmpty(invite_obj.getTeam_obj().getHead_img())) {
            return invite_obj.getTeam_obj().getHead_img();
        }
        return "";
    }

    public InviteObj getInvite_obj() {
        return invite_obj;
    }

    public String getJumpUrl() {
        if (invite_obj != null && !TextUtils.isEmpty(invite_obj.getJump_url())) {
            return invite_obj.getJump_url();
        }
        return "";
    }

    @Override
    public MessageProtocol getMsgProtocolType() {
        return MessageProtocol.MESSAGE_SHOW_INVITE_JOIN_TEAM;
    }

    public String getTeamName() {
        if (invite_obj != null && invite_obj.getTeam_obj() != null && !TextUtils.isEmpty(invite_obj.getTeam_obj().getName())) {
            return invite_obj.getTeam_obj().getName();
        }
        return "";
    }

    public String getTeamOwnerTitle() {
        if (invite_obj != null && invite_obj.getTeam_obj() != null && invite_obj.getTeam_obj().getOwner_obj() != null) {
            return "组长：" + invite_obj.getTeam_obj().getOwner_obj().getName() + "　" + invite_obj.getTeam_obj().getOwner_obj().getTitle();
        }
        return "";
    }

    public List<Label> getUser_title_list() {
        return user_title_list;
    }

    public void setInvite_obj(InviteObj invite_obj) {
        this.invite_obj = invite_obj;
    }

    public void setUser_title_list(List<Label> user_title_list) {
        this.user_title_list = user_title_list;
    }

    /**
     * Payload of the invite as Gson fills it from the message JSON; jump_url and txt back
     * getJumpUrl and getContent above, and team_obj backs the team getters.
     */
    public static class InviteObj implements Serializable {

        private String jump_url; //String 跳转url
        private List<String> not_show_uid_list; //List 不现实的用户ID
        //team_obj	Object	小组信息对象
        private TeamObj team_obj;
        //txt	String	文本内容
        private String txt;
        //user_obj 用户信息
        private UserObj user_obj;

        public String getJump_url() {
            return jump_url;
        }

        public List<String> getNot_show_uid_list() {
            return not_show_uid_list;
        }

        public TeamObj getTeam_obj() {
            return team_obj;
        }

        public String getTxt() {
            return txt;
        }

        public UserObj getUser_obj() {
            return user_obj;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setNot_show_uid_list(List<String> not_show_uid_list) {
            this.not_show_uid_list = not_show_uid_list;
        }

        public void setTeam_obj(TeamObj team_obj) {
            this.team_obj = team_obj;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setUser_obj(UserObj user_obj) {
            this.user_obj = user_obj;
        }
    }


    /**
     * Minimal user record inside an invite; toString prints both fields and shows any null field
     * as null.
     */
    public static class UserObj implements Serializable {

        private String user_id;
        private String name;

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            return "UserObj{" +
                    "user_id='" + user_id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
