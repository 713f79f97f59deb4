/*
 * Tracks a fixed set of keys, each with a boolean flag, and reports a combined verdict once every
 * key has been set. The constructor seeds each key as false. plusOnece and subOnece set one flag,
 * record the key in recordList, and return whether all flags are now true. When the number of
 * recorded keys reaches the number of keys, checkResult calls the listener with either success or
 * the keys still false. reset() clears the flags and the record so the same keys can be used for
 * another cycle.
 */
package com.eltalix.yanxishe.tools;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiBooleanMerged {
    /**
     * Holds the keys given to the constructor. A plusOnece or subOnece call with an unknown key
     * adds that key here, which raises the count the record must reach.
     */
    volatile Map<Object, Boolean> booleanMap = new HashMap<>();
    /**
     * Keys changed in the current cycle, each listed once. Its size is compared with booleanMap's
     * size to decide when the cycle is complete.
     */
    volatile List<Object> recordList = new ArrayList<>();
    private OnMixBooleanFinalResult onMixBooleanFinalResult;

    private void setOnMixBooleanFinalResult(OnMixBooleanFinalResult onMixBooleanFinalResult) {
        this.onMixBooleanFinalResult = onMixBooleanFinalResult;
    }

    public MultiBooleanMerged(OnMixBooleanFinalResult onMixBooleanFinalResult, Object... mCalssses) {
        for (Object mCalss : mCalssses) {
            booleanMap.put(mCalss, false);
        }
        setOnMixBooleanFinalResult(onMixBooleanFinalResult);
    }

    public boolean plusOnece(Object o) {
        booleanMap.put(o, true);
        checkResult(o);
        return booleanValue();
    }

    public boolean subOnece(Object o) {
        booleanMap.put(o, false);
        checkResult(o);
        return booleanValue();
    }

    private void checkResult(Object o) {
        // A repeated change only logs an error. The new value is still stored and the completion
        // check below still runs, so once every key is recorded, each further call reports again
        // until reset().
        if (recordList.contains(o)) {
            KLog.e("MultiBooleanMerged 在一次使用周期中，每个元素状态只能改变一次，除非重置后重新使用");
        } else {
            recordList.add(o);
        }
        // Example: keys A and B. plusOnece(A) records 1 of 2, so no callback fires. subOnece(B)
        // records 2 of 2, failerList becomes [B], and onResultFalse([B]) fires.
        if (recordList.size() == booleanMap.size()) {
            List<Object> failerList = new ArrayList<>();
            for (Map.Entry<Object, Boolean> entry : booleanMap.entrySet()) {
                if (!entry.getValue()) {
                    failerList.add(entry.getKey());
                }
            }
            if (failerList.size() == 0) {
                if (onMixBooleanFinalResult != null) {
                    onMixBooleanFinalResult.onResultTrue();
                }
            } else {
                if (onMixBooleanFinalResult != null) {
                    onMixBooleanFinalResult.onResultFalse(failerList);
                }
            }
            KLog.i("MultiBooleanMerged","finalReuslt:"+(failerList.size() == 0));
        }
    }

    /**
     * True only when there is at least one key and every flag is true. An empty map gives false.
     */
    private boolean booleanValue() {
        Set<Object> objectSet = booleanMap.keySet();
        if (objectSet == null || objectSet.size() == 0) return false;
        for (Object o : objectSet) {
            if (!booleanMap.get(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys stay registered. Only the flags and the cycle record are cleared.
     */
    public void reset() {
        for (Map.Entry<Object, Boolean> entry : booleanMap.entrySet()) {
            entry.setValue(false);
        }
        recordList.clear();
    }

    public interface OnMixBooleanFinalResult {
        void onResultFalse(List<Object> failList);

        void onResultTrue();
    }
}
