/*
 * Lets the user pick a gender from three fixed options and returns the choice to the caller. The
 * launcher passes the current value under KEY_SELECT_PERSONAL_GENDER, and initData reads it back
 * as the initial selection. A tap updates the selection and recolors the rows. A back press
 * returns RESULT_OK with the selection, or RESULT_CANCELED when there is none.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.person.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑性别
 */
public class PersonalGenderActivity extends AbsBaseToolbarActivity {

  /**
   * The same key is used for the input extra and for the returned result.
   */
  public static final String KEY_SELECT_PERSONAL_GENDER = "key_select_personal_gender";
  private RecyclerView genderList;

  /**
   * The options are fixed, and selection is matched by exact string equality against them.
   */
  private String[] genderOptions = {"男", "女", "保密"};
  private List<String> genderItems = new ArrayList<>(Arrays.asList(genderOptions));
  private BaseQuickAdapter<String, BaseViewHolder> genderAdapter;
  /**
   * getStringExtra in initData can replace this with null when no title was passed.
   */
  private String selectedGender = "";

  /**
   * A null activity is ignored. An empty title is not put in the bundle, so the screen opens with
   * nothing selected.
   */
  public static void LaunchActivityForResult(AbsBaseActivity activity, int requestCode, CharSequence title) {
    if (activity == null) {
      return;
    }
    Bundle bundle = new Bundle();
    if (!TextUtils.isEmpty(title)) {
      bundle.putSerializable(KEY_SELECT_PERSONAL_GENDER, title.toString());
    }
    activity.startNewActivityForResult(PersonalGenderActivity.class, requestCode, bundle);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.person_activity_personal_gender;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setToolbarCustomTitle("性别");

    selectedGender = getIntent().getStringExtra(KEY_SELECT_PERSONAL_GENDER);
    genderAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.personal_gender_activity_item, genderItems) {
      @Override
      protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_position, item);
        // TextUtils.equals accepts null, so a missing selection simply leaves every row grey.
        if (TextUtils.equals(selectedGender, item)) {
          holder.setTextColor(R.id.tv_position, getResources().getColor(R.color.orange01));
        } else {
          holder.setTextColor(R.id.tv_position, getResources().getColor(R.color.grey01));
        }
      }
    };
    genderList.setAdapter(genderAdapter);
    genderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Out-of-range positions leave the selection unchanged.
        if (CollectionUtils.isValidIndex(genderItems, position)) {
          selectedGender = genderItems.get(position);
        }
        // A full refresh is needed so that the previously highlighted row turns grey again.
        genderAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void initView() {
    // initData attaches the adapter to this view, so it must be set before initData runs.
    genderList = ((RecyclerView) findViewById(R.id.recycle_list));
    genderList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
        false));
    genderList
        .addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
            .color(getResources().getColor(R.color.color_e6e6e6))
            .sizeResId(R.dimen.divider)
            .showLastDivider()
            .build());
  }

  @Override
  protected void bindListener() {
  }

  @Override
  protected int getSceneTag() {
    return 185791;
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // A null or empty selection returns RESULT_CANCELED. Otherwise the chosen string goes back
    // under the same key with RESULT_OK.
    if (TextUtils.isEmpty(selectedGender)) {
      setResult(RESULT_CANCELED, intent);
    } else {
      intent.putExtra(KEY_SELECT_PERSONAL_GENDER, selectedGender);
      setResult(RESULT_OK, intent);
    }
    finish();
  }
}
