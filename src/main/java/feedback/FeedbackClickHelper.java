package feedback;

import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;

/**
 * Click tracking shared by the answer lists: a tap on an answer's author or on its content is
 * sent as an element click of a "话题回答", with the page's own properties added.
 */
public class FeedbackClickHelper {

    public static void handleAuthorClick(ITrackPageProperties page, String contentNo) {
        track(page, "头像", contentNo);
    }

    public static void handleContentClick(ITrackPageProperties page, String contentNo) {
        track(page, "", contentNo);
    }

    private static void track(ITrackPageProperties page, String elementName, String contentNo) {
        EventProperties properties = new EventProperties();
        properties.put("element_name", elementName);
        properties.put("content_type", "话题回答");
        properties.put("content_no", contentNo);
        ElementTrack.trackElementClick(page.getEventProperties(properties));
    }
}
