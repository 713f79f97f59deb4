/*
 * Base RecyclerView adapter for banners that maps looping adapter positions back onto real data
 * indexes. When looping with more than one item, getItemCount adds visibleCount extra positions,
 * split before and after the data, and computeRealPosition wraps them around. Subclasses create
 * holders and bind with the real index, and one optional click callback receives the item and its
 * real index.
 */
package com.eltalix.yanxishe.widget.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bannerkit.AnimationCallback;

import java.util.ArrayList;
import java.util.List;

import bannercontract.BannerAdapterContract;

/**
 * <p>
 * Description: banner 适配器
 * </p>
 *
 */

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements BannerAdapterContract<T, VH> {
    /**
     * 循环时在数据前后额外加入的条目数，前后各占一半
     */
    int visibleCount;
    protected List<T> items = new ArrayList<>();//all banner items

    private AnimationCallback clickListener;

    private boolean loop = true;

    public BannerAdapter(List<T> items) {
        this(items, 2);
    }

    public BannerAdapter(List<T> items, int visibleCount) {
        setItems(items);
        // Values below 2 are raised to 2, so looping always adds at least one extra position on
        // each side.
        this.visibleCount = visibleCount < 2 ? 2 : visibleCount;
    }

    public static int computeRealPosition(boolean isLoop, int visibleCount, int loopPosition, int dataSize) {
        if (!isLoop) {
            return loopPosition;
        }

        if (dataSize == 0) {
            return 0;
        }

        // Shifts by half of visibleCount, then wraps. With 3 items and visibleCount 2, positions 0
        // to 4 map to 2, 0, 1, 2, 0.
        int realPosition = loopPosition - visibleCount / 2;
        if (realPosition < 0) {
            realPosition = Math.abs(realPosition + dataSize) % (dataSize);
        } else if (realPosition >= dataSize) {
            realPosition = Math.abs(dataSize - realPosition) % (dataSize);
        }

        return realPosition;
    }

    public int getDataSize() {
        return items == null ? 0 : items.size();
    }

    public int getRealPosition(int originPosition) {
        return computeRealPosition(loop, visibleCount, originPosition, getDataSize());
    }

    public int getHalfVisibleCount() {
        return visibleCount / 2;
    }

    /**
     * Set new data
     */
    public void setItems(List<T> datas) {
        // Stores the given list itself rather than a copy, so the caller's later changes show up
        // here. null becomes an empty list.
        this.items = datas == null ? new ArrayList<>() : datas;
    }

    public void setLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    public void setClickListener(AnimationCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With a single item, or with looping off, only the data positions are counted and no wrap
        // positions are added.
        return getDataSize() > 1 && loop
                ? getDataSize() + visibleCount : getDataSize();
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = getRealPosition(position);
        onBindView(holder, items.get(realPosition), realPosition, getDataSize());
        if (clickListener != null) {
            // The callback captures the real index computed for this bind.
            holder.itemView.setOnClickListener(v -> clickListener.OnBannerClick(items.get(realPosition), realPosition));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }
}
