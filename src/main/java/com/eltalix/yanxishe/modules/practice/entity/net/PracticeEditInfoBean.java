/*
 * Gathers what an answer editor needs from one response: a page title and selection text, the
 * practice being answered, any saved draft and a set of style strings for rendering. Nested
 * Serializable classes model the practice with its course and mentor guidance, the draft with its
 * content, and the render template, which PracticeAnswerDetail also uses.
 * DraftBean.getDraftHtmlContent turns the draft's sections into one HTML string. isListNotEmpty
 * always returns true, so the object reports content even when every field is null.
 */
package com.eltalix.yanxishe.modules.practice.entity.net;

import android.text.TextUtils;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.practice.entity.DraftContentBean;

import java.io.Serializable;
import java.util.List;

import app.common.CollectionUtils;

public class PracticeEditInfoBean extends AbsBaseMultiNetData implements IBaseMultiItemEntity{

    private String page_title;
    private String select_desc;
    private PracticeBean practice;
    private DraftBean draft;
    private RenderTemplateBean render_template;

    public DraftBean getDraft() {
        return draft;
    }

    /**
     * Null turns into "" for page_title and select_desc, while the practice, draft and template
     * getters may return null.
     */
    public String getPage_title() {
        return page_title==null?"":page_title;
    }

    public PracticeBean getPractice() {
        return practice;
    }

    public RenderTemplateBean getRender_template() {
        return render_template;
    }

    public String getSelect_desc() {
        return select_desc==null?"":select_desc;
    }

