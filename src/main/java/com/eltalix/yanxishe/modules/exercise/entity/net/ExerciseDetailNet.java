/*
 * Holds the detail of one practice exercise as the server returns it: the exercise itself, its
 * teacher and course, the current user's answer and progress, and the counters shown on the page.
 * Each field has a plain getter and setter. Some String getters turn a null field into an empty
 * string, while others, such as practice_title, course_url, top_doc and course_id, return the raw
 * value, which can be null. getActiveInfo joins three counters into one summary line. Two nested
 * types carry the draft tip and the list of progress steps, and hasMoreData returns false, so this
 * object reports no further page.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.connect.bean.BaseNetData;

import java.io.Serializable;
import java.util.List;

public class ExerciseDetailNet extends BaseNetData {
    int practice_id;
    String practice_title;
    String practice_image;
    int show_answer_example;
    int is_buy;
    String practice_introduce;
    List<ExerciseChildTitle> mentor_unscramble;
    List<String> head_image_list;
    int part_in_number;
    String course_url;
    String top_doc;
    String course_id;
    String teacher_introduce;
    String my_answer_content;
    int my_state;
    String my_state_desc;
    /**
     * Tip for the user's draft state; the getter returns it as held, so callers must allow for
     * null when no tip was set.
     */
    DraftStateTip tips;
    int my_answer_id;
    int my_progress_state;

    /**
     * Revision figures: revised_yanzhi, has_revised_number and remained_yanzhi are ints that read
     * as 0 until set, and no code here checks how they relate to each other.
     */
    String customized_title;
    int revised_yanzhi;
    int has_revised_number;
    int remained_yanzhi;
    /**
     * Steps of the user's progress in list order; each entry reports completion through isComplete
     * rather than through a boolean field.
     */
    List<ExerciseProgressMeta> my_progress;

    int excellent_num;
    String sku_mode;
    String teacher_image;
    String teacher_name;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * Builds a summary line from part_in_number, credit_num and excellent_num, in that order. It
     * skips any count equal to zero and puts a middle dot only between two parts that are both
     * present. For example, 12, 0 and 3 give "12人挑战·3人评为优秀", only excellent_num 5 gives "5人评为优秀"
     * with no leading dot, and all three zero give an empty string. A negative count is not zero,
     * so it is appended as it is.
     */
    public String getActiveInfo() {
        int part_in_number = getPart_in_number();
        int getCredit_num = getCredit_num();
        int getExcellent_num = getExcellent_num();

        StringBuilder stringBuilder = new StringBuilder();

        if (part_in_number != 0) {
            stringBuilder.append(part_in_number).append("人挑战");
        }
        if (getCredit_num != 0) {
            // The separator depends on the builder already holding text, so a missing participant
            // count leaves no stray dot at the start.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("·");
            }
            stringBuilder.append(getCredit_num).append("人拿到学分");
        }


        if (getExcellent_num != 0) {
            // Same check as above: the dot goes in only if the participant or credit part was
            // written first.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("·");
            }

            stringBuilder.append(getExcellent_num).append("人评为优秀");
        }

        return stringBuilder.toString();
    }

    public String getMy_progress_desc() {
        return my_progress_desc == null ? "" : my_progress_desc;
    }

    public void setMy_progress_desc(String my_progress_desc) {
        this.my_progress_desc = my_progress_desc;
    }

    /**
     * Declared after its accessors; the getter turns null into an empty string, and
     * setMy_progress_desc stores the value as given.
     */
    String my_progress_desc;

    public int getMy_progress_state() {
        return my_progress_state;
    }

    public void setMy_progress_state(int my_progress_state) {
        this.my_progress_state = my_progress_state;
    }

    public String getTeacher_name() {
        return teacher_name == null ? "" : teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getExcellent_num() {
        return excellent_num;
    }

    public void setExcellent_num(int excellent_num) {
        this.excellent_num = excellent_num;
    }

    public int getCredit_num() {
        return credit_num;
    }

    public void setCredit_num(int credit_num) {
        this.credit_num = credit_num;
    }

    public String getSku_mode() {
        return sku_mode == null ? "" : sku_mode;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public String getTeacher_image() {
        return teacher_image == null ? "" : teacher_image;
    }

    public void setTeacher_image(String teacher_image) {
        this.teacher_image = teacher_image;
    }

    /**
     * Defaults to 0, which getActiveInfo treats as "no credit part" and leaves out of the summary
     * line.
     */
    int credit_num;//获得学分的人数

    public int getPractice_id() {
        return practice_id;
    }

    public void setPractice_id(int practice_id) {
        this.practice_id = practice_id;
    }

    public String getPractice_title() {
        return practice_title;
    }

    public void setPractice_title(String practice_title) {
        this.practice_title = practice_title;
    }

    public int getShow_answer_example() {
        return show_answer_example;
    }

    public void setShow_answer_example(int show_answer_example) {
        this.show_answer_example = show_answer_example;
    }

    public String getPractice_image() {
        return practice_image;
    }

    public void setPractice_image(String practice_image) {
        this.practice_image = practice_image;
    }

    public String getPractice_introduce() {
        return practice_introduce;
    }

    public void setPractice_introduce(String practice_introduce) {
        this.practice_introduce = practice_introduce;
    }


    public List<ExerciseChildTitle> getMentor_unscramble() {
        return mentor_unscramble;
    }

    public void setMentor_unscramble(List<ExerciseChildTitle> mentor_unscramble) {
        this.mentor_unscramble = mentor_unscramble;
    }

    public List<String> getHead_image_list() {
        return head_image_list;
    }

    public void setHead_image_list(List<String> head_image_list) {
        this.head_image_list = head_image_list;
    }

    public int getPart_in_number() {
        return part_in_number;
    }

    public void setPart_in_number(int part_in_number) {
        this.part_in_number = part_in_number;
    }


    public String getCourse_url() {
        return course_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public String getTop_doc() {
        return top_doc;
    }

    public void setTop_doc(String top_doc) {
        this.top_doc = top_doc;
    }


    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }


    public String getTeacher_introduce() {
        return teacher_introduce == null ? "" : teacher_introduce;


    }

    public void setTeacher_introduce(String teacher_introduce) {
        this.teacher_introduce = teacher_introduce;
    }


    public String getMy_answer_content() {
        return my_answer_content == null ? "" : my_answer_content;
    }

    public void setMy_answer_content(String my_answer_content) {
        this.my_answer_content = my_answer_content;
    }

    public int getMy_state() {
        return my_state;
    }

    public void setMy_state(int my_state) {
        this.my_state = my_state;
    }

    public String getMy_state_desc() {
        return my_state_desc == null ? "" : my_state_desc;
    }

    public void setMy_state_desc(String my_state_desc) {
        this.my_state_desc = my_state_desc;
    }

    public DraftStateTip getTips() {
        return tips;
    }

    public void setTips(DraftStateTip tips) {
        this.tips = tips;
    }

    public int getMy_answer_id() {
        return my_answer_id;
    }

    public void setMy_answer_id(int my_answer_id) {
        this.my_answer_id = my_answer_id;
    }

    public String getCustomized_title() {
        return customized_title == null ? "" : customized_title;
    }

    public void setCustomized_title(String customized_title) {
        this.customized_title = customized_title;
    }

    public int getRevised_yanzhi() {
        return revised_yanzhi;
    }

    public void setRevised_yanzhi(int revised_yanzhi) {
        this.revised_yanzhi = revised_yanzhi;
    }

    public int getHas_revised_number() {
        return has_revised_number;
    }

    public void setHas_revised_number(int has_revised_number) {
        this.has_revised_number = has_revised_number;
    }

    public int getRemained_yanzhi() {
        return remained_yanzhi;
    }

    public void setRemained_yanzhi(int remained_yanzhi) {
        this.remained_yanzhi = remained_yanzhi;
    }

    public List<ExerciseProgressMeta> getMy_progress() {
        return my_progress;
    }

    public void setMy_progress(List<ExerciseProgressMeta> my_progress) {
        this.my_progress = my_progress;
    }

    @Override
    public String toString() {
        // Prints the exercise, course, teacher introduction and the user's answer state with tips.
        // The revision, progress, buy, counter, teacher name and teacher image fields do not
        // appear in the output.
        return "ExerciseDetailNet{" +
                "practice_id=" + practice_id +
                ", practice_title='" + practice_title + '\'' +
                ", practice_image='" + practice_image + '\'' +
                ", practice_introduce='" + practice_introduce + '\'' +
                ", mentor_unscramble=" + mentor_unscramble +
                ", head_image_list=" + head_image_list +
                ", part_in_number=" + part_in_number +
                ", course_url='" + course_url + '\'' +
                ", top_doc='" + top_doc + '\'' +
                ", course_id='" + course_id + '\'' +
                ", teacher_introduce='" + teacher_introduce + '\'' +
                ", my_answer_content='" + my_answer_content + '\'' +
                ", my_state=" + my_state +
                ", my_answer_id=" + my_answer_id +
                ", my_state_desc='" + my_state_desc + '\'' +
                ", tips=" + tips +
                '}';
    }

    @Override
    public boolean hasMoreData() {
        // Returns false: this detail object reports no further data to load.
        return false;
    }

    /**
     * Tip attached to the user's draft: the answer id it refers to and the text to show, where
     * getTip_content turns null into an empty string. Like its parent, it reports no further data,
     * and toString prints the raw tip_content, null included.
     */
    public static class DraftStateTip extends BaseNetData {

        int answer_id;
        String tip_content;

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public String getTip_content() {
            return tip_content == null ? "" : tip_content;
        }

        public void setTip_content(String tip_content) {
            this.tip_content = tip_content;
        }

        @Override
        public boolean hasMoreData() {
            return false;
        }

        @Override
        public String toString() {
            return "DraftStateTip{" +
                    "answer_id=" + answer_id +
                    ", tip_content='" + tip_content + '\'' +
                    '}';
        }
    }

    /**
     * One step of the user's progress: a description and a lit flag that is held as a String, not
     * a boolean, and both getters map null to an empty string.
     */
    public static class ExerciseProgressMeta implements Serializable{

        String step_desc;
        String is_lighten;

        public String getStep_desc() {
            return step_desc == null ? "" : step_desc;
        }

        public void setStep_desc(String step_desc) {
            this.step_desc = step_desc;
        }

        public String getIs_lighten() {
            return is_lighten == null ? "" : is_lighten;
        }

        public void setIs_lighten(String is_lighten) {
            this.is_lighten = is_lighten;
        }

        /**
         * Passes the raw is_lighten field to RichTextUtils.isTrue, not the getter's empty-string
         * form. A null field therefore reaches that helper as null, and the result follows that
         * helper's reading of the string.
         */
        public boolean isComplete() {
            return RichTextUtils.isTrue(is_lighten);
        }
    }
}
