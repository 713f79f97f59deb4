/*
 * Callback for removing a live video view and uploading the first data.
 */
package app.helper;

public interface LiveVideoCallback {
    /**
     * 主动移除视频
     */
    void removeVideoView();

    /**
     * 上传第一条数据
     */
    void uploadFirstData();
}
