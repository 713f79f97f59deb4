/*
 * Measures live-room chat messages before they are shown. fillLabels gathers a message's icon, up
 * to two user titles and every activity tag as labels. It packs their widths into rows across the
 * screen width minus 24 dp per side, and records on the UserChatItem the top margin and the
 * leading margin the text needs to start after them. buildChatModel writes "name: content" into
 * the given TextView with that margin and measures it with a StaticLayout. When a message that has
 * "more" text runs past three lines, it shortens the content to end in "..." and flags the item.
 * The line height used to align icons is measured once and cached.
 */
package live.chat;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.common.ScreenUtils;
import com.eltalix.astonmartin.DisplayUtil;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;
import com.eltalix.yanxishe.modules.chat.entity.ChatIconInfo;
import com.eltalix.yanxishe.modules.chat.entity.ChatImageLabel;
import com.eltalix.yanxishe.modules.chat.entity.ChatLabel;
import com.eltalix.yanxishe.modules.chat.entity.UserChatItem;
import com.eltalix.yanxishe.modules.chat.model.ChatModel;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

public class ChatLayoutHelper {

    /**
     * -1 means the line height has not been measured yet. getTextLineHeight fills this on the
     * first call, and every later call in the process shares the value.
     */
    private static float cachedLineHeight = -1f;

    public static int getIconSize() {
        return ScreenUtils.getInstance().dp2px(18);
    }

    public static int getLabelPadding(){
        return ScreenUtils.getInstance().dp2px(3);
    }

    public static int getLabelSpacing(boolean isLast) {
        if (isLast) {
            return ScreenUtils.getInstance().dp2px(2);
        }

        return ScreenUtils.getInstance().dp2px(5);
    }

    public static int getVerticalOffset() {
        // Centers an icon of getIconSize() height in one text line, then moves it 1 dp further.
        // For example, a 60 px line and a 54 px icon give (60 - 54) / 2 = 3 px, plus 1 dp.
        return (int) ((getTextLineHeight() - getIconSize()) / 2) + ScreenUtils.getInstance().dp2px(1);

    }

    /**
     * Screen width minus 24 dp on each side. It is used both as the row limit for labels and as
     * the StaticLayout width.
     */
    private static int getMaxContentWidth(Context context) {
        return ScreenUtils.getInstance().getScreenWidth(context)
                - ScreenUtils.getInstance().dp2px(24) * 2;
    }

