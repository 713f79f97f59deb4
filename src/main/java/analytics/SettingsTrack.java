/*
 * Builds element-click properties for the mine page, with the given element name and a fixed
 * page_id of /home/mine, and sends them through ElementTrack.trackElementClick.
 */
package analytics;

import com.eltalix.analytics.model.EventProperties;

public class SettingsTrack {

    public static void trackSettingsClick() {
        trackMineElementClick("设置");
    }


    public static void trackMineElementClick(String elementName) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("element_name", elementName);
        eventProperties.put("page_id", "/home/mine");

        ElementTrack.trackElementClick(eventProperties);
    }
}
