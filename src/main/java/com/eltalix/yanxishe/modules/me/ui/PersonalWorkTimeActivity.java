/*
 * Lists the years 1 to 30 in one column, colours the current pick orange and the rest grey, and
 * returns the pick when the screen is left with back. LaunchActivityForResult passes the caller's
 * value in the extras, and initData reads it into selectedWorkTime and builds the rows. A tap
 * replaces selectedWorkTime and redraws every row. onBackPressed returns RESULT_OK with the pick,
 * or RESULT_CANCELED when there is none.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.person.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑工作年限: picks the years of work (1 to 30), returned under KEY_SELECT_PERSONAL_WORK_TIME
 * when the user leaves with a pick, as PersonalGenderActivity returns its pick.
 */
public class PersonalWorkTimeActivity extends AbsBaseToolbarActivity {

  /**
   * The same key carries the incoming value and the returned one, so callers read the result under
   * the name they launched with.
   */
  public static final String KEY_SELECT_PERSONAL_WORK_TIME = "key_select_personal_work_time";
  private static final int MAX_YEARS = 30;
  private RecyclerView workTimeList;
  private final List<String> workTimeItems = new ArrayList<>();
  private BaseQuickAdapter<String, BaseViewHolder> workTimeAdapter;
  private String selectedWorkTime = "";

  /**
   * workTime is the current pick (years, no "年"); an empty one highlights no row.
   */
  public static void LaunchActivityForResult(AbsBaseActivity activity, int requestCode, String workTime) {
    // A null caller makes the launch do nothing.
    if (activity == null) {
      return;
    }
    Bundle bundle = new Bundle();
    // An empty value stays out of the bundle, so getStringExtra in initData returns null for it.
    if (!TextUtils.isEmpty(workTime)) {
      bundle.putString(KEY_SELECT_PERSONAL_WORK_TIME, workTime);
    }
    activity.startNewActivityForResult(PersonalWorkTimeActivity.class, requestCode, bundle);
  }

  @Override
  protected int getContentLayoutId() {
    // Reuses the gender picker's layout, which provides the recycle_list RecyclerView.
    return R.layout.person_activity_personal_gender;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setToolbarCustomTitle("工作年限");
    // This can be null when nothing was passed. TextUtils.equals and TextUtils.isEmpty both accept
    // null, so then no row matches and back cancels.
    selectedWorkTime = getIntent().getStringExtra(KEY_SELECT_PERSONAL_WORK_TIME);
    for (int year = 1; year <= MAX_YEARS; year++) {
      workTimeItems.add(String.valueOf(year));
    }
    workTimeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.personal_gender_activity_item, workTimeItems) {
      @Override
      protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_position, item + "年");
        // Example: opened with "5", the row "5年" is orange and the other 29 rows are grey.
        holder.setTextColor(R.id.tv_position, getResources().getColor(
            TextUtils.equals(selectedWorkTime, item) ? R.color.orange01 : R.color.grey01));
      }
    };
    // Uses the RecyclerView that initView looks up, so this needs initView to have run before
    // initData.
    workTimeList.setAdapter(workTimeAdapter);
    // Example: tapping the third row sets "3", and notifyDataSetChanged repaints every row so the
    // previous orange row turns grey.
    workTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
      selectedWorkTime = workTimeItems.get(position);
      workTimeAdapter.notifyDataSetChanged();
    });
  }

  @Override
  protected void initView() {
    workTimeList = findViewById(R.id.recycle_list);
    workTimeList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
  }

  @Override
  protected void bindListener() {
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // With no pick, whether passed in or tapped, the result is RESULT_CANCELED. Any pick, even an
    // unchanged one, returns RESULT_OK.
    if (TextUtils.isEmpty(selectedWorkTime)) {
      setResult(RESULT_CANCELED, intent);
    } else {
      intent.putExtra(KEY_SELECT_PERSONAL_WORK_TIME, selectedWorkTime);
      setResult(RESULT_OK, intent);
    }
    finish();
  }
}
