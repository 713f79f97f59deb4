/*
 * Describes one paragraph step in the edit overview list. It holds a display index, a custom-step
 * flag, HTML and plain-text content, a title, the reasoning text and an optional writing note in
 * the nested WhriteHelp. Every string getter, including those of WhriteHelp, returns "" for null,
 * so a step can be rendered without null checks. getWrite_help itself can still return null.
 * PracticeEditStepListBean and PracticeEditPreviewBean read getStep_content_html from this bean to
 * count words and build the full content.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

import java.io.Serializable;

public class PracticeEditOverviewStepBean implements IBaseMultiItemEntity {
    
    
    private int index;// 添加文字段之后显示的问题序列
    private int isCustomStep; //该步骤是否是自定义标题（创作历程）
    private String step_content_html; //段落内容 支持HTML
    private String step_content_text; //段落内容 纯文本
    private String step_title; //段落的标题
    private String step_unscramble; //段落背后的思考
    private WhriteHelp write_help; //写作注解
    /**
     * Defaults to false, so a step can't be deleted unless a caller sets this.
     */
    private boolean isCanDelete; //是否可以删除

    public int getIndex() {
        return index;
    }

    public int getIsCustomStep() {
        return isCustomStep;
    }

    /**
     * Never returns null; the word counters in the preview and step-list beans pass this value to
     * Html.fromHtml.
     */
    public String getStep_content_html() {
        return step_content_html == null ? "" : step_content_html;
    }

    public String getStep_content_text() {
        return step_content_text == null ? "" : step_content_text;
    }

    public String getStep_title() {
        return step_title == null ? "" : step_title;
    }

    public String getStep_unscramble() {
        return step_unscramble == null ? "" : step_unscramble;
    }

    public WhriteHelp getWrite_help() {
        return write_help;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setCanDelete(boolean canDelete) {
        isCanDelete = canDelete;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsCustomStep(int isCustomStep) {
        this.isCustomStep = isCustomStep;
    }

    public void setStep_content_html(String step_content_html) {
        this.step_content_html = step_content_html;
    }

    public void setStep_content_text(String step_content_text) {
        this.step_content_text = step_content_text;
    }

    public void setStep_title(String step_title) {
        this.step_title = step_title;
    }

    public void setStep_unscramble(String step_unscramble) {
        this.step_unscramble = step_unscramble;
    }

    public void setWrite_help(WhriteHelp write_help) {
        this.write_help = write_help;
    }

    /**
     * Serializable nested note whose title and content both read back as "" when null.
     */
    public static class WhriteHelp implements Serializable {
        private String content;
        private String title;
        
        public String getContent() {
            return content == null ? "" : content;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
    
}
