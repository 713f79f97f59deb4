/*
 * Converts editor rich text between a SpannableStringBuilder and an HTML string: packageSHtml
 * turns bold and image spans into tags, and encodeHtml wraps the HTML and parses it back into
 * spans, loading images through MyImageGetter. The image tag built from FLAT_IMG_START and
 * FLAT_IMG_END is the shape PATTERNURL matches, so the extraction, text and length helpers only
 * see images written in that form. transformStandardHtml wraps edited content in HTML_HEADER and
 * HTML_FOOTER, then adds onerror fallbacks. All members are static and share no mutable state.
 */
package com.eltalix.yanxishe.modules.exercise.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.eltalix.yanxishe.modules.practice.entity.ImgSpanInfo;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.fileutils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlHelper {
    public static final String HTML_HEADER = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1, user-scalable=no\" /><link href=\"http://apps.bdimg.com/libs/bootstrap/3.3.4/css/bootstrap.css\" rel=\"stylesheet\"></head><body><div style=\"font-size:14px;width:100%;line-height:1.5;word-break;break-all;word-wrap:break-word;\">";
    public static final String HTML_FOOTER = "</div></body></html>";

    static final String FLAG_BOLD_START = "<b>";
    static final String FLAG_BOLD_END = "</b>";

    public static final String FLAT_IMG_START = "<img style=\"display:block;width:100%\" src=\"";
    public static final String FLAT_IMG_END = "\"/>";
    /**
     * Group 1 is the style value and group 2 the src value. The src cannot contain whitespace, and
     * the tag must end with optional spaces and "/>" right after it, so a tag that already carries
     * an onerror attribute no longer matches.
     */
    static final String PATTERNURL = "<img style=\"(.*?)\" src=\"([^\\s]*?)\"\\s*/>";// 用来匹配的url的格式

    /**
     * 转换html文本中特殊标签
     *
     * @param originaSsb 原始的RichTextBox文本
     */
    public static String packageSHtml(SpannableStringBuilder originaSsb) {
        // Both span arrays are read before any insertion, so the tags inserted here are never
        // picked up as spans themselves.
        SpannableStringBuilder ssb = new SpannableStringBuilder(originaSsb);

        StyleSpan[] styleSpans = ssb.getSpans(0, ssb.length(), StyleSpan.class);
        ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
        if (styleSpans != null) {
            for (StyleSpan styleSpan : styleSpans) {
                int start = ssb.getSpanStart(styleSpan);
                ssb.insert(start, FLAG_BOLD_START);
                // The end is read only after the start tag is inserted, so it reflects any shift
                // that insertion caused.
                int end = ssb.getSpanEnd(styleSpan);
                ssb.insert(end, FLAG_BOLD_END);
            }
        }
        if (imageSpans != null) {
            for (ImageSpan imageSpan : imageSpans) {
                int start = ssb.getSpanStart(imageSpan);
                int end = ssb.getSpanEnd(imageSpan);
                String pathOrUrl = imageSpan.getSource();
                if (!TextUtils.isEmpty(pathOrUrl)) {
                    ssb.replace(start, end, FLAT_IMG_START + pathOrUrl + FLAT_IMG_END);

                } else {
                    // An image without a source is dropped as a span, but the characters it
                    // covered stay in the text.
                    ssb.removeSpan(imageSpan);
                }

            }
        }


        String html = ssb.toString();

        //去除末尾空格
        if (!TextUtils.isEmpty(html)) {
            html = html.replaceAll("\\s+$", "");
        }

        //在html中，\n和\r内部起不到换行作用,需转换为br标签

        if (!TextUtils.isEmpty(html)) {
            html = html.replace("\n", "<br>");
        }
        if (!TextUtils.isEmpty(html)) {
            // Newlines are converted before carriage returns, so "a\r\nb" becomes "a<br><br>b".
            html = html.replace("\r", "<br>");
        }

        return html;
    }


    public static SpannableStringBuilder encodeHtml(Context mContext, String html) {

        html = HTML_HEADER + html.replace("\n", "<br>") + HTML_FOOTER;
        // Each image tag is resolved synchronously through MyImageGetter during this parse.
        SpannableStringBuilder newSSb = (SpannableStringBuilder) Html.fromHtml(html, new MyImageGetter(mContext), null);

        try {
            int deleteNum = 0;
            //回车换行会被html.fromHtml自动识别并添加到最后，需额外处理，去掉多余空格。
            //切勿无限循环，以免卡死客户端
            while (100 > deleteNum && newSSb.length() > 0 && newSSb.charAt(newSSb.length() - 1) == '\n') {

                //判断是否有图片，如果有，则暂停删除
                if (newSSb.length() >= 1) {
                    int position = newSSb.length() - 1;
                    ImageSpan[] spans = newSSb.getSpans(position, position, ImageSpan.class);
                    if (spans != null && spans.length != 0) {
                        int richTextLen = getRichTextLength(newSSb);
                        // The loop stops at an image only when the text, with each image counted
                        // as one character, is at most 3000 long; longer content keeps trimming
                        // past it.
                        if (richTextLen <= 3000) {
                            //如果有图片，看看剩余纯文本是否已经小于3000个了，如果小于，也要退出，不然空格全都被delete了，编辑页打开后图片是闪啊闪，富文本编辑成为清空输入框。
                            break;
                        }
                    }
                }

                newSSb = newSSb.delete(newSSb.length() - 1, newSSb.length());
                deleteNum++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newSSb;
    }

    //得到其中非网络图片的path列表
    public static List<String> getImgSourseList(String html) {
        try {
            if (TextUtils.isEmpty(html)) {
                return null;
            }

            List<String> listImgSource = new ArrayList<>();
            Pattern p = Pattern.compile(PATTERNURL);
            Matcher m = p.matcher(html);
            if (m != null) {
                while (m.find()) {
                    String source = m.group(2);// 源路径
                    // Only local paths are kept: any source starting with "http" is skipped.
                    // Returns null for empty input or on any exception.
                    if (!TextUtils.isEmpty(source) && !source.startsWith("http")) {
                        listImgSource.add(source);
                    }
                }
            }

            return listImgSource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //得到一个图片的待对应完整图片标签格式 List
    public static List<String> getImgContentWithFlagList(String html) {
        try {
            if (TextUtils.isEmpty(html)) {
                return null;
            }

            List<String> listImgSource = new ArrayList<>();
            Pattern p = Pattern.compile(PATTERNURL);
            Matcher m = p.matcher(html);
            if (m != null) {
                while (m.find()) {
                    // Group 0 is the whole tag, so the list can be used with String.replace; a tag
                    // that appears twice appears twice in the list.
                    String source = m.group(0);// 源图片内容
                    if (!TextUtils.isEmpty(source)) {
                        listImgSource.add(source);
                    }
                }
            }

            return listImgSource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getImageSpanPathOrUrl(ImageSpan imageSpan, List<ImgSpanInfo> imgSpanInfos) {
        for (ImgSpanInfo info : imgSpanInfos) {
            // Spans are matched by identity, and the URL wins over the path. An entry whose URL
            // and path are both empty is passed over, and "" is returned if nothing matches.
            if (imageSpan == info.getImageSpan()) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    return info.getUrl();
                } else if (!TextUtils.isEmpty(info.getPath())) {
                    return info.getPath();
                }
            }
        }

        return "";
    }

    //获取含有图片段落的内容html纯文本内容
    public static String getOnlyContentWithoutHtml(String htmlContent) {
        if (!TextUtils.isEmpty(htmlContent)) {
            //去头去尾
            htmlContent = htmlContent.replace(HTML_HEADER, "")
                    .replace(HTML_FOOTER, "");

            //去加粗标记
            htmlContent = htmlContent.replace(FLAG_BOLD_START, "")
                    .replace(FLAG_BOLD_END, "");


            List<String> listImgContent = getImgContentWithFlagList(htmlContent);
            if (!ArrayUtils.isListEmpty(listImgContent)) {
                for (String imgContent : listImgContent) {

                    // Each branch removes the image together with at most one adjacent <br>, so an
                    // image on its own line leaves a single line break rather than a blank line.
                    // For example, "a<br>IMG<br>b" becomes "a<br>b", and an image with no <br> on
                    // either side becomes one, as in "aIMGb" to "a<br>b". Each replace affects
                    // every copy of an identical tag.
                    if (htmlContent.contains("<br>" + imgContent + "<br>")) {
                        htmlContent = htmlContent.replace("<br>" + imgContent, "");

                    } else if (htmlContent.contains("<br>" + imgContent)) {
                        htmlContent = htmlContent.replace(imgContent, "");


                    } else if (htmlContent.contains(imgContent + "<br>")) {
                        htmlContent = htmlContent.replace(imgContent, "");
                    } else {
                        if (htmlContent.contains(imgContent)) {
                            htmlContent = htmlContent.replace(imgContent, "<br>");
                        }
                    }
                }
            }
            htmlContent = htmlContent.replace("<br>", "\n");
        }

        return htmlContent;
    }

    //拿到编辑内容内容部分（不包括头部和尾部）
    public static int getHtmlContentLength(String htmlContent) {
        int contentLength = 0;

        if (!TextUtils.isEmpty(htmlContent)) {
            //去头去尾
            htmlContent = htmlContent.replace(HtmlHelper.HTML_HEADER, "")
                    .replace(HtmlHelper.HTML_FOOTER, "");
            //特殊符号处理
            htmlContent = htmlContent.replace("<br>", "\n")
                    .replace(FLAG_BOLD_START, "")
                    .replace(FLAG_BOLD_END, "");


            List<String> listImgContent = getImgContentWithFlagList(htmlContent);
            if (!ArrayUtils.isListEmpty(listImgContent)) {
                // Each image counts as one character. The first replace removes all copies of a
                // repeated tag, but the count still rises once per match. For example, "ab<br>IMG"
                // becomes "ab\n", which gives 3 + 1 = 4.
                for (String imgContent : listImgContent) {
                    htmlContent = htmlContent.replace(imgContent, "");
                    contentLength++;
                }
            }

            contentLength += htmlContent.length();
        }

        return contentLength;
    }

    private static int getRichTextLength(SpannableStringBuilder ssb) {
        int richTextLength = 0;
        int imageSpanContentLength = 0;
        int imageSpanCount = 0;
        if (!TextUtils.isEmpty(ssb)) {
            ImageSpan[] imageSpans = ssb.getSpans(0, ssb.length(), ImageSpan.class);
            if (imageSpans != null) {
                imageSpanCount = imageSpans.length;
                for (ImageSpan imageSpan : imageSpans) {
                    int start = ssb.getSpanStart(imageSpan);
                    int end = ssb.getSpanEnd(imageSpan);

                    imageSpanContentLength += end - start;
                }
            }
            // Each image span's covered characters are replaced by one. For example, a length of
            // 10 with one span over 3 characters gives 10 - 3 + 1 = 8. Overlapping spans could
            // push the result below zero, hence the clamp.
            richTextLength = ssb.length() - imageSpanContentLength + imageSpanCount;
            if (richTextLength < 0) {
                richTextLength = 0;
            }
        }
        return richTextLength;
    }


    //给定原始html数据，为其中图片标签加上图片加载失败时的默认显示图片
    //网络图片优先使用readFileMap中已存在的本地文件，否则使用assets中的默认图片
    public static String addDefaultImgResToOrignalHtmlData(Context context, String orignalHtml) {
        try {
            if (TextUtils.isEmpty(orignalHtml)) {
                return "";
            }

            String defaultImgOnErrorUri = "file" + "://" + "/android_asset" + "/" + "ic_edit_img_error.png";

            Pattern p = Pattern.compile(HtmlHelper.PATTERNURL);
            Matcher m = p.matcher(orignalHtml);
            if (m != null) {
                // The matcher iterates over the original string object, so reassigning orignalHtml
                // inside the loop does not disturb the matching.
                while (m.find()) {
                    String imgElement = m.group(0);// 源图片内容

                    String imgResoursePath = m.group(2);// 源路径

                    String appendImgOnErrorPath = null;
                    //如果是网络文件，就读取readFileMap中
                    if (imgResoursePath.startsWith("http")) {
                        Uri uri = GlideHelper.readFileMap.get(Uri.parse(imgResoursePath));


                        // A cached local copy is used only if the map has an entry and the file
                        // still exists on disk; every other case falls back to the bundled asset
                        // image.
                        if (uri != null && FileUtils.isFileExists(uri.getPath())) {
                            appendImgOnErrorPath = " onerror=\"this.src='" + uri.toString() + "'\"";

                        }
                    }

                    if (appendImgOnErrorPath == null) {
                        appendImgOnErrorPath = " onerror=\"this.src='" + defaultImgOnErrorUri + "'\"";
                    }

                    StringBuilder newImgElementSb = new StringBuilder();
                    // The tag is rebuilt from FLAT_IMG_START, so any matched style is replaced by
                    // the fixed one. The added onerror attribute stops the result from matching
                    // PATTERNURL again. If an exception occurs partway through, the tags replaced
                    // so far are kept.
                    newImgElementSb.append(FLAT_IMG_START)
                            .append(imgResoursePath)
                            .append("\"")
                            .append(appendImgOnErrorPath)
                            .append("/>");


                    orignalHtml = orignalHtml.replace(imgElement, newImgElementSb.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return orignalHtml;
    }

    public static String transformStandardHtml(Context mContext, String editedContent) {
        if (!TextUtils.isEmpty(editedContent)) {
            String content = editedContent;
            // Content already wrapped at both ends is left as is, and its newlines are not
            // converted. Otherwise newlines become <br> before wrapping. Null or empty input
            // yields "".
            if (!content.startsWith(HTML_HEADER) || !content.endsWith(HTML_FOOTER)) {
                content = content.replace("\n", "<br>");
                content = HTML_HEADER + content + HTML_FOOTER;
            }

            //增加错误加载最终备份显示内容
            content = HtmlHelper.addDefaultImgResToOrignalHtmlData(mContext, content);
            return content;

        }

        return "";
    }
}