    public void setDraft(DraftBean draft) {
        this.draft = draft;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    public void setRender_template(RenderTemplateBean render_template) {
        this.render_template = render_template;
    }

    public void setSelect_desc(String select_desc) {
        this.select_desc = select_desc;
    }

    /**
     * Always true, whatever the fields hold, so an empty response still counts as having content.
     */
    @Override
    public boolean isListNotEmpty() {
        return true;
    }

    /**
     * Describes the practice being answered: topic texts, a minimum word count, three int
     * permission flags, course info, a default title and a list of mentor guidance entries; all
     * getters return fields unchanged.
     */
    public static class PracticeBean implements Serializable{

        private String topic_title;
        private String topic_desc;
        /**
         * min_words_num is stored without checks, so zero or negative values pass through to
         * whoever reads it.
         */
        private int min_words_num;
        private int allow_private;
        private int allow_title;
        private int allow_mental;
        private CourseInfo course_info;
        private String default_title;

        public String getDefault_title() {
            return default_title;
        }

        public void setDefault_title(String default_title) {
            this.default_title = default_title;
        }

        /**
         * Declared after the default_title accessors, but it is an ordinary instance field like
         * the others and is serialized with them.
         */
        private List<MentorUnscramble> mentor_unscramble;

        public int getAllow_mental() {
            return allow_mental;
        }

        public int getAllow_private() {
            return allow_private;
        }

        public int getAllow_title() {
            return allow_title;
        }

        public CourseInfo getCourse_info() {
            return course_info;
        }

        public List<MentorUnscramble> getMentor_unscramble() {
            return mentor_unscramble;
        }

        public int getMin_words_num() {
            return min_words_num;
        }

        public String getTopic_desc() {
            return topic_desc;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setAllow_mental(int allow_mental) {
            this.allow_mental = allow_mental;
        }

        public void setAllow_private(int allow_private) {
            this.allow_private = allow_private;
        }

        public void setAllow_title(int allow_title) {
            this.allow_title = allow_title;
        }

        public void setCourse_info(CourseInfo course_info) {
            this.course_info = course_info;
        }

        public void setMentor_unscramble(List<MentorUnscramble> mentor_unscramble) {
            this.mentor_unscramble = mentor_unscramble;
        }

        public void setMin_words_num(int min_words_num) {
            this.min_words_num = min_words_num;
        }

        public void setTopic_desc(String topic_desc) {
            this.topic_desc = topic_desc;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        /**
         * Carries only the course id, as a String.
         */
        public static class CourseInfo implements Serializable{

            private String course_id;

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }
        }

        /**
         * One guidance entry with a title, text and optional writing help; it is a different class
         * from DraftContentBean.MentorUnscramble, which getDraftHtmlContent reads.
         */
        public static class MentorUnscramble implements Serializable{

            private String title;
            private String unscramble;
            private WriteHelp write_help;

            public String getTitle() {
                return title;
            }

            public String getUnscramble() {
                return unscramble;
            }

            public WriteHelp getWrite_help() {
                return write_help;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUnscramble(String unscramble) {
                this.unscramble = unscramble;
            }

            public void setWrite_help(WriteHelp write_help) {
                this.write_help = write_help;
            }

            /**
             * A titled piece of help content attached to a guidance entry.
             */
            public static class WriteHelp implements Serializable{

                private String title;
                private String content;

                public String getContent() {
                    return content;
                }

                public String getTitle() {
                    return title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }

    /**
     * The saved draft: a custom title, its content, an int privacy flag and a list of strings;
     * getDraftHtmlContent derives HTML from the content.
     */
    public static class DraftBean implements Serializable{

        private String custom_title;
        private DraftContentBean draft_content;
        /**
         * is_private is an int like the permission flags in PracticeBean, and nothing here maps
         * its values.
         */
        private int is_private;
        private List<String> mentals;

        public String getCustom_title() {
            return custom_title;
        }

        /**
         * Builds HTML from the draft content's sections in list order and returns "" rather than
         * null when there is nothing to add. A non-empty title becomes an h3 element plus one line
         * break, non-empty content is appended as is, and two breaks are placed before each
         * section once output has begun. Null content or an empty section list yields "". Example:
         * sections (A, x) and (null, y) give <h3>A</h3><br>x<br><br>y.
         */
        public String getDraftHtmlContent(){
            StringBuffer sb = new StringBuffer("");
            if(getDraft_content()!=null&&!CollectionUtils.isEmpty(getDraft_content().getMentor_unscramble())){
                for(DraftContentBean.MentorUnscramble mentorUnscramble : getDraft_content().getMentor_unscramble()){
                    // This check runs before the null test below, so once output has begun every
                    // further section, even a null or empty one, adds the two breaks.
                    if(!TextUtils.isEmpty(sb)) {
                        sb.append("<br><br>");
                    }
                    if(mentorUnscramble != null){
                        if(!TextUtils.isEmpty(mentorUnscramble.getTitle())){
                            sb.append(String.format("<h3>%s</h3>", mentorUnscramble.getTitle()));
                            sb.append("<br>");
                        }

                        if(!TextUtils.isEmpty(mentorUnscramble.getContent())){
                            sb.append(mentorUnscramble.getContent());
                        }
                    }
                }
            }
            return sb.toString();
        }

        public DraftContentBean getDraft_content() {
            return draft_content;
        }

        public int getIs_private() {
            return is_private;
        }

        public List<String> getMentals() {
            return mentals;
        }

        public void setCustom_title(String custom_title) {
            this.custom_title = custom_title;
        }

        public void setDraft_content(DraftContentBean draft_content) {
            this.draft_content = draft_content;
        }

        public void setIs_private(int is_private) {
            this.is_private = is_private;
        }

        public void setMentals(List<String> mentals) {
            this.mentals = mentals;
        }

    }

    /**
     * Four style strings for rendering; only the content_empty_style getter replaces null with "",
     * and the other three may return null.
     */
    public static class RenderTemplateBean implements Serializable{

        private String body_style;
        private String title_style;
        private String content_style;
        private String content_empty_style;

        public String getBody_style() {
            return body_style;
        }

        public String getContent_empty_style() {
            return content_empty_style==null?"":content_empty_style;
        }

        public String getContent_style() {
            return content_style;
        }

        public String getTitle_style() {
            return title_style;
        }

        public void setBody_style(String body_style) {
            this.body_style = body_style;
        }

        public void setContent_empty_style(String content_empty_style) {
            this.content_empty_style = content_empty_style;
        }
        public void setContent_style(String content_style) {
            this.content_style = content_style;
        }

        public void setTitle_style(String title_style) {
            this.title_style = title_style;
        }
    }
}
