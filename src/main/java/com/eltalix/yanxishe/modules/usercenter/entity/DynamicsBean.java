/*
 * Holds one page of a user's activity feed: a total count plus a list of entries, each of which
 * may carry an answer with its content, title and chosen flag. Most String getters here turn null
 * into "", so callers get an empty string instead of null. getSku_mode in both nested classes and
 * getAnswer_id return the raw value, which may be null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class DynamicsBean extends BaseNetData {

    /**
     * Overall count, independent of how many entries the current dynamic_list holds.
     */
    private int total_num;
    private List<Dynamics> dynamic_list;

    public List<Dynamics> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(List<Dynamics> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    @Override
    public boolean hasMoreData() {
        // Any page with entries counts as having more data, so an empty page is what reports the
        // end. For example, a last page of 3 entries still returns true, and the empty page after
        // it returns false.
        return !ListUtils.isEmpty(dynamic_list);
    }

  /**
   * Serializable, so an entry can be written out with Java serialization; that also requires its
   * answer_info, an AnswerInfo, to stay Serializable.
   */
  public static class Dynamics implements Serializable {

        /**
         * Plain int kind of the entry; DYNAMICS_TYPE_1 and DYNAMICS_TYPE_2 below hold the values 1
         * and 2.
         */
        private int dynamics_type;
        private String dynamics_name;
        private String comment_id;
        /**
         * May be null, since its getter passes null through unlike the String getters.
         */
        private AnswerInfo answer_info;
        private String create_time;
        private String display_create_time;
        private String review_content;
        private String sku_mode;

        public static int DYNAMICS_TYPE_1 = 1;
        public static int DYNAMICS_TYPE_2 = 2;

        public int getDynamics_type() {
            return dynamics_type;
        }

        public void setDynamics_type(int dynamics_type) {
            this.dynamics_type = dynamics_type;
        }

        public String getDynamics_name() {
            return dynamics_name == null ? "" : dynamics_name;
        }

        public void setDynamics_name(String dynamics_name) {
            this.dynamics_name = dynamics_name;
        }

        public String getCreate_time() {
            return create_time == null ? "" : create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getDisplay_create_time() {
            return display_create_time == null ? "" : display_create_time;
        }

        public void setDisplay_create_time(String display_create_time) {
            this.display_create_time = display_create_time;
        }

        public String getReview_content() {
            return review_content == null ? "" : review_content;
        }

        public void setReview_content(String review_content) {
            this.review_content = review_content;
        }


        public AnswerInfo getAnswer_info() {
            return answer_info;
        }

        public void setAnswer_info(AnswerInfo answer_info) {
            this.answer_info = answer_info;
        }

        public String getComment_id() {
            return comment_id == null ? "" : comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getSku_mode() {
            return sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }
    }

    public static class AnswerInfo implements Serializable{

        /**
         * is_choosen    0 没选中    1 选中
         */

        private String answer_id;
        private String answer_content;
        private int is_choosen;
        /**
         * Holds 1, the selected value of is_choosen per the note above, for comparing with
         * getIs_choosen().
         */
        public static int IS_CHOOSEN_TYPE = 1;
        private String sku_mode;

        public String getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(String answer_id) {
            this.answer_id = answer_id;
        }

        public String getSku_mode() {
            return sku_mode;
        }

        public void setSku_mode(String sku_mode) {
            this.sku_mode = sku_mode;
        }

        private String customized_title;

        public String getCustomized_title() {
            return customized_title == null ? "" : customized_title;
        }

        public void setCustomized_title(String customized_title) {
            this.customized_title = customized_title;
        }

        public String getAnswer_content() {
            return answer_content == null ? "" : answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }

        public int getIs_choosen() {
            return is_choosen;
        }

        public void setIs_choosen(int is_choosen) {
            this.is_choosen = is_choosen;
        }

    }
}
