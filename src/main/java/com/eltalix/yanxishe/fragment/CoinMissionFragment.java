/*
 * Shows the coin tasks and reacts to a tapped task by its type string. Some types open a screen
 * directly. Others send a course request, and its response, handled in onSuccess, opens the course
 * found. GET_MISSION fills the list, and ACTION_LIVE and ACTION_REPLAY carry the replies to those
 * course requests.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.activity.CoinShareActivity;
import com.eltalix.yanxishe.modules.me.ui.PersonalSetActivity;
import com.eltalix.yanxishe.adapter.CoinMissionAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.content.CoinMissionContent;
import com.eltalix.yanxishe.entity.content.CourseBaseContent;
import com.eltalix.yanxishe.entity.local.CourseSkip;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.astonmartin.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CoinMissionFragment extends AbsBaseFragment{

    /**
     * Ids kept apart so onSuccess can tell the task list reply from the two course lookups.
     */
    public static final int GET_MISSION = 1;
    public static final int ACTION_LIVE = 2;
    public static final int ACTION_REPLAY = 3;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private List<CoinMissionType> list;
    private CoinMissionAdapter mAdapter;

    /**
     * Adapter click callback; it is created in initData, which must run before the adapter is
     * built.
     */
    private BackCallListener mListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_mission,null);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_mission);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mListener = new BackCallListener();
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRequestFactory.getCoinMission(this,GET_MISSION);

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        CoinMissionContent mCoinMissionContent;
        switch(actionId){

            case GET_MISSION:
                mCoinMissionContent = mGsonUtils.handleResult(response,CoinMissionContent.class);

                // If tasks is missing, the rows already shown stay as they are.
                if(mCoinMissionContent != null && mCoinMissionContent.getData() != null && mCoinMissionContent.getData().getTasks() != null){

                    if(list == null){
                        list = new ArrayList<CoinMissionType>();
                    }
                    // Clearing and then adding replaces the contents while keeping the same list
                    // object the adapter holds.
                    list.clear();
                    list.addAll(mCoinMissionContent.getData().getTasks());

                    // The adapter is created on the first usable response. Later responses only
                    // notify it.
                    if(mAdapter == null){
                        mAdapter = new CoinMissionAdapter(list,mContext);
                        mAdapter.setOnItemClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();

                }

                break;

            case ACTION_LIVE:
                CourseBaseContent mContent = mGsonUtils.handleResult(response,CourseBaseContent.class);
                // If the live lookup finds no course, a broadcast is sent through
                // AppBroadcasts.toCourseList and this screen finishes instead of staying open.
                if(mContent != null && mContent.getData()!= null && mContent.getData().getCourse_meta()!=null){
                    toCourse(mContent.getData().getCourse_meta());
                }else{
                    AppBroadcasts.toCourseList();
                    finish();
                }
                break;

            case ACTION_REPLAY:
                CourseBaseContent mbaseContent = mGsonUtils.handleResult(response,CourseBaseContent.class);
                // Unlike the live case, a replay lookup with no course does nothing.
                if(mbaseContent != null && mbaseContent.getData()!= null && mbaseContent.getData().getCourse_meta()!=null){
                    toCourse(mbaseContent.getData().getCourse_meta());
                }
                break;

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch(actionId){

        }
    }

    /**
     * Puts the course id in a CourseSkip under "course" and passes the course with that bundle to
     * ToolUtils.onCourseListClicked. A null course is ignored.
     */
    private void toCourse(BDCourse mCourseBase){
        if(mCourseBase!=null) {
            Bundle mBundle = new Bundle();
            CourseSkip mCourseSkip = new CourseSkip();
            mCourseSkip.setCourseId(mCourseBase.getCourse_id());
            mBundle.putSerializable("course", mCourseSkip);
            ToolUtils.onCourseListClicked(mCourseBase,this,mBundle);
        }
    }

    private class BackCallListener implements CoinMissionAdapter.OnItemClicked{

        @Override
        public void onItemClicked(String type) {
            // The switch compares strings with equals, so a null type throws NullPointerException
            // and an unlisted type does nothing.
            switch (type){
                case "watch_live":
                    // watch_live is the only type that uses the live lookup, and the only one
                    // whose empty reply closes the screen.
                    mRequestFactory.getCoinLive(CoinMissionFragment.this,ACTION_LIVE);
                    break;
                case "finish_practice":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "join_inviter":
                    // Invite and profile tasks open their screens at once, with no request.
                    startNewActivity(CoinShareActivity.class,false,null);
                    break;
                // share_live, share_replay, finish_micro_work, share_course, share_article and
                // finish_practice all send the same replay lookup, so each ends at whatever course
                // that reply names.
                case "share_live":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "share_replay":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "finish_micro_work":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "share_course":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "share_article":
                    mRequestFactory.getCoinReplay(CoinMissionFragment.this,ACTION_REPLAY);
                    break;
                case "complete_user_info":
                    startNewActivity(PersonalSetActivity.class,false,null);
                    break;

            }
        }
    }

}
