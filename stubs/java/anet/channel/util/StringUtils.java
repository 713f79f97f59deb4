package anet.channel.util;

/**
 * Stand-in of the Alibaba network SDK's (anet.channel) string helper (see README): the one member
 * the app calls.
 */
public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
