/*
 * Carries the result of confirmCacheVideos into the controller once the Wi-Fi check is answered.
 */
package download;

import app.common.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

class QueueConfirmCallback implements WifiConfirmDialog.ConfirmCallback {

    final DownloadQueueController controller;
    final LinkedList videos;
    final int is_audio;
    final List failedInfos;

    QueueConfirmCallback(DownloadQueueController controller, LinkedList videos, int is_audio, List failedInfos) {
        this.controller = controller;
        this.videos = videos;
        this.is_audio = is_audio;
        this.failedInfos = failedInfos;
    }

    @Override
    public void onResult(boolean confirm) {

        // On confirmation the new videos join the queue and its processing starts, then errored
        // stored records are restarted directly; on refusal nothing changes.
        if (confirm) {
            controller.queue.addAll(videos);
            controller.processQueue(is_audio);

            if (!CollectionUtils.isEmpty(failedInfos)) {
                controller.downloadAll(failedInfos);
            }
        }

    }
}
