package app.liveroom.listener;

/**
 * 事件报表处理接口
 */

public interface EventReportListener {
    /**
     * 事件上报
     */
    void onEventReport(String courseId, String logId, int index, int tab, String eventId,
                       boolean isLive, String behavior);
}
