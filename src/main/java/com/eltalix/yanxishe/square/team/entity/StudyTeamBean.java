/*
 * Models one network response for the study team list: the team page, a source id and type, an
 * activity banner, a create-team link with its message, and a flag that shows or hides the filter
 * screen. hasMoreData drives paging from whether team_list has entries. The nested beans describe
 * parts of a team entry. ButtonObjBean maps its op_type to background drawables, text colour and
 * icons, so the view needs no logic of its own. TeamOpResult reuses ButtonObjBean for the button
 * shown after an action.
 */
package com.eltalix.yanxishe.square.team.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj;
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamUser;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

public class StudyTeamBean extends BaseNetData {

    /**
     * total is kept as a String, unlike the int id and type fields.
     */
    private String total;
    private int source_id;
    private int source_type;
    private List<TeamObj> team_list;
    private ActivityObjBean activity_obj;
    private String create_team_url;
    private String create_team_msg;

    public ActivityObjBean getActivity_obj() {
        return activity_obj;
    }

    public String getCreate_team_msg() {
        return create_team_msg;
    }

    public String getCreate_team_url() {
        return create_team_url;
    }

    public int getIs_show_screen() {
        return is_show_screen;
    }

    public void setActivity_obj(ActivityObjBean activity_obj) {
        this.activity_obj = activity_obj;
    }

    public void setCreate_team_msg(String create_team_msg) {
        this.create_team_msg = create_team_msg;
    }

    public void setCreate_team_url(String create_team_url) {
        this.create_team_url = create_team_url;
    }

    public void setIs_show_screen(int is_show_screen) {
        this.is_show_screen = is_show_screen;
    }

    /**
     * Raw flag from the response; read it through isShowScreen rather than comparing the value
     * directly.
     */
    private int is_show_screen;

    public String getTotal() {
        return total;
    }

