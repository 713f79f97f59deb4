/*
 * Reports upload progress as the fraction of the loaded list that has paused or ended. Each
 * distinct result is counted once through a HashSet, so repeated events for the same result leave
 * the rate unchanged. onListLoaded resets the count, while onListUpdated swaps the list and keeps
 * the count. allDone checks success on the list itself rather than using the count.
 */
package app.uploadcallback;

import app.listener.AbstractPlaybackListener;
import app.model.FileUploadResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ProgressTracker extends AbstractPlaybackListener {
    List<FileUploadResult> children;
    int doneCount = 0;
    private final Set<FileUploadResult> countedChildren = new HashSet<>();

    public void onProgressChanged(float f) {
    }

    @Override
    public void onPause3(FileUploadResult uploadResult) {
        if (countedChildren.add(uploadResult)) {
            doneCount++;
        }
        int total = children == null ? 0 : children.size();
        // With three children and two distinct results ended, the rate is 2/3, about 0.67. With no
        // list or an empty list it is 1.
        float rate = (total == 0) ? 1f : ((float) doneCount) / ((float) total);
        onProgressChanged(rate);
    }

    @Override
    public void onEnd(FileUploadResult uploadResult) {
        if (countedChildren.add(uploadResult)) {
            doneCount++;
        }
        int total = this.children == null ? 0 : this.children.size();
        float rate = (total == 0) ? 1f : ((float) doneCount) / ((float) total);
        onProgressChanged(rate);
    }

    @Override
    public void onListLoaded(List<FileUploadResult> list) {
        this.children = list;
        // Replacing the list resets doneCount.
        doneCount = 0;
        countedChildren.clear();
        onUpdate();
    }

    @Override
    public void onListUpdated(List<FileUploadResult> list) {
        this.children = list;
        onUpdate();
    }

    @Override
    public void onStart(FileUploadResult uploadResult) {
    }

    @Override
    public void onProgress(FileUploadResult uploadResult, float ratio) {
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    public boolean allDone() {
        if (this.children != null) {
            for (FileUploadResult result : children) {
                // Null entries count as done, and a null list makes this true.
                if (!(result == null || result.isSucceed())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onUpdate() {
    }
}
