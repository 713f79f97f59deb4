/*
 * Shows a finished vote's results: the teacher's avatar and name, the question stem, one list row
 * per vote option, and a SectorView chart built from the answer statistics. Everything is filled
 * once in initView, which runs from the constructor. Unlike the voting dialog it has no timer and
 * sends no request. It closes through a click on the back layout or the builder's default cancel
 * behaviour.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.LiveResultAdapter;
import com.eltalix.yanxishe.entity.Question;
import com.eltalix.yanxishe.entity.local.ChooseResult;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.modules.chat.widget.SectorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播中投票
 */

public class LiveResultDialog extends BaseDialog {

    private Question mQuestion;
    /**
     * Supplies the answer statistics for the chart; it is read only when mQuestion is non-null,
     * and it must then be non-null too.
     */
    private ChooseResult mChooseResult;
    private ImageView imageAvatar;
    private RelativeLayout layoutBack;
    private TextView textName;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;
    private List<String> list;
    private LiveResultAdapter mAdapter;
    private SectorView mSectorView;

    public LiveResultDialog(Activity mContext, Question mQuestion, ChooseResult mChooseResult) {
        super(mContext);
        this.mQuestion = mQuestion;
        this.mChooseResult = mChooseResult;
        // mListener is created before initView, since initView attaches it to the back layout.
        mListener = new CallBackListener();
        initView();
    }

    @Override
    protected void setupDialog() {
        // No cancel settings are passed here, unlike the voting dialog, so the builder's defaults
        // apply.
        dialog = new CustomDialog.DialogBuilder(activity,R.style.AppDialog)
                .setLayout(R.layout.chat_dialog_live_result)
                .setGravity(0)
                .setWidthFromParent(false)
                .build();
    }

    /**
     * This runs from the constructor. dialog must already be built, since every view lookup goes
     * through it.
     */
    protected void initView() {
        imageAvatar = (ImageView) dialog.findViewById(R.id.image_choose_result_dialog_avatar);
        textName = (TextView) dialog.findViewById(R.id.text_choose_result_dialog_name);
        layoutBack = (RelativeLayout) dialog.findViewById(R.id.layout_choose_result_dialog_back);
        textTitle = (TextView) dialog.findViewById(R.id.text_choose_result_dialog_title);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_live_result);
        mSectorView = (SectorView) dialog.findViewById(R.id.sectorview);
        layoutBack.setOnClickListener(mListener);



        if (mQuestion != null){
            //设置数据
            ImageLoaderUtils.loadImage(activity,mQuestion.getTeacher_head_image(),imageAvatar,R.mipmap.ic_avatar_light);
            textName.setText(mQuestion.getTeacher_name());
            textTitle.setText(mQuestion.getStem());
            // The chart gets the statistics while the list gets only the option texts. The two
            // line up only if the server returns them in the same order.
            mSectorView.setData(mChooseResult.getAnswer_stat());
            if (mQuestion.getVote_options()!=null){
                mLinearLayoutManager = new LinearLayoutManager(activity);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                if (list == null){
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mQuestion.getVote_options());
                // The adapter is created once over the shared list; later changes to list show
                // only after the adapter is notified.
                if (mAdapter == null){
                    mAdapter = new LiveResultAdapter(activity,list);
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.setNestedScrollingEnabled(false);
                }
            }
        }
    }



    private class CallBackListener implements View.OnClickListener{

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.layout_choose_result_dialog_back:
                    dismiss();
                    break;
            }
        }
    }

}
