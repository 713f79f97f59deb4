/*
 * Builds the styled text of a chat line as a list of RichText pieces that
 * TextMixUtils.buildSpannable joins into one SpannableStringBuilder. Each add method appends one
 * piece: colored by a resource, colored by a color string, optionally clickable, or framed by a
 * RoundedTagSpan. buildChatTextWithMore adds, in order, an optional space carrying the leading
 * margin, the sender name, the message and, when asked, the content_more text. The name goes in an
 * orange filled tag for AI users and in grey otherwise. Within the message, the current user's "@"
 * display name is shown in orange when the message's at-user list holds the user's id.
 */
package live.chat;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.ColorRes;

import app.common.ResourceUtils;
import app.spans.ClickableTextSpan.OnSpanClickListener;
import app.spans.RoundedTagSpan;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import account.AccountManager;

public class RichTextBuilder {

    public static void addText(List<RichText> richTextList, String text, @ColorRes int colorId) {

        RichText richText = new RichText();
        richText.setStr(text);
        richText.setTextColorId(colorId);
        richTextList.add(richText);
    }

    /**
     * The piece becomes clickable only when a listener is given. Otherwise it is plain colored
     * text.
     */
    public static void addClickableText(List<RichText> richTextList, String text, @ColorRes int colorId, OnSpanClickListener onSpanClickListener) {

        RichText richText = new RichText();
        richText.setStr(text);
        richText.setTextColorId(colorId);

        if(onSpanClickListener!=null){
            richText.setClickable(true);
            richText.setRichTextOnClickListener(onSpanClickListener);
        }

        richTextList.add(richText);
    }


    /**
     * The color is passed as a string to setTextColorText, instead of as a resource id.
     */
    public static void addColoredText(List<RichText> richTextList, String text, String textColorText) {

        RichText richText = new RichText();
        richText.setStr(text);
        richText.setTextColorText(textColorText);
        richTextList.add(richText);
    }

    public static void addClickableColoredText(List<RichText> richTextList, String text, String textColorText, OnSpanClickListener onSpanClickListener) {

        RichText richText = new RichText();
        richText.setStr(text);
        richText.setTextColorText(textColorText);
        if(onSpanClickListener!=null){
            richText.setClickable(true);
            richText.setRichTextOnClickListener(onSpanClickListener);
        }
        richTextList.add(richText);
    }


    /**
     * No text color is set here, so the piece's look comes from the frame span.
     */
    public static void addFramedText(List<RichText> richTextList, String text, RoundedTagSpan frameSpan,OnSpanClickListener onSpanClickListener) {

        RichText richText = new RichText();
        richText.setStr(text);
        if(onSpanClickListener!=null){
            richText.setClickable(true);
            richText.setRichTextOnClickListener(onSpanClickListener);
        }
        richText.setFrameSpan(frameSpan);
        richTextList.add(richText);
    }

    /**
     * Same as buildChatTextWithMore without the trailing "more" text.
     */
    public static SpannableStringBuilder buildChatText(Context context, Chat chat, int leadingMargin) {
       return buildChatTextWithMore(context, chat, false, leadingMargin);
    }

    /**
     * The chat must not be null, since its fields are read directly.
     */
    public static SpannableStringBuilder buildChatTextWithMore(Context context, Chat chat, boolean withMore, int leadingMargin) {

        List<RichText> content = new ArrayList<>();

        String uid = AccountManager.getInstance().getUid2();

        // The mention token to highlight: "@" followed by the current user's display name.
        String nick = "@" + AccountManager.getInstance().getDisplayName();

        if (leadingMargin > 0) {
            RichText textMargin = new RichText();
            textMargin.setStr(" ");
            textMargin.setLeadingMargin(leadingMargin);
            content.add(textMargin);
        }

        // The AI tag holds "name:" with no trailing space. Other senders get "name: " in grey.
        if (chat.getUser_type() == UserChatItem.USER_TYPE_AI) {
            RoundedTagSpan frameSpan = new RoundedTagSpan.Builder()
                    .setUseFullMetrics(true)
                    .setFillColor(ResourceUtils.getColor(R.color.color_ff7801))
                    .setBorderWidth(12)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(ResourceUtils.getColor(R.color.white))
                    .setPadding(8)
                    .setLeftInset(2)
                    .setTextSize(14.0F)
                    .build();
            addFramedText(content, chat.getName() + ":", frameSpan, null);
        } else {
            addText(content, chat.getName() + ": ", com.eltalix.yanxishe.course.R.color.HD_grey03);
        }

        String msg = chat.getContent();

        // Mentions are highlighted only when the at-user list contains the current uid and the
        // message contains the nick.
        if (chat.getAt_user_ids() != null && chat.getAt_user_ids().size() > 0) {

            if (chat.getAt_user_ids().contains(uid)) {
                if (!TextUtils.isEmpty(msg) && msg.contains(nick)) {

                    // A message that is only the nick becomes a single orange piece.
                    if (TextUtils.equals(msg, nick)) {
                        addText(content, nick, com.eltalix.yanxishe.course.R.color.orange01);
                    } else {

                        // The nick is quoted so regex characters in a display name match
                        // literally. split drops trailing empty strings, so "hi @Bob there @Bob"
                        // gives ["hi ", " there "], and every trailing nick is restored below.
                        String[] array = msg.split(Pattern.quote(nick));
                        // Empty pieces add no text, but the nick after them is still added. For
                        // "@Bob hi" the split gives ["", " hi"], which yields the nick, then "
                        // hi".
                        for (int i = 0; i < array.length; i++) {
                            if (!TextUtils.isEmpty(array[i])) {
                                if(!TextUtils.isEmpty(chat.getText_color())){
                                    addColoredText(content, array[i], chat.getText_color());
                                }else{
                                    addText(content, array[i], com.eltalix.yanxishe.course.R.color.HD_grey01);
                                }
                            }
                            // A nick is placed between consecutive pieces, never after the last
                            // one.
                            if (i != (array.length - 1)) {
                                addText(content, nick, com.eltalix.yanxishe.course.R.color.orange01);
                            }
                        }
                        String tail = msg;
                        while (tail.endsWith(nick)) {
                            addText(content, nick, com.eltalix.yanxishe.course.R.color.orange01);
                            tail = tail.substring(0, tail.length() - nick.length());
                        }

                    }

                } else {
                    // The user is in the at-user list but the nick is absent, so the whole message
                    // gets the normal color.
                    if(!TextUtils.isEmpty(chat.getText_color())){
                        addColoredText(content, msg, chat.getText_color());
                    }else{
                        addText(content, msg, com.eltalix.yanxishe.course.R.color.HD_grey01);
                    }
                }
            } else {
                if(!TextUtils.isEmpty(chat.getText_color())){
                    addColoredText(content, msg, chat.getText_color());
                }else{
                    addText(content, msg, com.eltalix.yanxishe.course.R.color.HD_grey01);
                }
            }
        } else {
            // A non-empty text_color string overrides the default grey for the message body.
            if(!TextUtils.isEmpty(chat.getText_color())){
                addColoredText(content, msg, chat.getText_color());
            }else{
                addText(content, msg, com.eltalix.yanxishe.course.R.color.HD_grey01);
            }
        }

        // The "more" text is added at the end only when withMore is true and that text is
        // non-empty.
        if (withMore && chat.getContent_more() != null && !TextUtils.isEmpty(chat.getContent_more().getText())) {
            addText(content, chat.getContent_more().getText(), com.eltalix.yanxishe.course.R.color.c18_themes_color);
        }

        return TextMixUtils.buildSpannable(content, context);
    }

}
