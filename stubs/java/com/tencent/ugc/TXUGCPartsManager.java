// Stands in for the Tencent LiteAV UGC SDK (com.tencent.ugc): TXUGCPartsManager, the recorded
// parts (one a start/resume..pause/stop stretch, kept as its length in milliseconds).
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {

    private final List<Long> parts = new ArrayList<>();

    void addPart(long durationMs) {
        parts.add(durationMs);
    }

    long getDuration() {
        long total = 0;
        for (long part : parts) {
            total += part;
        }
        return total;
    }

    int getPartsCount() {
        return parts.size();
    }

    public void deleteAllParts() {
        parts.clear();
    }
}
