/*
 * Receives a list of ProjectorEvent items, then a signal that the batch is done.
 */
package app.upload;

import player.ProjectorEvent;

import java.util.List;

public interface BatchUploadListener {

    void onItemsReady(List<ProjectorEvent> eventList);

    void onBatchDone();
}