    /**
     * Returns the leading margin in dp, or 0 when the text starts below the labels. The labelsInfo
     * and labels lists are filled in step, so each width in labelsInfo belongs to the label at the
     * same index.
     */
    private static int fillLabels(Context context, UserChatItem userChatItem, Chat chat) {

        int leadingMargin = 0;

        List<ChatIconInfo> labelsInfo = new ArrayList<>();
        List<ChatLabel> labels = new ArrayList<>();

        int maxLabelLayoutWidth = getMaxContentWidth(context);

        if (chat.getChat_icon() != null) {
            ChatIconInfo iconInfo = new ChatIconInfo();
            // An image label's width is the 18 dp icon size times the scale sent with it.
            iconInfo.setW((int) (getIconSize() * chat.getChat_icon().getScale()));
            iconInfo.setScale(chat.getChat_icon().getScale());
            labelsInfo.add(iconInfo);

            ChatLabel label = new ChatLabel();
            label.setType(ChatLabel.CHAT_LABEL_TYPE_PIC);
            label.setImageScale(chat.getChat_icon().getScale());
            label.setImageUrl(chat.getChat_icon().getImage_url());
            label.setPageUrl(chat.getChat_icon().getPage_url());
            labels.add(label);
        }

        if (chat.getUser_title_list() != null && chat.getUser_title_list().size() > 0) {
            // Only the first two titles are used. Each title can add an image label, a text tag,
            // both, or nothing.
            for (int i = 0; i < Math.min(2, chat.getUser_title_list().size()); i++) {

                Label l = chat.getUser_title_list().get(i);
                if (l != null) {

                    if (!TextUtils.isEmpty(l.getUser_title_url())) {
                        ChatIconInfo iconInfo = new ChatIconInfo();
                        iconInfo.setW((int) (getIconSize() * l.getScale()));
                        iconInfo.setScale(l.getScale());
                        labelsInfo.add(iconInfo);

                        ChatLabel label = new ChatLabel();
                        label.setType(ChatLabel.CHAT_LABEL_TYPE_PIC);
                        label.setImageScale(l.getScale());
                        label.setImageUrl(l.getUser_title_url());
                        labels.add(label);
                    }

                    if (!TextUtils.isEmpty(l.getTag_words()) && !TextUtils.isEmpty(l.getTag_color())) {
                        TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                        mPaint.setTextSize(ScreenUtils.getInstance().dpToPx(9));

                        // A text tag's width is its 9 dp text width plus 3 dp of padding on each
                        // side.
                        float textSize = mPaint.measureText(l.getTag_words(), 0, l.getTag_words().length()) + 2 * getLabelPadding();

                        ChatIconInfo iconInfo = new ChatIconInfo();

                        iconInfo.setW((int) textSize);

                        labelsInfo.add(iconInfo);

                        ChatLabel label = new ChatLabel();
                        label.setType(ChatLabel.CHAT_LABEL_TYPE_DEC);
                        label.setText(l.getTag_words());
                        label.setTextColor(l.getTag_color());
                        label.setBgColorId(R.color.c12_themes_color);
                        labels.add(label);
                    }

                }
            }
        }

        if (chat.getActivity_tag_list() != null && chat.getActivity_tag_list().size() > 0) {
            for (int i = 0; i < chat.getActivity_tag_list().size(); i++) {
                ChatImageLabel l = chat.getActivity_tag_list().get(i);

                if (l != null) {
                    ChatIconInfo iconInfo = new ChatIconInfo();
                    iconInfo.setW((int) (getIconSize() * l.getScale()));
                    iconInfo.setScale(l.getScale());
                    labelsInfo.add(iconInfo);

                    ChatLabel label = new ChatLabel();
                    label.setType(ChatLabel.CHAT_LABEL_TYPE_PIC);
                    label.setImageScale(l.getScale());
                    label.setImageUrl(l.getImage_url());
                    label.setPageUrl(l.getPage_url());
                    labels.add(label);
                }
            }
        }

        // Greedy row packing: a label that would push the current row past the limit starts a new
        // row, and that label's width becomes the new row width. Each label is followed by 5 dp of
        // spacing, or 2 dp for the last one.
        if (labelsInfo.size() > 0) {
            int rowCount = 0;
            int rowWidth = 0;
            for (int i = 0; i < labelsInfo.size(); i++) {

                boolean isLast = false;
                if(i == labelsInfo.size() - 1){
                    isLast = true;
                }

                if (rowWidth + labelsInfo.get(i).getW() + ChatLayoutHelper.getLabelSpacing(isLast)
                        > maxLabelLayoutWidth) {
                    rowCount++;
                    rowWidth = labelsInfo.get(i).getW() + ChatLayoutHelper.getLabelSpacing(isLast);
                } else {
                    rowWidth += labelsInfo.get(i).getW() + ChatLayoutHelper.getLabelSpacing(isLast);
                }
            }
            // Counts the row that was still being filled when the loop ended.
            rowCount++;
            // If the last row leaves more than 5 dp free, the text begins on that row. The top
            // margin covers only the rows above it, and the leading margin is the last row's width
            // in dp plus 1. Otherwise the text goes below all the rows with no leading margin.
            // Example: with 2 rows and a last row of 200 px out of 330, the top margin is one row
            // and the leading margin is pxToDp(200) + 1.
            if(rowWidth < maxLabelLayoutWidth - ScreenUtils.getInstance().dp2px(5)){
                userChatItem.setTopMargin((rowCount - 1) * (ChatLayoutHelper
                        .getIconSize() + ChatLayoutHelper.getVerticalOffset()));
                leadingMargin = DisplayUtil.getInstance().pxToDp(rowWidth) + 1;
            }else{
                userChatItem.setTopMargin(rowCount * (ChatLayoutHelper
                        .getIconSize() + ChatLayoutHelper.getVerticalOffset()));
            }
        }

        userChatItem.setLeadingMargin(leadingMargin);
        userChatItem.setList(labels);
        return leadingMargin;
    }

    /**
     * Layout for releases before API 23. It uses the TextView's paint, spacing, font padding and
     * ellipsis, with the ellipsis width equal to the layout width.
     */
    private static StaticLayout createStaticLayout(TextView textView, int width) {
        return new StaticLayout(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                width);
    }

