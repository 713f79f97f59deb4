/*
 * Steps a play status through a cycle modulo 4 in which 3 is never stored. Each time the cycle
 * would reach 3, it spends one retry and returns 3, or it returns 999 when at most one retry is
 * left.
 */
package com.eltalix.yanxishe.modules.course.live.repair;

import com.eltalix.debug.klog.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RepairController {
    private int status;
    private int remaining;

    public RepairController(int status, int remaining) {
        this.status = status;
        this.remaining = remaining;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PLAY_STATUS {
    }


    /**
     * Advances to the next play status; returns 999 once no retries remain.
     */
    public int nextStatus() {
        LogUtil.info("LIVE_PLAY", "current status:" + status % 4);
        // With status 2 and remaining 2, status becomes 4 (0 mod 4), remaining becomes 1, and 3 is
        // returned; getStatus returns the raw count, not the value mod 4.
        if ((status + 1) % 4 == 3) {
            status += 2;
            if (remaining <= 1) {
                return 999;
            } else {
                --remaining;
                return 3;
            }
        } else {
            ++status;
            return status % 4;
        }
    }

    public int getStatus() {
        return status;
    }


}
