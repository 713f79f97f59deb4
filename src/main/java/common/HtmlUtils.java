package common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HTML text: the addresses of its images in page order, leaving out those whose address
 * contains the given placeholder name.
 */
public class HtmlUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);

    public static List<String> extractImageUrls(String html, String excluded) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            String url = matcher.group(1);
            if (excluded == null || !url.contains(excluded)) {
                urls.add(url);
            }
        }
        return urls;
    }
}
