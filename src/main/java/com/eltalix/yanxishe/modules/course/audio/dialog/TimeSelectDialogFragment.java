/*
 * Shows a bottom sheet of timed-stop choices and keeps it in step with the shared CountdownManager
 * singleton. show() stores the remaining seconds in the arguments. initData reads them, asks the
 * manager for the list of TimeModel rows and registers this fragment as a countdown listener.
 * bindData builds the adapter over that list and marks whichever model the manager reports as
 * selected; tapping another row makes it the manager's selection. Countdown callbacks then redraw
 * the selected row on each remaining-time change and every row when the countdown finishes.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import countdown.CountdownListener;
import countdown.CountdownManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * 定时关闭选择弹窗<br>
 */
public class TimeSelectDialogFragment extends AbsBaseDialogFragment implements CountdownListener {
    private RecyclerView recyclerView;
    private TextView cancelView;
    private LinearLayoutManager layoutManager;

    private XBaseQuickAdapter<TimeModel, BaseViewHolder> adapter;
    private List<TimeModel> timeModels = new ArrayList<>();
    /**
     * Zero unless show() supplied a value. It is passed to updateTimeModels.
     */
    private long remainSeconds;

    /**
     * Skips a null or finishing activity. commitAllowingStateLoss lets the add go through after
     * state is saved. The argument key is a literal that initData must match.
     */
    public static void show(AbsBaseActivity context, long remainSeconds) {
        if (context != null && !context.isFinishing()) {
            Fragment dialogFragment = new TimeSelectDialogFragment();
            FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putLong("type_section_remainseconds", remainSeconds);
            dialogFragment.setArguments(args);
            ft.add(dialogFragment, "time_select_dialog_fragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int getAnimStyle() {
        return R.style.HDDialogBottom;
    }


    @Override
    protected void bindData() {
        // Built over the list initData got from updateTimeModels. That call replaces timeModels,
        // so initData must run before this, or the adapter would hold the empty initial list. The
        // selection is read from CountdownManager each time a row binds; this class does not keep
        // it.
        adapter = new XBaseQuickAdapter<TimeModel, BaseViewHolder>(R.layout.audio_timing_item, timeModels) {
            @Override
            protected void convert(BaseViewHolder helper, TimeModel entity) {
                TextView tvText = helper.getView(R.id.tv_text);
                tvText.setText(entity.getTypeDes());
                if (entity.equals(CountdownManager.getInstance().getSelected())) {
                    tvText.setTextColor(getResources().getColor(R.color.HD_grey01));
                    tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // For type 1 the selected row shows only the tick. Any other selected type
                    // also shows the remaining time, formatted through the play_countdown string.
                    if (entity.getType() == 1) {
                        helper.setVisible(R.id.tv_time, false);
                        helper.setVisible(R.id.iv_selected, true);
                    } else {
                        helper.setText(R.id.tv_time, getResources().getString(R.string.play_countdown, entity.getFormatRemainSeconds()));
                        helper.setVisible(R.id.tv_time, true);
                        helper.setVisible(R.id.iv_selected, true);
                    }
                } else {
                    // Unselected rows hide both the time and the tick. Resetting them matters
                    // because row views are recycled.
                    tvText.setTextColor(getResources().getColor(R.color.HD_grey02));
                    tvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    helper.setVisible(R.id.tv_time, false);
                    helper.setVisible(R.id.iv_selected, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TimeModel selected = CountdownManager.getInstance().getSelected();
                if (CollectionUtils.isEmpty(timeModels)){
                    return;
                }
                TimeModel timeModel = timeModels.get(position);
                // Tapping the row that is already selected does nothing, so selectTime is called
                // only on a real change.
                if (timeModel.equals(selected)) {
                    return;
                }
                CountdownManager.getInstance().selectTime(timeModel);
                // A full refresh redraws the old selection as unselected and gives the new one its
                // tick.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Called by the manager when the countdown ends. The null check covers a call that arrives
     * before bindData has built the adapter.
     */
    @Override
    public void onFinish() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            remainSeconds = getArguments().getLong("type_section_remainseconds");
        }
        // Replaces the field's initial empty list with the manager's list built for remainSeconds.
        // Registering as a listener afterwards means callbacks see the new list.
        timeModels = CountdownManager.getInstance().updateTimeModels(remainSeconds);
        CountdownManager.getInstance().addListener(this);
    }

    @Override
    protected void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        recyclerView = rootView.findViewById(R.id.rv_list);
        cancelView = rootView.findViewById(R.id.tv_cancle);
        // Same list setup as the speed dialog: vertical, with an 11dp-inset divider under every
        // row including the last.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        int margin = ScreenUtils.getInstance().dpToPx(11.0f);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(getResources().getColor(R.color.HD_grey06)).sizeResId(R.dimen.divider)
                .margin(margin, margin)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_audio_simple_list, null, false);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public boolean isWrapHeight() {
        return true;
    }

    /**
     * On each tick only the selected row is redrawn. indexOf finds it through TimeModel.equals; a
     * selection not in the list gives -1, which the index check skips.
     */
    @Override
    public void onRemainChanged(long remainSeconds) {
        TimeModel current = CountdownManager.getInstance().getSelected();
        if (CollectionUtils.isEmpty(timeModels)){
            return;
        }
        int pos = timeModels.indexOf(current);
        if (CollectionUtils.isValidIndex(timeModels,pos) && adapter != null){
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Does nothing on this callback. Rows refresh only on taps, remaining-time changes and
     * onFinish.
     */
    @Override
    public void onChanged() {

    }
}
