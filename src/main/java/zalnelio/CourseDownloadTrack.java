/*
 * Builds event properties for clicks on the course video detail page's total, download-manage and
 * download-course-list controls, and sends them through EventTracker.trackWithProperties.
 */
package zalnelio;

import com.eltalix.analytics.model.EventProperties;

import app.analytics3.EventTracker;

public class CourseDownloadTrack extends EventTracker {
    public static void trackTotalClick(boolean isVideo, String skuMode) {
        EventProperties eventProperties = new EventProperties();
        // The boolean becomes the type property: true gives video, false gives audio.
        eventProperties.put("type", isVideo ? "video" : "audio");
        eventProperties.put("sku_mode", skuMode);
        EventTracker.trackWithProperties("course_video_detail_total_click", eventProperties);
    }

    /**
     * Carries only sku_mode; no media type is recorded for the download-manage click.
     */
    public static void trackDownloadManageClick(String skuMode) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("sku_mode", skuMode);
        EventTracker.trackWithProperties("course_video_detail_download_manage_click", eventProperties);
    }

    public static void trackDownloadCourseListClick(boolean isVideo, String skuMode) {
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("type", isVideo ? "video" : "audio");
        eventProperties.put("sku_mode", skuMode);
        EventTracker.trackWithProperties("course_video_detail_download_course_list_click", eventProperties);

    }
}
