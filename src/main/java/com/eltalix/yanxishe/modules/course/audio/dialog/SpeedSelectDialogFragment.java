/*
 * Shows a bottom sheet that lists the playback speeds from MediaPlayer2.SPEED_OPTIONS and reports
 * the one the user taps. show() puts the starting speed into the fragment arguments. initData
 * reads that speed into currentSpeed, copies the options into speeds and builds the adapter, which
 * draws the row equal to currentSpeed in bold with a tick. A tap updates currentSpeed, redraws
 * every row and passes the speed to the host activity if it implements PlaybackCallback. The sheet
 * stays open after a pick; only the cancel view closes it.
 */
package com.eltalix.yanxishe.modules.course.audio.dialog;

import android.content.Context;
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
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaPlayer2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.audio2.PlaybackCallback;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

/**
 * 速度选择弹窗<br>
 */
public class SpeedSelectDialogFragment extends AbsBaseDialogFragment {

    /**
     * Bundle key shared by show() and initData(). Both must use the same string, or getFloat finds
     * no entry and reads 0.
     */
    private static String ARGUMENT_SPEED = "argument_speed";
    private RecyclerView recyclerView;
    private TextView cancelView;
    private LinearLayoutManager layoutManager;
    private XBaseQuickAdapter<Float, BaseViewHolder> adapter;
    /**
     * Set in onAttach only when the host context implements PlaybackCallback. Otherwise it stays
     * null, and a tap then changes only the highlight.
     */
    private PlaybackCallback speedListener;

    /**
     * Filled once in initData from MediaPlayer2.SPEED_OPTIONS in the same order, so a row position
     * maps directly to its speed.
     */
    private List<Float> speeds=new ArrayList<>();
    /**
     * The speed drawn as selected. It is compared with exact float equality, so it matches a row
     * only when it is exactly one of the option values.
     */
    private float currentSpeed = 1.0f;

    /**
     * Does nothing when the activity is null or finishing. commitAllowingStateLoss lets the add go
     * through even after the activity has saved its state, but such a commit may not be restored.
     */
    public static void show(AbsBaseActivity context, float playSpeed) {
        if (context != null && !context.isFinishing()) {
            Fragment dialogFragment = new SpeedSelectDialogFragment();
            Bundle args = new Bundle();
            args.putFloat(ARGUMENT_SPEED, playSpeed);
            dialogFragment.setArguments(args);
            FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, "speed_select_dialog_fragment");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public int getAnimStyle() {
        return R.style.HDDialogBottom;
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

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        // Reads the value show() stored. Because the speed is kept in the arguments, a recreated
        // fragment can read it again.
        currentSpeed = getArguments().getFloat(ARGUMENT_SPEED);
        for (float speed : MediaPlayer2.SPEED_OPTIONS) {
            speeds.add(speed);
        }

        // recyclerView must already be set by initView before this runs, because the adapter is
        // attached to it just below.
        adapter = new XBaseQuickAdapter<Float, BaseViewHolder>(R.layout.audio_speed_item, speeds) {
            @Override
            protected void convert(BaseViewHolder helper, Float item) {
                TextView tvText = helper.getView(R.id.tv_text);
                // 1.0 gets its own label. Other values are printed through String.valueOf, so 1.5f
                // reads "1.5倍速" and 2.0f reads "2.0倍速".
                if (item == 1.0f) {
                    tvText.setText("正常倍速");
                } else {
                    tvText.setText(String.valueOf(item) + "倍速");
                }
                // The Float item is unboxed for this comparison. The matching row is bold with the
                // tick shown and every other row is reset; the reset matters because row views are
                // recycled.
                if (currentSpeed == item) {
                    tvText.setTextColor(getResources().getColor(R.color.HD_grey01));
                    tvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    helper.setVisible(R.id.iv_selected, true);
                } else {
                    tvText.setTextColor(getResources().getColor(R.color.HD_grey02));
                    tvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    helper.setVisible(R.id.iv_selected, false);
                }
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guard before indexing speeds with the clicked position.
                if (CollectionUtils.isEmpty(speeds)) {
                    return;
                }
                float speed=speeds.get(position);
                currentSpeed = speed;
                // Redraws all rows rather than one, so the previously selected row also loses its
                // bold text and tick.
                adapter.notifyDataSetChanged();
                if (null != speedListener) {
                    speedListener.onSwitchSpeed(speed);
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        recyclerView = rootView.findViewById(R.id.rv_list);
        cancelView = rootView.findViewById(R.id.tv_cancle);

        // Vertical list with a divider under every row, the last one included, inset 11dp on each
        // side.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PlaybackCallback) {
            speedListener=(PlaybackCallback)context;
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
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
}
