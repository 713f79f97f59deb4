/*
 * Holds the text of a system message and renders it as one SpannableStringBuilder in which the
 * whole content has a single foreground color, the same one the other message classes use for user
 * names; no name or tag is added.
 */
package com.eltalix.yanxishe.discussroom.entity.uimode;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageBase;

import java.io.Serializable;

/**
 * 系统消息
 */
public class UISystemMessageText extends UIMessageBase implements Serializable {
    //消息文字内容
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpannableStringBuilder getRichMsgContent(){
        SpannableStringBuilder result = new SpannableStringBuilder();

        SpannableString spaUserName = new SpannableString(getContent());
        spaUserName.setSpan(new ForegroundColorSpan(Color.parseColor("#fdcd00")), 0, spaUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);result.append(spaUserName);

        return result;
    }
}
