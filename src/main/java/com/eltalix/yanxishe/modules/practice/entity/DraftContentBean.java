/*
 * Holds a draft answer: a stored full_content string, version, time stamp and word count, plus a
 * list of MentorUnscramble sections, each of which can carry a WriteHelp. getFullContent rebuilds
 * the text from the sections, while getFull_content returns the stored string, so the two can
 * differ. Both nested classes are Serializable, like the outer one, so the whole object graph can
 * be serialized.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class DraftContentBean implements Serializable {

    private String full_content;
    private int version;
    private long time_stamp;
    private int sum_words_count;
    private List<MentorUnscramble> mentor_unscramble;

    /**
     * For each section, the title goes on its own line if it is non-empty, followed by the content
     * and a newline. Sections ("A", "x") and ("", "y") give "A\nx\ny\n". A null list gives "". A
     * null content appends the text "null", because that is how StringBuilder appends a null
     * String.
     */
    public String getFullContent() {
        StringBuilder builder = new StringBuilder();
        if (mentor_unscramble != null) {
            for (MentorUnscramble item : mentor_unscramble) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    builder.append(item.getTitle());
                    builder.append("\n");
                }
                builder.append(item.getContent());
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the stored field exactly as set, without rebuilding it from the sections.
     */
    public String getFull_content() {
        return full_content;
    }

    public List<MentorUnscramble> getMentor_unscramble() {
        return mentor_unscramble;
    }

    public int getSum_words_count() {
        return sum_words_count;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public int getVersion() {
        return version;
    }

    public void setFull_content(String full_content) {
        this.full_content = full_content;
    }

    public void setMentor_unscramble(List<MentorUnscramble> mentor_unscramble) {
        this.mentor_unscramble = mentor_unscramble;
    }

    public void setSum_words_count(int sum_words_count) {
        this.sum_words_count = sum_words_count;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "DraftContentBean{" +
                "full_content='" + full_content + '\'' +
                ", version=" + version +
                ", time_stamp=" + time_stamp +
                ", sum_words_count=" + sum_words_count +
                ", mentor_unscramble=" + mentor_unscramble +
                '}';
    }

    /**
     * One section of the draft. The camel-case accessors getTextContent and setTextContent map to
     * the text_content field.
     */
    public static class MentorUnscramble implements Serializable {
        private String title;
        private String unscramble;
        private String content;
        private String text_content;
        private int is_custom_title;
        private int index;
        private WriteHelp write_help;

        public String getContent() {
            return content;
        }

        public int getIndex() {
            return index;
        }

        public int getIs_custom_title() {
            return is_custom_title;
        }

        public String getTextContent() {
            return text_content;
        }

        public String getTitle() {
            return title;
        }

        public String getUnscramble() {
            return unscramble;
        }

        public WriteHelp getWrite_help() {
            return write_help;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIs_custom_title(int is_custom_title) {
            this.is_custom_title = is_custom_title;
        }

        public void setTextContent(String text_content) {
            this.text_content = text_content;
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

        @Override
        public String toString() {
            // Labels the content field as htmlContent in this output.
            return "MentorUnscramble{" +
                    "title='" + title + '\'' +
                    ", unscramble='" + unscramble + '\'' +
                    ", htmlContent='" + content + '\'' +
                    ", textContent='" + text_content + '\'' +
                    ", is_custom_title=" + is_custom_title +
                    ", index=" + index +
                    ", write_help=" + write_help +
                    '}';
        }
    }

    /**
     * A title and content pair attached to a section through write_help.
     */
    public static class WriteHelp implements Serializable {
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

        @Override
        public String toString() {
            return "WriteHelp{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
