/*
 * Data holder for one reply: its id, author id, name and head image, content, time, praise state
 * and praise count. Accessors store and return values unchanged, and toString prints all eight
 * fields.
 */
package com.eltalix.yanxishe.entity;

public class CourseSecondaryCommentDetail {
    /**
     * An int that reads as 0 until set, while author_id is kept as a String.
     */
    private int reply_id;
    private String author_id;
    private String author_name;
    private String author_head_image;
    private String content;
    /**
     * The time is kept as a String and is not parsed here.
     */
    private String time;
    /**
     * The praise state is an int but praise_num is a String; the setters convert neither.
     */
    private int is_praise;
    private String praise_num;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_head_image() {
        return author_head_image;
    }

    public void setAuthor_head_image(String author_head_image) {
        this.author_head_image = author_head_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    @Override
    public String toString() {
        // Prints all eight fields without quoting the String values.
        return "CourseSecondaryCommentDetail [reply_id=" + reply_id + ", author_id=" + author_id + ", author_name=" + author_name + ", author_head_image=" + author_head_image + ", content=" + content + ", time=" + time + ", is_praise=" + is_praise + ", praise_num=" + praise_num + "]";
    }


}
