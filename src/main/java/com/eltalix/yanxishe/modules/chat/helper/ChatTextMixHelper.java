/*
 * Builds the styled text of a chat message as a list of RichText pieces, which
 * TextMixUtils.buildSpannable turns into one SpannableStringBuilder. Each add method appends one
 * piece, colored by a resource id or by a color string, optionally with a frame span. A piece is
 * marked clickable only when a listener is given. buildChatTextWithMore puts together an optional
 * indent space, a grey "name: " prefix and the content, with mentions of the current user in
 * orange, and on request the chat's "more" text.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.richtext.FrameSpan;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import account.AccountManager;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import app.spans.ClickableTextSpan;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChatTextMixHelper {
    public static void addColoredText(List<RichText> richTexts, String name, int textColorId) {
        RichText richText = new RichText();
        richText.setStr(name);
        richText.setTextColorId(textColorId);
        richTexts.add(richText);
    }

    /**
     * A null listener leaves a plain colored piece that is not clickable.
     */
    public static void addColoredClickableText(List<RichText> richTexts, String name, int textColorId,
                                               ClickableTextSpan.OnSpanClickListener listener) {
        RichText richText = new RichText();
        richText.setStr(name);
        richText.setTextColorId(textColorId);
        if (listener != null) {
            richText.setClickable(true);
            richText.setRichTextOnClickListener(listener);
        }
        richTexts.add(richText);
    }

    public static void addSpanText(List<RichText> richTexts, String name, FrameSpan frameSpan,
                                   ClickableTextSpan.OnSpanClickListener listener) {
        RichText richText = new RichText();
        richText.setStr(name);
        if (listener != null) {
            richText.setClickable(true);
            richText.setRichTextOnClickListener(listener);
        }
        richText.setFrameSpan(frameSpan);
        richTexts.add(richText);
    }

    /**
     * Takes the color as a string rather than a resource id; it is used for a chat's own
     * text_color.
     */
    public static void addTextColorText(List<RichText> richTexts, String name, String textColor) {
        RichText richText = new RichText();
        richText.setStr(name);
        richText.setTextColorText(textColor);
        richTexts.add(richText);
    }

    public static void addClickableTextColorText(List<RichText> richTexts, String str, String textColor,
                                                 ClickableTextSpan.OnSpanClickListener listener) {
        RichText richText = new RichText();
        richText.setStr(str);
        richText.setTextColorText(textColor);
        if (listener != null) {
            richText.setClickable(true);
            richText.setRichTextOnClickListener(listener);
        }
        richTexts.add(richText);
    }

    /**
     * Same as buildChatTextWithMore with the "more" text left off.
     */
    public static SpannableStringBuilder buildChatText(Context context, Chat chat,int margin) {
        return buildChatTextWithMore(context, chat, false,margin);
    }

    public static SpannableStringBuilder buildChatTextWithMore(Context context, Chat chat, boolean hasMore,int margin) {
        List<RichText> list = new ArrayList<>();
        // The viewer's uid and "@" plus their display name identify mentions of the viewer. Only
        // exact occurrences of that string are highlighted.
        String currentAtUserUid = AccountManager.getInstance().getUid2();
        String mAtUserStr = "@" + AccountManager.getInstance().getDisplayName();
        // This one-space indent piece is the same one ChatHelper puts in front when it measures
        // the text, so the line breaks agree.
        if (margin > 0){
            RichText richText2 = new RichText();
            richText2.setStr(" ");
            richText2.setLeadingMargin(margin);
            list.add(richText2);
        }
        //process name
        ChatTextMixHelper.addColoredText(list, chat.getName() + ": ", R.color.HD_grey03);
        //content
        String str = chat.getContent();
        // Highlighting needs the chat's at_user_ids to contain the viewer's uid and the content to
        // contain the @name. Every other case renders the whole content in one color: the chat's
        // text_color when set, else grey.
        if (chat.getAt_user_ids() != null && chat.getAt_user_ids().size() > 0) {
            if (chat.getAt_user_ids().contains(currentAtUserUid)) {
                if (!TextUtils.isEmpty(str) && str.contains(mAtUserStr)) {
                    // Content that is nothing but the mention becomes one orange piece.
                    if (TextUtils.equals(str,mAtUserStr)){
                        ChatTextMixHelper.addColoredText(list, mAtUserStr, R.color.orange01);
                    }else {
                        // Pattern.quote makes the name match literally, even if it holds regex
                        // characters. split drops trailing empty strings, so mentions at the very
                        // end leave no piece. The loop below only puts an orange mention between
                        // pieces.
                        String[] strArr = str.split(Pattern.quote(mAtUserStr));
                        for (int i = 0; i < strArr.length; i++) {
                            if (!TextUtils.isEmpty(strArr[i])) {
                                if (TextUtils.isEmpty(chat.getText_color())) {
                                    ChatTextMixHelper.addColoredText(list, strArr[i], R.color.HD_grey02);
                                } else {
                                    ChatTextMixHelper.addTextColorText(list, strArr[i], chat.getText_color());
                                }

                            }
                            if (i != strArr.length - 1) {
                                ChatTextMixHelper.addColoredText(list, mAtUserStr, R.color.orange01);
                            }
                        }
                        //append "@username"
                        String tail = str;
                        // Adds one orange mention for each occurrence the content ends with. For
                        // example, "hi @Ann @Ann" splits to "hi " and " ", the loop yields "hi
                        // @Ann ", and this adds the final @Ann.
                        while (tail.endsWith(mAtUserStr)) {
                            ChatTextMixHelper.addColoredText(list, mAtUserStr, R.color.orange01);
                            tail = tail.substring(0, tail.length() - mAtUserStr.length());
                        }
                    }

                } else {
                    if (TextUtils.isEmpty(chat.getText_color())) {
                        ChatTextMixHelper.addColoredText(list, str, R.color.HD_grey02);
                    } else {
                        ChatTextMixHelper.addTextColorText(list, str, chat.getText_color());
                    }

                }
            } else {
                if (TextUtils.isEmpty(chat.getText_color())) {
                    ChatTextMixHelper.addColoredText(list, str, R.color.HD_grey02);
                } else {
                    ChatTextMixHelper.addTextColorText(list, str, chat.getText_color());
                }

            }
        } else {
            if (TextUtils.isEmpty(chat.getText_color())) {
                ChatTextMixHelper.addColoredText(list, str, R.color.HD_grey02);
            } else {
                ChatTextMixHelper.addTextColorText(list, str, chat.getText_color());
            }
        }
        // The "more" text is appended in the theme color only when hasMore is set and the text is
        // non-empty.
        if (hasMore && chat.getContent_more() != null) {
            if (!TextUtils.isEmpty(chat.getContent_more().getText())) {
                ChatTextMixHelper.addColoredText(list, chat.getContent_more().getText(), R.color.c18_themes_color);
            }
        }
        return TextMixUtils.buildSpannable(list, context);
    }


}
