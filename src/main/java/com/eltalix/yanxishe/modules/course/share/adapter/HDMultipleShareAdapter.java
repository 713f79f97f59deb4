/*
 * Builds the multi-card share list, with one row for each ShareWayInfo in the share content. Each
 * row's share_info_type picks its layout and holder. setShareContent must be called before rows
 * exist: it stores the whole content, pulls out the list of ways and refreshes everything. Poster,
 * course-info and gold-word rows are bound from their own ShareWayInfo. HDH5UrlShareHolder and
 * HDRoutineShareHolder rows are bound from the whole ShareContentBean.
 */
package com.eltalix.yanxishe.modules.course.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.course.share.holder.HDCourseInfoShareHolder;
import com.eltalix.yanxishe.modules.course.share.holder.HDCoursePosterShareHolder;
import com.eltalix.yanxishe.modules.course.share.holder.HDGoldWordShareHolder;
import com.eltalix.yanxishe.modules.course.share.holder.HDH5UrlShareHolder;
import com.eltalix.yanxishe.modules.course.share.holder.HDRoutineShareHolder;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.mysong.share.R;

import java.util.ArrayList;

public class HDMultipleShareAdapter extends RecyclerView.Adapter {

    /**
     * Rows of the list, taken from shareContent. This stays null until setShareContent runs, and
     * while it is null getItemCount returns 0.
     */
    private ArrayList<ShareWayInfo> shareWayInfos;

    /**
     * Kept whole because two holder kinds bind from the full content instead of from a single
     * ShareWayInfo.
     */
    private ShareContentBean shareContent;

    /**
     * Maps the view type to a layout and holder: 1 is the course poster, 2 the H5 URL, 3
     * share_item_share_routine, 4 course info and 5 gold words. Any other value returns null.
     */
    private RecyclerView.ViewHolder buildViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_share_course_poster, parent, false);
            return new HDCoursePosterShareHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_share_h5_url, parent, false);
            return new HDH5UrlShareHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_share_routine, parent, false);
            return new HDRoutineShareHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_share_course_info, parent, false);
            return new HDCourseInfoShareHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_share_gold_word, parent, false);
            return new HDGoldWordShareHolder(view);
        }
        return null;
    }

    public void setShareContent(ShareContentBean shareContent) {
        this.shareContent = shareContent;
        // shareContent must be non-null, and the list it returns must be an ArrayList at runtime
        // for this cast to succeed.
        shareWayInfos = (ArrayList<ShareWayInfo>) shareContent.getShareWayInfos();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shareWayInfos == null ? 0 : shareWayInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw share_info_type becomes the view type, so only rows with equal types reuse each
        // other's holders. For example, a row of type 4 gets an HDCourseInfoShareHolder from
        // buildViewHolder.
        return shareWayInfos.get(position).getShare_info_type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The checks run one after another on the holder's class. The H5 URL and routine holders
        // take the whole shareContent; the others take the ShareWayInfo at this position.
        if (holder instanceof HDCoursePosterShareHolder) {
            ((HDCoursePosterShareHolder) holder).bindShareInfo(shareWayInfos.get(position));
        }
        if (holder instanceof HDH5UrlShareHolder) {
            ((HDH5UrlShareHolder) holder).bind(shareContent);
        }
        if (holder instanceof HDRoutineShareHolder) {
            ((HDRoutineShareHolder) holder).bind(shareContent);
        }
        if (holder instanceof HDCourseInfoShareHolder) {
            ((HDCourseInfoShareHolder) holder).bindShareInfo(shareWayInfos.get(position));
        }
        if (holder instanceof HDGoldWordShareHolder) {
            ((HDGoldWordShareHolder) holder).bindShareInfo(shareWayInfos.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }
}