    /** Lays out the text with the TextView's own settings */
    @RequiresApi(23)
    private static StaticLayout createStaticLayoutApi23(TextView textView, int width) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE :  textView.getMaxLines());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // An ellipsis is applied only when the TextView has no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        return builder.build();
    }

    /**
     * Measures a sample at 16 dp text size with 5 dp extra spacing and font padding, inside a 100
     * dp width. If the layout throws, the height falls back to 20 dp. Either way the result is
     * cached.
     */
    public static float getTextLineHeight() {
        if (cachedLineHeight == -1f) {
            try {
                TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
                mPaint.setTextSize(ScreenUtils.getInstance().dpToPx(16));
                StaticLayout myStaticLayout
                        = new StaticLayout("直播间消息", mPaint, ScreenUtils.getInstance().dpToPx(100),
                        Layout.Alignment.ALIGN_NORMAL, 1.0F, ScreenUtils.getInstance().dpToPx(5), true);
                cachedLineHeight = myStaticLayout.getHeight();
            } catch (Exception ex) {
                ex.printStackTrace();
                cachedLineHeight = ScreenUtils.getInstance().dpToPx(20);
            }
        }
        return cachedLineHeight;
    }

    /**
     * Always returns a ChatModel holding a UserChatItem. A null chat gives an item with no chat,
     * labels or margins. Only messages whose content_more text is non-empty are measured. For
     * those, the TextView's text is replaced, and the Chat's own content may be shortened in
     * place.
     */
    public static ChatModel buildChatModel(Context context, Chat chat, int contentWidth, TextView textView) {

        UserChatItem userChatItem = new UserChatItem();

        ChatModel chatModel = new ChatModel();

        if (chat != null) {

            int leadingMargin = fillLabels(context, userChatItem, chat);

            if (chat.getContent_more() != null && !TextUtils.isEmpty(chat.getContent_more().getText())) {

                String result = chat.getName() + ": " + chat.getContent();
                // When labels share the first text line, the text is prefixed with a space that
                // carries the leading margin.
                if (leadingMargin > 0) {
                    setRichText(context, textView, result, leadingMargin);
                } else {
                    textView.setText(result);
                }

                StaticLayout staticLayout;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    staticLayout = createStaticLayoutApi23(textView, ChatLayoutHelper.getMaxContentWidth(context));
                } else {
                    staticLayout = createStaticLayout(textView, ChatLayoutHelper.getMaxContentWidth(context));
                }

                // Truncation starts once the text needs a fourth line.
                if (staticLayout.getLineCount() > 3) {
                    userChatItem.setOverMaxLine(true);
                    // Line ends are offsets into "name: content" (after the margin space, if any);
                    // subtracting the prefix length gives an offset into the content alone.
                    int secondLineEnd = staticLayout.getLineEnd(1);
                    int thirdLineEnd = staticLayout.getLineEnd(2);
                    int lastLineLength = thirdLineEnd - secondLineEnd;//第三行的字符数
                    // Example: name "Ann" gives a prefix "Ann: " of 5 characters, plus 1 for the
                    // margin space. A third line ending at offset 90 then gives content offset 84.
                    int startPosition = thirdLineEnd - (chat.getName() + ": ").length() - (leadingMargin > 0 ? 1 : 0);//减去前面的用户名，留下纯消息内容的位置。

                    // Keeps the offset within the content so substring stays in range.
                    while (startPosition > chat.getContent().length()) {
                        startPosition--;
                    }

                    String text = chat.getContent().substring(0, startPosition);

                    String shortenedContent;
                    // contentWidth is compared here as a character count. If the third line leaves
                    // room for the "more" text plus 3 characters, only "..." is added. Otherwise
                    // the shortfall is cut from the end: with contentWidth 20, a 15-character
                    // third line and 4 characters of "more" text, 5 < 7, so 4 + 3 - 20 + 15 = 2
                    // characters are removed.
                    if (contentWidth - lastLineLength >= chat.getContent_more().getText().length() + 3) {
                        shortenedContent = text + "...";
                    } else {
                        int extraLength = (chat.getContent_more().getText().length() + 3
                                - contentWidth + lastLineLength) ;
                        int newTextLength = text.length() - extraLength;
                        // If cutting the shortfall would leave nothing, the text is kept whole and
                        // only "..." is added.
                        if(newTextLength>0){
                            shortenedContent = text.substring(0,newTextLength) + "...";
                        }else{
                            shortenedContent = text + "...";
                        }
                    }

                    // Overwrites the message content on the caller's Chat object.
                    chat.setContent(shortenedContent);

                    userChatItem.setChat(chat);
                    chatModel.setUserChatItem(userChatItem);
                } else {
                    userChatItem.setChat(chat);
                    userChatItem.setOverMaxLine(false);
                    chatModel.setUserChatItem(userChatItem);
                }
            } else {
                userChatItem.setChat(chat);
                userChatItem.setOverMaxLine(false);
                chatModel.setUserChatItem(userChatItem);
            }

        } else {
            userChatItem.setOverMaxLine(false);
            chatModel.setUserChatItem(userChatItem);
        }

        return chatModel;
    }


    private static void setRichText(Context context, TextView textView, String content, int leadingMargin) {

        List<RichText> list = new ArrayList<>();

        // The first piece is a single space that holds the leading margin, and the content follows
        // it. If TextMixUtils returns null, the TextView keeps its previous text.
        if (leadingMargin > 0) {
            RichText textMargin = new RichText();
            textMargin.setStr(" ");
            textMargin.setLeadingMargin(leadingMargin);
            list.add(textMargin);
        }

        RichText richText = new RichText();
        richText.setStr(content);
        list.add(richText);

        SpannableStringBuilder span = TextMixUtils.buildSpannableIgnoringContext(list, context);
        if (span != null) {
            textView.setText(span);
        }

    }
}
