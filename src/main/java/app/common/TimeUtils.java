package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the app's screens.
 */
public class TimeUtils {

    /**
     * Opens the app's page in an installed app market; without one, nothing happens.
     */
    public static void openAppMarket(Context context, String packageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** A unified social credit code (18) or an old tax number (15 or 20), digits and capitals. */
    private static final Pattern TAX_CODE = Pattern.compile("^[0-9A-Z]{15}$|^[0-9A-Z]{18}$|^[0-9A-Z]{20}$");

    /**
     * An amount in fen as yuan, without trailing zeros: 1250 gives "12.5", 1200 gives "12".
     */
    public static String formatAmount(int fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * True when the text holds nothing but whitespace (full-width spaces included).
     */
    public static boolean isBlank(String text) {
        return text.replace('\u3000', ' ').trim().isEmpty();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isTaxCodeValid(String code) {
        return code != null && TAX_CODE.matcher(code).matches();
    }

    /**
     * True when the name holds anything but letters (Chinese included), digits, '_' and '-'.
     */
    public static boolean hasIllegalChars(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '-') {
                return true;
            }
        }
        return false;
    }

    /**
     * A random wait of 0 to maxDelay seconds, so the clients of a live room don't all ask the
     * server at the same moment after one broadcast message.
     */
    public static int getDelaySeconds(int maxDelay) {
        return maxDelay <= 0 ? 0 : ThreadLocalRandom.current().nextInt(maxDelay + 1);
    }

    /**
     * The same random wait in milliseconds: 0 to maxMillis.
     */
    public static long delayMillis(int maxMillis) {
        return maxMillis <= 0 ? 0 : ThreadLocalRandom.current().nextInt(maxMillis + 1);
    }
}
