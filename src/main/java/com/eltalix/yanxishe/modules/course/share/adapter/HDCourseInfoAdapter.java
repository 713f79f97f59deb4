/*
 * Supplies a vertical list of course introduction modules. It inflates one share_item_course_info
 * row per module and lets HDCourseInfoHolder fill it. setModules swaps the whole list by reference
 * and refreshes every row; until a list is set, or if null is set, the adapter reports no rows.
 */
package com.eltalix.yanxishe.modules.course.share.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.course.share.holder.HDCourseInfoHolder;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta.IntroduceModule;
import com.mysong.share.R;

import java.util.ArrayList;

public class HDCourseInfoAdapter extends RecyclerView.Adapter<HDCourseInfoHolder> {

    private ArrayList<IntroduceModule> modules;

    @Override
    public void onBindViewHolder(@NonNull HDCourseInfoHolder holder, int position) {
        // This runs only for positions below getItemCount, so modules is non-null whenever a row
        // is bound.
        holder.bindModule(modules.get(position));
    }

    @NonNull
    @Override
    public HDCourseInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_course_info, parent, false);
        return new HDCourseInfoHolder(view);
    }

    public void setModules(ArrayList<IntroduceModule> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }
}
