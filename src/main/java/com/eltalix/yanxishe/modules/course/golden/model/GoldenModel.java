/*
 * One row of the quote list, tagged with an int type. The adapter uses that type both to pick a
 * holder class and to choose which of the two entities to bind. Only the entity that matches the
 * type is read, so the other may stay null.
 */
package com.eltalix.yanxishe.modules.course.golden.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenEndItem;
import com.eltalix.yanxishe.modules.course.golden.entity.GoldenWordItem;

import java.io.Serializable;

public class GoldenModel implements MultiItemEntity, Serializable {
    private GoldenWordItem mGoldenWordItem;
    private GoldenEndItem mGoldenEndItem;

    /**
     * These constants double as RecyclerView view types. type defaults to 0, which matches neither
     * constant, so setType has to be called before the model reaches GoldenAdapter.
     */
    public static final int GOLDEN_WORD = 1;
    public static final int GOLDEN_END = 2;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GoldenWordItem getGoldenWordItem() {
        return mGoldenWordItem;
    }

    public void setGoldenWordItem(GoldenWordItem mGoldenWordItem) {
        this.mGoldenWordItem = mGoldenWordItem;
    }

    public GoldenEndItem getGoldenEndItem() {
        return mGoldenEndItem;
    }

    public void setGoldenEndItem(GoldenEndItem mGoldenEndItem) {
        this.mGoldenEndItem = mGoldenEndItem;
    }

    /**
     * Returns the same field as getType; this is the value the adapter switches on.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
