/*
 * Builds the ChatModel for one chat message and decides whether its text must be folded to three
 * lines. layoutChatLabels runs first: it gathers widths for the chat's icon, its first user title
 * and its activity tags, wraps them into rows across the screen width minus 30dp, and stores the
 * top margin, the leading margin and the label list on the UserChatItem. buildChatModel then puts
 * "name: content" into a scratch TextView, indented by that margin, and measures it with a
 * StaticLayout. When the text runs past three lines, the content is cut so that "..." plus the
 * "more" text fit on the third line.
 */
package com.eltalix.yanxishe.modules.chat.helper;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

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

public class ChatHelper {

    /**
     * 根据chat对象构建chatModel
     * @param context 上下文
     * @param chat chat对象
     * @param width 能显示的总长度
     * @param textViewTemp 用于计算长度的TextView
     * @return 构建好的chatModel
     */
    public static ChatModel buildChatModel(Context context, Chat chat, int width, TextView textViewTemp) {
        UserChatItem userChatItem = new UserChatItem();
        ChatModel chatModel = new ChatModel();
        int margin = 0;
        if (chat != null) {
            // This call must come first: it fills the item's labels and margins, and it returns
            // the dp width of the last label row, or 0. That value decides whether the measured
            // text gets an indent.
            margin = layoutChatLabels(context,userChatItem, chat);
            // Folding is only considered when the chat has non-empty "more" text. Otherwise the
            // chat is stored unchanged with overMaxLine false.
            if (chat.getContent_more() != null && !TextUtils.isEmpty(chat.getContent_more().getText())) {
                //添加margin
                String str = chat.getName() + ": " + chat.getContent();
                // With a positive margin, a one-space piece carrying a leading margin is put in
                // front, so the first line measures shorter. This matches the name sitting beside
                // the last row of labels.
                if (margin > 0){
                    setRichTextContent(context,textViewTemp, str, margin);
                }else {
                    textViewTemp.setText(str);
                }

                StaticLayout staticLayout;
                // The Builder path is used on API 23 and later, the deprecated constructor below
                // that. Both measure at screen width minus 30dp, the same width layoutChatLabels
                // wraps labels into.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    staticLayout = createStaticLayoutApi23(textViewTemp, DisplayUtil.getInstance().getScreenWidth(context) - DisplayUtil.getInstance().dpToPx(30.0F));
                } else {
                    staticLayout = createStaticLayout(textViewTemp, DisplayUtil.getInstance().getScreenWidth(context) - DisplayUtil.getInstance().dpToPx(30.0F));
                }

                //行数过多，要考虑折叠
                if (staticLayout.getLineCount() > 3) {
                    //到第三行末尾，则显示...
                    userChatItem.setOverMaxLine(true);
                    // getLineEnd gives the character offset just past a line. Line ends at 20 and
                    // 38 would mean the third line holds 38 - 20 = 18 characters.
                    int secondLineEndIndex = staticLayout.getLineEnd(1);
                    int thirdLineEndIndex = staticLayout.getLineEnd(2);
                    int lastlineIndex = thirdLineEndIndex - secondLineEndIndex;
                    //名字部分长度
                    int nameLength = (chat.getName() + ": ").length();
                    // Layout offsets count the "name: " prefix and, when there is a margin, the
                    // one-space indent piece. Both are subtracted to map the third line's end back
                    // into the content. For example, name "Li" gives a prefix of 4; with a margin
                    // and a third line ending at 58, cutLength = 58 - 4 - 1 = 53.
                    int cutLength = thirdLineEndIndex - nameLength - (margin > 0 ? 1 : 0);
                    //不能超过内容的长度
                    while (cutLength > chat.getContent().length() ){
                        cutLength -- ;
                    }
                    String contentStr = chat.getContent().substring(0,cutLength);
                    //最后一行的剩余字符长度
                    int remainLength = width - lastlineIndex;
                    //加了"...是3长度"
                    int actualLength = chat.getContent_more().getText().length() + 3;
                    // If the dots and the "more" text fit in what is left of the third line, the
                    // dots are appended as is. Otherwise the shortfall is trimmed from the end:
                    // with 2 left and 5 needed, 3 characters go, so 53 characters become 50 plus
                    // "...". If the trim would leave nothing, the uncut text keeps its dots.
                    if (remainLength >= actualLength) {
                        contentStr = contentStr + "...";
                    } else {
                        int subIndex = contentStr.length() - (actualLength - remainLength);
                        if (subIndex > 0) {
                            contentStr = contentStr.substring(0, subIndex) + "...";
                        } else {
                            contentStr = contentStr + "...";
                        }
                    }
                    // The Chat passed in is changed in place: its content now holds the shortened
                    // text, and the item refers to that same object.
                    chat.setContent(contentStr);
                    userChatItem.setChat(chat);
                    chatModel.setUserChatItem(userChatItem);
                    return chatModel;
                } else {
                    //不超过3行,直接显示
                    userChatItem.setChat(chat);
                    userChatItem.setOverMaxLine(false);
                    chatModel.setUserChatItem(userChatItem);
                    return chatModel;
                }

            } else {
                userChatItem.setChat(chat);
                userChatItem.setOverMaxLine(false);
                chatModel.setUserChatItem(userChatItem);
                return chatModel;
            }
        } else {
            // For a null chat, layoutChatLabels is never run, so the item has no labels or margins
            // set here.
            userChatItem.setOverMaxLine(false);
            chatModel.setUserChatItem(userChatItem);
            return chatModel;
        }
    }

    /**
     * 排版图标
     * @param context 上下文
     * @param userChatItem UserChatItem
     * @param chat Chat
     * @return 名字的左边距(dp)
     */
    private static int layoutChatLabels(Context context, UserChatItem userChatItem, Chat chat) {
        // iconInfos holds the widths used for wrapping, and chatLabels holds the matching display
        // data. Both are appended in the same order (chat icon, title image, title text tag, then
        // each activity tag), so index i describes the same label in both lists.
        List<ChatIconInfo> iconInfos = new ArrayList<>();
        List<ChatLabel> chatLabels = new ArrayList<>();
        int maxWidth = DisplayUtil.getInstance().getScreenWidth(context) - DisplayUtil.getInstance().dpToPx(30.0F);
        //过长时要显示多少行，默认是1行
        int lineCount = 1;
        if (chat.getChat_icon() != null) {
            ChatIconInfo chatIconInfo = new ChatIconInfo();
            // An image label's pixel width is dpToPx(18) times its scale, cast to int. Scale 2
            // gives twice the 18dp width.
            chatIconInfo.setW((int) (DisplayUtil.getInstance().dpToPx(18.0F) * chat.getChat_icon().getScale()));
            chatIconInfo.setScale(chat.getChat_icon().getScale());
            iconInfos.add(chatIconInfo);
            ChatLabel chatLabel = new ChatLabel();
            chatLabel.setType(1);
            chatLabel.setImageScale(chat.getChat_icon().getScale());
            chatLabel.setImageUrl(chat.getChat_icon().getImage_url());
            chatLabel.setPageUrl(chat.getChat_icon().getPage_url());
            chatLabels.add(chatLabel);
        }

        //用户头衔标签，只取第一个
        if (chat.getUser_title_list() != null && chat.getUser_title_list().size() > 0) {
            Label label = chat.getUser_title_list().get(0);
            if (label != null) {
                if (!TextUtils.isEmpty(label.getUser_title_url())) {
                    ChatIconInfo chatIconInfo = new ChatIconInfo();
                    chatIconInfo.setW((int) (DisplayUtil.getInstance().dpToPx(18.0F) * label.getScale()));
                    chatIconInfo.setScale(label.getScale());
                    iconInfos.add(chatIconInfo);
                    ChatLabel chatLabel = new ChatLabel();
                    chatLabel.setType(1);
                    chatLabel.setImageScale(label.getScale());
                    chatLabel.setImageUrl(label.getUser_title_url());
                    chatLabels.add(chatLabel);
                }
                // A text tag is added only when it has both words and a color.
                if (!TextUtils.isEmpty(label.getTag_words()) && !TextUtils.isEmpty(label.getTag_color())) {
                    //每个字都是9dp,再加上11dp
                    int totalWidth = 0;
                    int wDp = 0;
                    // The width is estimated per character, not measured: 9dp each plus 11dp of
                    // padding. A 3-character tag gets 38dp, kept both in pixels (w) and in dp
                    // (wDp).
                    for (int l = 0; l < label.getTag_words().length(); l++) {
                        totalWidth += DisplayUtil.getInstance().dpToPx(9.0F);
                        wDp += 9;
                    }
                    totalWidth += DisplayUtil.getInstance().dpToPx(11.0F);

                    //加上左右的padding
                    wDp += 11;
                    ChatIconInfo chatIconInfo = new ChatIconInfo();
                    chatIconInfo.setW(totalWidth);
                    chatIconInfo.setwDp(wDp);
                    iconInfos.add(chatIconInfo);
                    ChatLabel chatLabel = new ChatLabel();
                    chatLabel.setType(2);
                    chatLabel.setText(label.getTag_words());
                    chatLabel.setTextColor(label.getTag_color());
                    chatLabel.setBgColorId(R.color.c12_themes_color);
                    chatLabels.add(chatLabel);
                }
            }
        }
        //活动运营标签
        if (chat.getActivity_tag_list() != null && chat.getActivity_tag_list().size() > 0) {
            for (int l = 0; l < chat.getActivity_tag_list().size(); l++) {
                ChatImageLabel chatImageLabel = chat.getActivity_tag_list().get(l);
                if (chatImageLabel != null) {
                    ChatIconInfo chatIconInfo = new ChatIconInfo();
                    chatIconInfo.setW((int) (DisplayUtil.getInstance().dpToPx(18.0F) * chatImageLabel.getScale()));
                    chatIconInfo.setScale(chatImageLabel.getScale());
                    iconInfos.add(chatIconInfo);
                    ChatLabel chatLabel = new ChatLabel();
                    chatLabel.setType(1);
                    chatLabel.setImageScale(chatImageLabel.getScale());
                    chatLabel.setImageUrl(chatImageLabel.getImage_url());
                    chatLabel.setPageUrl(chatImageLabel.getPage_url());
                    chatLabels.add(chatLabel);
                }
            }
        }
        // This is in dp, unlike the pixel widths used for wrapping.
        int topNameMargin = 0;
        //开始确定有多少行
        if (iconInfos.size() > 0) {
            int currentTotalWidth = 0;
            //最后一行标签的个数，用于确定名字的 margin.
            int labelTagNum = 0;
            for (int l = 0; l < iconInfos.size(); l++) {
                // Each label takes its width plus a 5dp gap. When it would pass maxWidth, it opens
                // a new row containing only itself, even as the very first label. labelTagNum
                // restarts at 1, so it ends as the count of labels on the last row.
                if (iconInfos.get(l).getW() + currentTotalWidth + DisplayUtil.getInstance().dpToPx(5.0F) > maxWidth) {
                    //换了一行重新，记录
                    currentTotalWidth = iconInfos.get(l).getW() + DisplayUtil.getInstance().dpToPx(5.0F);
                    lineCount++;
                    //标签个数记录从1开始
                    labelTagNum = 1;
                } else {
                    //累加宽并记录
                    currentTotalWidth += iconInfos.get(l).getW() + DisplayUtil.getInstance().dpToPx(5.0F);
                    labelTagNum++;
                }
            }
            //根据lineCount确定名字margin
            //如果最后一行宽度少于 所有的宽度-30，则名字跟在最后一行标签后面
            if (currentTotalWidth < maxWidth - DisplayUtil.getInstance().dpToPx(30.0F)) {
                userChatItem.setTopMargin((lineCount - 1) * DisplayUtil.getInstance().dpToPx(21.0F) + DisplayUtil.getInstance().dpToPx(3.0F));
                //累加最后一行标签的宽度(dp)
                for (int i = iconInfos.size() - 1; i > iconInfos.size() - 1 - labelTagNum; i--) {
                    if (iconInfos.get(i).getScale() > 0) {
                        //图标宽度 scale*18 加上5的间距
                        topNameMargin += (int) (iconInfos.get(i).getScale() * 18) + 5;
                    } else if (iconInfos.get(i).getwDp() > 0) {
                        topNameMargin += iconInfos.get(i).getwDp();
                    }
                }
            } else {
                userChatItem.setTopMargin(lineCount * DisplayUtil.getInstance().dpToPx(21.0F) + DisplayUtil.getInstance().dpToPx(3.0F));
            }
        }
        // The leading margin and the return value are the same dp sum. It is 0 when there are no
        // labels or when the name goes on its own row.
        userChatItem.setLeadingMargin(topNameMargin);
        userChatItem.setList(chatLabels);
        return topNameMargin;
    }


    /**
     * Copies paint, line spacing, font padding and ellipsize from the TextView, and uses the
     * layout width as the ellipsizing width.
     */
    private static StaticLayout createStaticLayout(TextView textView, int textWidth) {
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(),
                textWidth, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding(), textView.getEllipsize(), textWidth);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout createStaticLayoutApi23(TextView textView, int textWidth) {
        // Copies the TextView's own layout settings so the line count matches what the view would
        // show. A maxLines of -1 becomes Integer.MAX_VALUE, leaving the layout uncapped.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // Justification mode can only be set from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is applied only when the view has ellipsize set and no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(textWidth);
        }
        return builder.build();
    }


    /**
     * Builds the measuring text: a single space carrying the leading margin, then the content. If
     * TextMixUtils returns null, the TextView keeps whatever text it already had.
     */
    private static void setRichTextContent(Context context, TextView textView, String content, int margin) {
        List<RichText> mRichTextList = new ArrayList<>();
        if (margin > 0){
            RichText richText2 = new RichText();
            richText2.setStr(" ");
            richText2.setLeadingMargin(margin);
            mRichTextList.add(richText2);
        }

        RichText richText = new RichText();
        richText.setStr(content);
        mRichTextList.add(richText);
        SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildMeasureSpannable(mRichTextList, context);
        if (spannableStringBuilder != null) {
            textView.setText(spannableStringBuilder);
        }
    }

}
