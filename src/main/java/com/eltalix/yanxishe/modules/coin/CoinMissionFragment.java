/*
 * Shows the coin mission list. initView finds the RecyclerView and initData builds the layout
 * manager, the click listener, the CoinApi service and two HTTP callbacks. bindData uses all of
 * these, so it depends on both having run first; it wires the adapter to the shared missions list
 * and requests the mission list. MissionListCallback flattens each mission type into a title row
 * followed by its mission rows. MissionClickListener switches on a row's action tag to open a
 * route or screen, or to request courses whose response goes to CourseCallback and then
 * openCourse.
 */
package com.eltalix.yanxishe.modules.coin;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceUtils;
import app.coin.api.CoinApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import account.AccountManager;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.coin.adapter.CoinMissionAdapter;
import com.eltalix.yanxishe.modules.coin.bean.CoinMission;
import com.eltalix.yanxishe.modules.coin.bean.CoinMissionType;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinMissionList;
import com.eltalix.yanxishe.modules.coin.bean.net.CourseBaseObject;
import com.eltalix.yanxishe.modules.coin.model.CoinMissionModel;
import com.eltalix.yanxishe.modules.me.ui.PersonalSetActivity;
import com.eltalix.yanxishe.person.R;

import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CoinMissionFragment extends AbsBaseFragment {

	/**
	 * Created in initData and shared by the mission list request and the two course requests
	 * started from clicks.
	 */
	private CoinApi coinService;

	private MissionClickListener clickListener;
	/**
	 * Flattened rows for the adapter; this same list instance is given to the adapter's
	 * constructor and is refilled in place by MissionListCallback.
	 */
	private List<CoinMissionModel> missions;
	private CoinMissionAdapter adapter;
	private MissionListCallback missionListCallback;
	/**
	 * One instance serves both course requests; the request code passed to
	 * subscribeWithRequestCode comes back as the flag in onSuccess to tell them apart.
	 */
	private CourseCallback courseCallback;
	private LinearLayoutManager layoutManager;

	private RecyclerView recyclerView;

	@Override
	protected void bindData() {
		recyclerView.setLayoutManager(layoutManager);
		missions = new ArrayList<>();
		adapter = new CoinMissionAdapter(missions);
		adapter.setListener(clickListener);
		recyclerView.setAdapter(adapter);
		// The request is tied to this fragment's lifecycle through bindLifeCycle; the list stays
		// empty until the response arrives.
		HttpResultMerger.subscribe(coinService.getMissionList(), missionListCallback.bindLifeCycle(this));
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {
		layoutManager = new LinearLayoutManager(mContext);
		clickListener = new MissionClickListener();
		coinService = HttpRestManager.getInstance().createService(CoinApi.class);
		missionListCallback = new MissionListCallback();
		courseCallback = new CourseCallback();
	}

	@Override
	protected void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_mission);
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.person_fragment_coin_mission, null);
	}

	private class MissionListCallback extends HttpCallback<CoinMissionList> {

		@Override
		public void onSuccess(int code, CoinMissionList result) {
			// A null or empty task list leaves the rows already shown untouched instead of
			// clearing them.
			if (null != result.getTasks() && result.getTasks().size() > 0) {
				// Clearing before rebuilding keeps a repeated response from appending duplicate
				// rows.
				missions.clear();
				for (CoinMissionType type : result.getTasks()) {
					CoinMissionModel model = new CoinMissionModel();
					// 1: section title row
					model.setType(1);
					model.setCoinMissionType(type);
					missions.add(model);
					// A type without missions still gets its title row; for example types holding
					// 3 and 0 missions give title, 3 mission rows, title: 5 rows in all.
					if (null != type.getList() && type.getList().size() > 0) {
						for (CoinMission mission : type.getList()) {
							CoinMissionModel m = new CoinMissionModel();
							// 2: mission row
							m.setType(2);
							m.setCoinMission(mission);
							missions.add(m);
						}
					}
				}
				// setNewData receives the same list object the adapter was constructed with.
				adapter.setNewData(missions);
			}
		}

		@Override
		public void onFail(int code, Throwable e) {

		}
	}

	private class CourseCallback extends HttpCallback<CourseBaseObject> {

		@Override
		public void onSuccess(int flag, CourseBaseObject result) {
			// The flag is the code given to subscribeWithRequestCode: 2 for live courses, 3 for playback
			// courses. Only the live case tells the user when no course came back.
			switch (flag) {
				case 2:
					if (null != result.getCourse_meta()) openCourse(result.getCourse_meta().getCourse_id());
					else ToastUtils.showShort(ResourceUtils.getString2(R.string.no_live));
					break;
				case 3:
					if (null != result.getCourse_meta()) openCourse(result.getCourse_meta().getCourse_id());
					break;
			}
		}

		@Override
		public void onFail(int code, Throwable e) {

		}
	}

	private class MissionClickListener implements CoinMissionAdapter.OnMissionClickListener {

		@Override
		public void onMissionClick(String action_tag, CoinMission mission) {
			// Tags not matched below do nothing.
			switch (action_tag) {
				case "join_inviter":
				case "share_spread_poster":
					// Both tags open the spread page URL from the signed-in user's info; nothing
					// happens when there is no user or no spread info.
					User user = AccountManager.getInstance().getUser();
					if (null != user && null != user.getSkuSpreadInfo()) {
						// Exceptions from parsing or routing the URL are caught and printed, so a
						// bad URL does not end the click handler with an exception.
						try {
							Router.getInstance().build(Uri.parse(user.getSkuSpreadInfo().getNew_spread_page_url()))
									.navigation(mContext);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					break;
				case "share_course_watched":
					// Request code 3 sends the response to the playback branch of CourseCallback.
					HttpResultMerger.subscribeWithRequestCode(coinService.getPreviousPlaybackCourses(), courseCallback.bindLifeCycle(CoinMissionFragment.this), 3);
					break;
				case "watch_live":
					HttpResultMerger.subscribeWithRequestCode(coinService.getLivingLectureCourses(), courseCallback.bindLifeCycle(CoinMissionFragment.this), 2);
					break;
				case "complete_user_info":
					startNewActivity(PersonalSetActivity.class, false, null);
					break;
				case "share_7days_taste_package":
					// The web route opens only when the mission has jump data with a non-empty H5
					// url, which is passed under the "url" key.
					if (null != mission
							&& null != mission.getJump_data()
							&& !TextUtils.isEmpty(mission.getJump_data().getH5_url())) {
						Bundle param = new Bundle();
						param.putString("url", mission.getJump_data().getH5_url());
						Router.getInstance().build("/web/default").with(param).navigation(mContext);
					}

					break;
			}
		}
	}

	/**
	 * Opens the course page with the id and sku_warning set to false; a null or empty id is
	 * ignored.
	 */
	private void openCourse(String courseId) {
		if (!TextUtils.isEmpty(courseId)) {
			Bundle param = new Bundle();
			param.putString("course_id", courseId);
			param.putBoolean("sku_warning", false);
			Router.getInstance().build("/course/course").with(param).navigation(mContext);
		}
	}
}
