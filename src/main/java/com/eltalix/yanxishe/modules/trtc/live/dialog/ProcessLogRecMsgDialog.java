/*
 * Cancelable bottom dialog that shows a caller-supplied list of process messages under a given
 * title, with each row pairing a creation time and a local receive time. The list and the title
 * travel in the arguments Bundle, the list as a Serializable, and parseArguments casts them back.
 * initData then binds an adapter over that list. No network call is made, and blank header and
 * footer views pad the list.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.ugclive.R;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

import refresh.RefreshView;

//log
public class ProcessLogRecMsgDialog extends BaseTrtcBttomDialog {
    TextView titleView;
    RecyclerView processList;
    RefreshView presenter;
    TextView runningView;
    /**
     * The list given directly to the adapter. It is null when the argument is missing, because
     * getSerializable returns null for an absent key.
     */
    List<ProcessItem> messages;
    String description;

    /**
     * The cast to Serializable requires a List implementation that is serializable, such as
     * ArrayList; otherwise it throws ClassCastException.
     */
    public static ProcessLogRecMsgDialog newInstance(List<ProcessItem> messages, String description) {
        ProcessLogRecMsgDialog dialog = new ProcessLogRecMsgDialog();
        Bundle args = new Bundle();
        args.putSerializable("param_room_msg_list", (Serializable) messages);
        args.putString("param_room_msg_desc", description);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_log_list;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Unchecked cast back to List<ProcessItem>; the element types are not verified here.
        messages = (List<ProcessItem>) bundle.getSerializable("param_room_msg_list");
        description = bundle.getString("param_room_msg_desc");
    }

    @Override
    protected void onDialogDismissed() {
    }

    @Override
    protected void onPostViewCreated() {

    }

    @Override
    protected void initData() {
        titleView.setText(description);
        LinearLayoutManager manager = new LinearLayoutManager(hostContext);
        processList.setLayoutManager(manager);
        BaseQuickAdapter<ProcessItem, BaseViewHolder> processListAdapter = new BaseQuickAdapter<ProcessItem, BaseViewHolder>(
                R.layout.trtc_item_log_list, messages) {
            @Override
            protected void convert(@NonNull BaseViewHolder itemViewHolder, ProcessItem processItem) {
                // Each row shows both timestamps side by side, so the gap between creation and
                // local receipt can be read directly.
                itemViewHolder.setText(R.id.tv_time, MessageFormat.format("Create_Time:{0} Rec_Time:{1}", processItem.getCreateTime(),processItem.getLocalTime()));
                itemViewHolder.setText(R.id.tv_process_desc_long, processItem.getText());
            }
        };
        processListAdapter.bindToRecyclerView(processList);
        // Plain empty views used only for spacing: a 46dp header above the first row and a 40dp
        // footer below the last. The adapter places them as extra positions around the data.
        View footerView = new View(hostContext);
        View headerView = new View(hostContext);

        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(46.f)));
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(40.f)));
        processListAdapter.addFooterView(footerView);
        processListAdapter.addHeaderView(headerView);

    }

    @Override
    protected void initView(final View contentView) {
        // This dialog can be closed by back press or an outside touch, unlike the prepare and
        // game-start dialogs.
        setCancelable(true);
        presenter = getLoadingView();
        titleView = contentView.findViewById(R.id.tv_title);
        processList = contentView.findViewById(R.id.recycle_process_list);
        runningView = contentView.findViewById(R.id.tv_process_running);
    }

    /**
     * Replaces all arguments. messages and description change only after parseArguments reads the
     * new Bundle.
     */
    public void updateArguments(List<ProcessItem> messages, String description) {
        Bundle args = new Bundle();
        args.putSerializable("param_room_msg_list", (Serializable) messages);
        args.putString("param_room_msg_desc", description);
        this.setArguments(args);
    }

}
