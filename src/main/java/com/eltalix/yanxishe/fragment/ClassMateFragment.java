/*
 * Lists a class's mates in a vertical list with inset dividers and lets a monitor switch a mate's
 * gag state. bindData and setClassDetail both call getClassMates, and its reply, tagged
 * ACTION_CLASS_MATE, sets the invite button's visibility and refills the shared list. The adapter
 * is built once, told whether the viewer is a monitor, and routes gag taps back to
 * CallBackListener. A gag tap flips the row locally before the request is sent. If that request
 * fails, the whole list is fetched again so the rows match the server.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.ClassInvitationActivity;
import com.eltalix.yanxishe.adapter.ClassMateAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.ClassDetail;
import com.eltalix.yanxishe.entity.ClassMate;
import com.eltalix.yanxishe.entity.content.ClassMateContent;
import com.eltalix.astonmartin.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ClassMateFragment extends AbsBaseFragment {
    /**
     * Network action ids: ACTION_GAG tags gag toggles and ACTION_CLASS_MATE tags the mate-list
     * fetch.
     */
    public static final int ACTION_GAG = 1;
    public static final int ACTION_CLASS_MATE = 2;

    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;

    private ClassMateAdapter mAdapter;
    private List<ClassMate> list;

    private Button mButton;
    private RecyclerView mRecyclerView;

    /**
     * getClassMates skips the fetch while this is null, but the reply handler and the click
     * handlers read it directly.
     */
    private ClassDetail mClassDetail;

    private CallBackListener mListener;

    public ClassMateFragment() {

    }

    public ClassMateFragment(ClassDetail classDetail) {
        this.mClassDetail = classDetail;
    }

    /**
     * Unlike a plain redraw, this fetches again, so the old rows stay on screen until the reply
     * arrives.
     */
    public void setClassDetail(ClassDetail classDetail) {
        mClassDetail = classDetail;
        getClassMates();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_mate, null);
    }

    @Override
    protected void initView(View view) {
        mButton = (Button) view.findViewById(R.id.button_class_mate);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_class_mate);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Dividers are inset 30dp from both the left and right edges and take their color and
        // thickness from resources.
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .margin(ScreenUtils.dpToPx(mContext, 30), ScreenUtils.dpToPx(mContext, 30))
                .colorResId(R.color.c09_divider_color).sizeResId(R.dimen.divider).build();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        getClassMates();
    }

    @Override
    protected void bindListener() {
        mButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String content, Map<String, String> headers, String url,
                          int actionId) {
        super.onSuccess(content, headers, url, actionId);

        switch (actionId) {
            case ACTION_CLASS_MATE:
                ClassMateContent mContent = mGsonUtils.handleResult(content, ClassMateContent.class, mContext);
                if (mContent != null && mContent.getClassroom_mates() != null) {
                    // allow_invite 1 shows the invite button and 0 hides it; other values leave it
                    // as it was.
                    if (mContent.getClassroom_mates().getAllow_invite() == 1) {
                        mButton.setVisibility(View.VISIBLE);
                    } else if (mContent.getClassroom_mates().getAllow_invite() == 0) {
                        mButton.setVisibility(View.GONE);
                    }

                    // When the reply has no mate list, the previous rows stay as they are.
                    if (mContent.getClassroom_mates().getMate_list() != null) {
                        if (list == null) {
                            list = new ArrayList<ClassMate>();
                        }
                        list.clear();
                        // The rows added come from the fetched content.
                        if (mContent.getClassroom_mates().getMate_list() != null) {
                            list.addAll(mContent.getClassroom_mates().getMate_list());
                        }
                        if (mAdapter == null) {
                            // The adapter's third argument is true only when the viewer's
                            // is_monitor is 1. It is fixed when the adapter is built, so later
                            // changes to the class detail do not change it.
                            if (mClassDetail.getClassroom_meta().getIs_monitor() == 0) {
                                mAdapter = new ClassMateAdapter(list, mContext, false);
                            } else if (mClassDetail.getClassroom_meta().getIs_monitor() == 1) {
                                mAdapter = new ClassMateAdapter(list, mContext, true);
                            }
                            // Gag taps from the rows come back to onGag below.
                            mAdapter.setOnGag(mListener);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String content, String url, int actionId) {
        super.onError(content, url, actionId);

        switch (actionId) {
            // A failed gag request reloads the list, which undoes the flag that onGag already
            // flipped locally. A successful one needs no handling because the local flip already
            // matches.
            case ACTION_GAG:
                getClassMates();
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener, ClassMateAdapter.OnGag {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_class_mate:
                    Bundle mBundle = new Bundle();
                    // The invitation screen receives only the class id.
                    mBundle.putInt("id", mClassDetail.getClassroom_meta().getClassroom_id());
                    startNewActivity(ClassInvitationActivity.class, R.anim.activity_bottom_in, 0, false, mBundle);
                    break;
            }
        }

        @Override
        public void onGag(ClassMate mClassMate, int position) {
            // The row is flipped locally before the request goes out. The third argument sent is
            // the mate's previous state, not the new one. For example, a mate with is_gag 0 shows
            // as 1 at once, and the request carries "0".
            if (mClassMate.getIs_gag() == 0) {
                list.get(position).setIs_gag(1);
                mAdapter.notifyDataSetChanged();
                mRequestFactory.classGag().constructUrl(ClassMateFragment.this, new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id()), mClassMate.getUser_id(), "0"}, mContext, ACTION_GAG);
            } else if (mClassMate.getIs_gag() == 1) {
                list.get(position).setIs_gag(0);
                mAdapter.notifyDataSetChanged();
                mRequestFactory.classGag().constructUrl(ClassMateFragment.this, new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id()), mClassMate.getUser_id(), "1"}, mContext, ACTION_GAG);
            }
        }
    }

    /**
     * Does nothing while no ClassDetail is set, such as after recreation through the empty
     * constructor.
     */
    private void getClassMates() {
        if (mClassDetail != null) {
            mRequestFactory.classMates().constructUrl(this, new String[]{String.valueOf(mClassDetail.getClassroom_meta().getClassroom_id())}, mContext, ACTION_CLASS_MATE);
        }
    }
}