    public int getSource_id() {
        return source_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public List<TeamObj> getTeam_list() {
        return team_list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setTeam_list(List<TeamObj> team_list) {
        this.team_list = team_list;
    }

    /**
     * Reports more data whenever team_list has entries, as judged by CollectionUtils.isEmpty, so a
     * page with no teams ends loading.
     */
    @Override
    public boolean hasMoreData() {
        return !CollectionUtils.isEmpty(team_list);
    }

    /**
     * Only the value 1 shows the screen; 0, or any other number, hides it.
     */
    public boolean isShowScreen() {
        return is_show_screen == 1;
    }

    /**
     * is_show_screen is not included in this string.
     */
    @Override
    public String toString() {
        return "StudyTeamBean{" +
                "total='" + total + '\'' +
                ", source_id=" + source_id +
                ", source_type=" + source_type +
                ", team_list=" + team_list +
                ", activity_obj=" + activity_obj +
                ", create_team_url='" + create_team_url + '\'' +
                ", create_team_msg='" + create_team_msg + '\'' +
                '}';
    }

    /**
     * Pairs a banner image with the link opened when it is tapped.
     */
    public static class ActivityObjBean implements Serializable {

        private String img_url;
        private String jump_url;

        public String getImg_url() {
            return img_url;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        @Override
        public String toString() {
            return "ActivityObjBean{" +
                    "img_url='" + img_url + '\'' +
                    ", jump_url='" + jump_url + '\'' +
                    '}';
        }
    }

    /**
     * Summarises a team's members: display strings, a member list, a count and a link. Its
     * toString leaves out jump_url and member_cnt.
     */
    public static class MemberObjBean implements Serializable {

        private String total_str;
        private String today_activity_str;
        private List<TeamUser> member_list;
        private String jump_url;
        private int member_cnt;

        public String getJump_url() {
            return jump_url;
        }

        public int getMember_cnt() {
            return member_cnt;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setMember_cnt(int member_cnt) {
            this.member_cnt = member_cnt;
        }

        public String getTotal_str() {
            return total_str;
        }

        public String getToday_activity_str() {
            return today_activity_str;
        }

        public List<TeamUser> getMember_list() {
            return member_list;
        }

        public void setTotal_str(String total_str) {
            this.total_str = total_str;
        }

        public void setToday_activity_str(String today_activity_str) {
            this.today_activity_str = today_activity_str;
        }

        public void setMember_list(List<TeamUser> member_list) {
            this.member_list = member_list;
        }

        @Override
        public String toString() {
            return "MemberObjBean{" +
                    "total_str='" + total_str + '\'' +
                    ", today_activity_str='" + today_activity_str + '\'' +
                    ", member_list=" + member_list +
                    '}';
        }
    }

    /**
     * A team action button whose op_type selects every visual detail. Odd values 1, 3, 5 and 7 use
     * the yellow style and even values 2, 4 and 6 use the grey style. Any other value, including 0
     * when the field is absent, gets resource 0 from the drawable methods.
     */
    public static class ButtonObjBean implements Serializable {

        private int op_type;
        private String button_text;
        private String jump_url;
        private int is_same_community;

        public int getIs_same_community() {
            return is_same_community;
        }

        public String getJump_url() {
            return jump_url;
        }

        public int getOp_type() {
            return op_type;
        }

        public void setIs_same_community(int is_same_community) {
            this.is_same_community = is_same_community;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public void setOp_type(int op_type) {
            this.op_type = op_type;
        }

        @Override
        public String toString() {
            return "ButtonObjBean{" +
                    "op_type=" + op_type +
                    ", button_text='" + button_text + '\'' +
                    ", jump_url='" + jump_url + '\'' +
                    ", is_same_community=" + is_same_community +
                    '}';
        }

        /**
         * op_type 1,3,5,7 使用黄色背景，2,4,6 使用灰色背景（r12）
         */
        public int getBackgroundResource() {
            // Returns 0 for any op_type outside 1 to 7; setBackgroundResource(0) removes the
            // background, so such buttons show none.
            if (op_type == 1 || op_type == 3 || op_type == 5 || op_type == 7) {
                return R.drawable.shape_cr_fdcc00_r12;
            } else if (op_type == 2 || op_type == 6 || op_type == 4) {
                return R.drawable.shape_cr_f5f5f5_r12;
            }
            return 0;
        }

        /**
         * op_type 1,3,5,7 使用黄色背景，2,4,6 使用灰色背景（r17）
         */
        public int getBackgroundResourceR17() {

            // Same mapping as getBackgroundResource but with the larger-radius shapes; when adding
            // an op_type, keep both methods in step.
            if (op_type == 1 || op_type == 3 || op_type == 5 || op_type == 7) {
                return R.drawable.shape_cr_fdcd00_r17;
            } else if (op_type == 2 || op_type == 4 || op_type == 6) {
                return R.drawable.shape_cr_f5f5f5_r17;
            }
            return 0;
        }

        // op_type 1,3,5,7 使用 grey01，2,4,6 使用 grey02，其余按资源 0 取色
        public int getTextColor() {
            // Example: op_type 4 resolves grey02, and op_type 9 leaves colorRes at 0.
            int colorRes = 0;
            if (op_type == 1 || op_type == 3 || op_type == 5 || op_type == 7) {
                colorRes = R.color.grey01;
            } else if (op_type == 2 || op_type == 4 || op_type == 6) {
                colorRes = R.color.grey02;
            }
            return ResourceUtils.getColor(colorRes);
        }

        public int getRightDrawableRes() {

            // Only op_type 6, one of the grey buttons, carries a right-side icon.
            if (op_type == 6) {
                return R.mipmap.matecircle_ic_team_quite_team_icon;

            }
            return 0;
        }

        public int getLeftDrawableRes() {
            // op_type 7 gets the edit icon, and 3 and 5 get the add icon. op_type 1 shares the
            // yellow style with them but has no left icon.
            if (op_type == 7) {
                return R.mipmap.matecircle_ic_team_edit_team_icon;

            } else if (op_type == 3 || op_type == 5) {
                return R.mipmap.matecircle_ic_team_add_team_icon;

            }
            return 0;
        }

    }
}
