/*
 * Limits the input to maxLength units, where each character from U+4E00 to U+9FA5 counts as two
 * and any other char counts as one. filter weighs the text that will remain around the edit and
 * adds the weight of the incoming text. It then accepts the input, trims it to the longest prefix
 * that fits, or blocks it by returning an empty string.
 */
package ui.popup;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseLengthFilter implements InputFilter {

    int maxLength;

    //中文汉字匹配，用正则表达式
    String chineseRegex = "[\\u4e00-\\u9fa5]";

    public ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    //统计汉字的个数
    private int countChinese(String chinese) {
        // Compiles the pattern on every call, and trimming calls this once for each char it tries.
        Pattern pattern = Pattern.compile(chineseRegex);
        Matcher matcher = pattern.matcher(chinese);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            //首先需要得到原始字符串
            String sourceText = source.toString();
            //然后获取之前的字符串
            String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            //创建一个拼接字符串
            String result = "";
            //目标字符串的长度加其中的汉字数量
            int destLength = destText.length() + countChinese(destText);
            //计算拼接后的长度
            //先用目标字符串的长度加中文汉字的长度，再加所要输入字符串的长度和其中的汉字数量
            int length = destLength + sourceText.length() + countChinese(sourceText);
            //如果拼接后的长度大于最大长度的话，进行处理
            if (length > maxLength) {
                //进行截取
                if (destLength < maxLength) {
                    // Grows num one char at a time until the weighted prefix reaches the space
                    // left. Example: maxLength 10, dest weight 7, source "中文". num 1 gives 9 and
                    // num 2 gives 11, so num drops back to 1; the loop then exits because 11 is
                    // not below 10, which keeps "中".
                    int surplusLength = 0;
                    int num = 0;
                    while ((surplusLength + destLength) < maxLength) {
                        //截取的字符串
                        num++;
                        String substring = source.subSequence(0, num).toString();
                        //计算截取之后的字符个数
                        //先计算截取下来的字符串长度
                        int currentLength = substring.toString().length();
                        //再计算汉字数
                        int currentChinese = countChinese(substring);
                        //最后取总和
                        surplusLength = currentLength + currentChinese;
                        //判断
                        if (destLength + surplusLength > maxLength) {
                            num--;
                        }
                    }
                    final CharSequence finalResult = num == 0 ? result : source.subSequence(0, num);
                    result = finalResult.toString();

                }
                // An empty result here means the remaining text already fills maxLength, so the
                // whole insert is rejected.
                return result;
            }
            // Returning source unchanged accepts the input as typed.
            return source;
        } catch (Exception e) {
            e.printStackTrace();
            // On any error, the input is accepted as typed.
            return source;
        }

    }
}
