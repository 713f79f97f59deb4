package com.eltalix.yanxishe.modules.chatold.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.chatold.entity.Chat;

/**
 * The text of the older chat rows: a user's line is "name: content" in two colours, a host's
 * line is its content in the host colour (the host's name has its own view).
 */
public class ChatTextHelper {

    public static void bindChatText(Context context, TextView textView, Chat chat) {
        String name = chat.getName() == null ? "" : chat.getName() + ": ";
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c07_themes_color)),
                0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String content = chat.getContent() == null ? "" : chat.getContent();
        text.append(content);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c05_themes_color)),
                name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    public static void bindHostChatText(Context context, TextView textView, Chat chat) {
        textView.setTextColor(context.getResources().getColor(R.color.c18_themes_color));
        textView.setText(chat.getContent());
    }
}
