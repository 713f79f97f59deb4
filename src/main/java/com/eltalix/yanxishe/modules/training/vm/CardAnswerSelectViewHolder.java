/*
 * Renders a choice question's options as a nested list inside one card. setData builds a fresh
 * adapter over the item's option list, marks options checked from the stored user selection, and
 * draws each mark by work status. Above status 2 it shows correct and wrong marks; otherwise it
 * shows only checked or unchecked. When the item is editable, clicks edit the same selection list
 * the CardItem holds, then re-sync the checked flags and redraw.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.training.entity.SeletionItem;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;
import com.eltalix.yanxishe.modules.training.utils.OptionLabelUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 功能描述: 作业选择题
 */

public class CardAnswerSelectViewHolder extends BaseTrainingViewHodler {

  @BindView(R.id.recyeler_selection)
  RecyclerView recyclerView;

  Context mContext;
  /**
   * Rebuilt on every setData, so it always wraps the options of the latest bound item.
   */
  BaseQuickAdapter<SeletionItem, BaseViewHolder> baseQuickAdapter;

  public CardAnswerSelectViewHolder(View view) {
    super(view);
    mContext = view.getContext();
    ButterKnife.bind(this, view);
    initView();
  }

  private void initView() {
  }

  public void setData(CardItem cardItem) {
    // A null item leaves the views as they were.
    if (null != cardItem) {
      List<Integer> userSelection = cardItem.getUserSelection();
      List<SeletionItem> options = cardItem.getOption_list();
      // With no options the list is hidden and no adapter is created.
      if (ListUtils.isEmpty(options)) {
        recyclerView.setVisibility(View.GONE);
      } else {
        // Checked flags are rebuilt from the saved selection before the adapter draws, so flags
        // left from an earlier binding are cleared.
        updateSelectList(userSelection, options);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // 设置 item 之间的横向分割线
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
          .marginResId(R.dimen.leftmargin_16, R.dimen.rightmargin)
          .color(mContext.getResources().getColor(R.color.color_eeeeee))
          .sizeResId(R.dimen.divider_1dp)
          .build();
        // The count check keeps repeated binds of a recycled holder from stacking dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
          recyclerView.addItemDecoration(divider);
        }
        baseQuickAdapter = new BaseQuickAdapter<SeletionItem, BaseViewHolder>(R.layout.item_training_title_selection, options) {
          @Override
          protected void convert(BaseViewHolder helper, SeletionItem item) {
            bindSelectionItem(helper, item);
          }

          protected void bindSelectionItem(BaseViewHolder baseViewHolder, SeletionItem item) {
            final TextView tv_select = baseViewHolder.getView(R.id.tv_select);
            final View rl_rooter = baseViewHolder.getView(R.id.rl_rooter);

            // Above status 2, a correct option shows the correct mark, and a wrong one shows the
            // error mark only if the user picked it. Any other correctness value falls back to the
            // checked or normal look.
            if (cardItem.getWorkStatus() > 2) {
              // The whole card background is reset to white while grading marks are shown.
              CardAnswerSelectViewHolder.this.itemView.setBackgroundColor(0xFFFFFFFF);
              if (item.getCorrect_status_value() == 1) {
                setSlectionMarkColor(item.getIndex(), tv_select, CardAnswerSelectViewHolder.SELECTION_STATE_CORRECT);
              } else if (item.getCorrect_status_value() == 0) {
                if (item.isChecked()) {
                  setSlectionMarkColor(item.getIndex(), tv_select, CardAnswerSelectViewHolder.SELECTION_STATE_ERROR);
                } else {
                  setSlectionMarkColor(item.getIndex(), tv_select, CardAnswerSelectViewHolder.SELECTION_STATE_NORMAL);
                }
              } else {
                setItemStateWithNoAnswer(rl_rooter, item, tv_select);
              }
            } else {
              setItemStateWithNoAnswer(rl_rooter, item, tv_select);
            }
            baseViewHolder.setText(R.id.tv_select_des, item.getDesc());
          }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Non-editable items ignore clicks entirely, leaving both the flags and the selection
            // untouched.
            if (cardItem.isEditAble()) {
              SeletionItem item = options.get(position);
              item.setChecked(!item.isChecked());
              // Boxed as Integer so that remove below removes the value, not the element at that
              // index.
              Integer itemPostion = position;
              if (item.isChecked()) {
                // Single choice empties the list first, so checking B after A leaves only B.
                if (cardItem.isSingleChoice()) {
                  userSelection.clear();
                }
                if (!userSelection.contains(itemPostion)) {
                  userSelection.add(itemPostion);
                }
              } else {
                userSelection.remove(itemPostion);
              }
              // Re-derives every checked flag from the selection, so the list's contents win over
              // the flag flipped above; e.g. in single choice the previously checked option is
              // unchecked here.
              updateSelectList(userSelection, options);
              baseQuickAdapter.notifyDataSetChanged();
            }
          }
        });
        recyclerView.setAdapter(baseQuickAdapter);
      }
    }
  }

  private void setItemStateWithNoAnswer(View rl_rooter, SeletionItem item, TextView tv_select) {
    if (item.isChecked()) {
      setSlectionMarkColor(item.getIndex(), tv_select, SELECTION_STATE_CHECKED);
      rl_rooter.setBackgroundColor(0xFFF5F5F5);
    } else {
      setSlectionMarkColor(item.getIndex(), tv_select, SELECTION_STATE_NORMAL);
      rl_rooter.setBackgroundColor(0xFFFFFFFF);
    }
  }

  @Nullable
  private void updateSelectList(List<Integer> selecitonUserIndex, List<SeletionItem> seletionItems) {
    if (!ListUtils.isEmpty(seletionItems)) {
      for (SeletionItem s :
        seletionItems) {
        s.setChecked(false);
      }
    }
    if (!ListUtils.isEmpty(selecitonUserIndex)) {
      for (int postion : selecitonUserIndex) {
        for (SeletionItem selected :
          seletionItems) {
          if (postion == selected.getIndex()) {
            selected.setChecked(true);
          }
        }
      }
    }
  }

  public static CardAnswerSelectViewHolder build(Context context, @LayoutRes int resLayoutId) {
    // Inflated without a parent, so the root view's layout_ attributes are not turned into layout
    // params.
    return new CardAnswerSelectViewHolder(LayoutInflater.from(context).inflate(resLayoutId, null));
  }

  /**
   * Mark styles for setSlectionMarkColor; any unknown value gets the same look as checked.
   */
  public static final int SELECTION_STATE_NORMAL = 2;
  public static final int SELECTION_STATE_CHECKED = 1;
  public static final int SELECTION_STATE_CORRECT = 3;
  public static final int SELECTION_STATE_ERROR = 4;

  public void setSlectionMarkColor(int index, TextView textView, int state) {
    // The label text comes from the option's index, so it is set whatever the state.
    textView.setText(OptionLabelUtils.getLabel(index));
    switch (state) {
      case SELECTION_STATE_CHECKED:
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundResource(R.drawable.circle_training_selection_mark_select_bg);
        break;
      case SELECTION_STATE_NORMAL:
        textView.setTextColor(0xFFD7AB70);
        textView.setBackgroundResource(R.drawable.circle_training_selection_mark_normal_bg);
        break;
      case SELECTION_STATE_CORRECT:
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundResource(R.drawable.circle_training_selection_mark_correct_bg);
        break;
      case SELECTION_STATE_ERROR:
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundResource(R.drawable.circle_training_selection_mark_error_bg);
        break;
      default:
        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundResource(R.drawable.circle_training_selection_mark_select_bg);
        break;
    }
  }
}
