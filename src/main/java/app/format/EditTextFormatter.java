/*
 * Formats phone-number input in an EditText into groups of 3, 4 and 4 digits separated by spaces,
 * and keeps the cursor in place after reformatting; stripSpaces removes the spaces again and maps
 * null to an empty string.
 */
package app.format;

import android.widget.EditText;

import com.eltalix.debug.klog.EltaLixLog;

public class EditTextFormatter {

    /**
     * 输入时自动分割手机号 间隔 ： 3 4 4
     */
    public static void applyFormatting(EditText et_phone_number, String s, int start, int direction) {
        StringBuilder stringBuilder = formatWithSpaces(s);
        EltaLixLog.logDebug(stringBuilder.toString());
        // Leaves the field untouched when the text is already formatted.
        if (!stringBuilder.toString().equals(s.toString())) {
            // The cursor normally goes one past start. If a space now sits at start, direction 0
            // moves it one further right and any other direction one left; a non-space with
            // direction 1 leaves it at start. Example: typing the fourth digit of 1380 gives 138 0
            // with start 3 on a space, so the cursor goes to 5, after the 0.
            int index = start + 1;
            if (start >= 0 && (start < stringBuilder.length())) {
                char keyChar = stringBuilder.charAt(start);
                if (keyChar == ' ') {
                    if (direction == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else if (direction == 1) {
                    index--;
                }
                // Replace the edit text content with the formatted phone number
                et_phone_number.setText(stringBuilder.toString());
                et_phone_number.setSelection(index);
            }
        }

    }

    public static String stripSpaces(String s) {
        if (s == null) {
            return "";
        }
        return s.replace(" ", "");
    }

    public static StringBuilder formatWithSpaces(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces in the input are kept only at positions 3 and 8 and dropped elsewhere.
            // Whenever the output reaches length 4 or 9 with a non-space last character, a space
            // is inserted before that character. Example: 13800138000 becomes 138 0013 8000.
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                stringBuilder.append(s.charAt(i));
                if (stringBuilder.length() == 4 || stringBuilder.length() == 9) {
                    char keyChar = stringBuilder.charAt(stringBuilder.length() - 1);
                    if (keyChar != ' ') {
                        stringBuilder.insert(stringBuilder.length() - 1, ' ');
                    }
                }
            }
        }
        return stringBuilder;
    }
}
