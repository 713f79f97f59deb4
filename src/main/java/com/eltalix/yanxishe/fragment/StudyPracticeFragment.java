/*
 * Shows one study card as a titled section with a vertical list of practice answers. The card
 * given to the constructor feeds bindData, which fills the header texts and copies the card's
 * answers into a list that StudyPracticeAdapter also holds. One CallBackListener handles both
 * header clicks and the row clicks the adapter reports. initData must run before bindData and
 * bindListener, because it creates the layout manager, divider and listener they use.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.StudyPracticeAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.StudyCard;
import com.eltalix.yanxishe.entity.StudyPracticeAnswer;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Page;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because of the constructor that takes a card; that card
 * is kept only in a field, not in the fragment arguments.
 */
@SuppressLint("ValidFragment")
public class StudyPracticeFragment extends AbsBaseFragment
{
    private StudyCard mCard;
    private List<StudyPracticeAnswer> list;

    private TextView textTitle;
    private TextView textTip;
    private RelativeLayout mLayout;
    private TextView textMore;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;
    private StudyPracticeAdapter mAdapter;

    private CallBackListener mListener;

    /**
     * Leaves mCard null, so bindData fills nothing and the header click does nothing.
     */
    public StudyPracticeFragment()
    {
        super();
    }

    public StudyPracticeFragment(StudyCard card)
    {
        this.mCard = card;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        // Inflates with no parent, so the root's layout_* attributes from the XML are not applied
        // here.
        return inflater.inflate(R.layout.fragment_study_practice, null, false);
    }

    @Override
    protected void initView(View view)
    {
        textTitle = (TextView) view.findViewById(R.id.text_study_practice_title);
        textTip = (TextView) view.findViewById(R.id.text_study_practice_tip);
        mLayout = (RelativeLayout) view.findViewById(R.id.layout_study_practice_title);
        textMore = (TextView) view.findViewById(R.id.text_study_practice_more);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_study_practice);
    }

    @Override
    protected void initData()
    {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Rows are separated by white dividers whose height comes from spacing_normal_15.
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.white))
                .sizeResId(R.dimen.spacing_normal_15)
                .build();
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData()
    {
        if (mCard != null)
        {
            textTitle.setText(mCard.getCard_name());
            if (mCard.getCard_tips() != null)
            {
                textTip.setText(mCard.getCard_tips());
            }
            // Only the exact strings "yes" and "no" change the visibility; any other value,
            // including null, leaves the "more" text as the layout set it.
            if ("yes".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.VISIBLE);
            }
            else if ("no".equals(mCard.getAllow_entire()))
            {
                textMore.setVisibility(View.GONE);
            }
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            // Nested scrolling is off so the list scrolls with its enclosing container instead of
            // on its own.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.addItemDecoration(mItemDecoration);

            // The list is cleared and refilled in place rather than replaced, because the adapter
            // keeps this same list object. A null or empty answer list leaves list unchanged,
            // which is null on the first bind.
            if (mCard.getPractice_answer_list() != null && mCard.getPractice_answer_list().size() > 0)
            {
                if (list == null)
                {
                    list = new ArrayList<>();
                }
                list.clear();
                list.addAll(mCard.getPractice_answer_list());
            }
            // The adapter is built once; later binds reuse it and rely on notifyDataSetChanged to
            // redraw the refilled list.
            if (mAdapter == null)
            {
                mAdapter = new StudyPracticeAdapter(list, mContext);
                mAdapter.setOnPracticeClicked(mListener);
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListener()
    {
        mLayout.setOnClickListener(mListener);
    }

    /**
     * Serves as both the header's click listener and the adapter's row callback, so both paths
     * read the same mCard and list.
     */
    private class CallBackListener implements View.OnClickListener, StudyPracticeAdapter.OnPracticeClicked
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            switch (v.getId())
            {
                case R.id.layout_study_practice_title:
                    // The header only shows a toast, and only when the card's allow_entire is
                    // "yes".
                    if (mCard != null && "yes".equals(mCard.getAllow_entire()))
                    {
                        LogUtils.myToast(mContext, "更多");
                    }
                    break;
            }
        }

        @Override
        public void onPracticeClicked(int index)
        {
            // Tags "original" and "excellent" send different analytics events, and any other tag
            // sends none; every tag still opens the detail page below. Example: tapping row 2
            // tagged "excellent" sends {"index": "2", "course_id": that answer's course id}.
            if (TextUtils.equals(list.get(index).getTag(), "original"))
            {
                UAUtils.learnMainExerciseMineItem();
            }
            else if (TextUtils.equals(list.get(index).getTag(), "excellent"))
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("index", String.valueOf(index));
                map.put("course_id", list.get(index).getAnswer_meta().getCourse_id());
                UAUtils.learnMainExerciseExcellentItem(map);
            }
            Bundle bundle = new Bundle();
            // The detail page gets the answer's answer_id under the key "exercise_id".
            bundle.putInt("exercise_id", list.get(index).getAnswer_meta().getAnswer_id());
            RouterGo go = new RouterGo.Builder(mContext, Page.Exercise.URI_ANSWER_DETAIL).bundle(bundle).build();
            HDRouter.getIntance().openUrl(go);
        }
    }
}
