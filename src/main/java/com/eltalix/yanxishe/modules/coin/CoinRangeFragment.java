/*
 * Shows a ranking list. bindData sets the layout manager and asks mRequestFactory for the list
 * with the user's getUid2 value and flag 1. The reply comes back through onSuccess, which parses
 * the JSON into CoinRangeContent and copies its data into ranges. The adapter is created on the
 * first successful reply and reused for later ones.
 */
package com.eltalix.yanxishe.modules.coin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CoinRange;
import com.eltalix.yanxishe.entity.content.CoinRangeContent;
import com.eltalix.yanxishe.modules.coin.adapter.CoinRangeAdapter;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CoinRangeFragment extends AbsBaseFragment {

	private List<CoinRange> ranges;

	private CoinRangeAdapter adapter;

	private LinearLayoutManager layoutManager;


	private RecyclerView recyclerView;

	@Override
	protected void bindData() {
		recyclerView.setLayoutManager(layoutManager);

		// The trailing 1 is the flag that onSuccess checks to recognise this reply.
		mRequestFactory.getYanzhiRankList(this, AccountManager.getInstance().getUid2(), 1);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {
		layoutManager = new LinearLayoutManager(mContext);
	}

	@Override
	protected void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_range);
	}

	@Override
	public void onError(String url, String crmErrorMsg, int flag) {
		super.onError(url, crmErrorMsg, flag);
	}

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.person_fragment_coin_range, null);
	}

	@Override
	public void onSuccess(String url, Map<String, String> outhead, String json, int flag) {
		super.onSuccess(url, outhead, json, flag);
		// Replies with any other flag are only passed to super.
		if (flag == 1) {
			CoinRangeContent content = mGsonUtils.fromJson(json, CoinRangeContent.class);
			// A null parse result or null data leaves the current list as it is.
			if (null != content && null != content.getData()) {
				// ranges is created on first use and then refilled in place, so the adapter built
				// around it shows later replies once notifyDataSetChanged runs.
				if (null == ranges) ranges = new ArrayList<>();
				ranges.clear();
				ranges.addAll(content.getData());
				if (null == adapter) {
					adapter = new CoinRangeAdapter(ranges, mContext);
					recyclerView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
