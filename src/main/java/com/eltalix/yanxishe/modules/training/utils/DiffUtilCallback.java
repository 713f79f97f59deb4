/*
 * Feeds DiffUtil two CardItem lists. A null list counts as size zero, and every position pair is
 * reported as the same item. Content equality is decided by comparing the two items' toString
 * output.
 */
package com.eltalix.yanxishe.modules.training.utils;

import androidx.recyclerview.widget.DiffUtil;
import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.yanxishe.modules.training.entity.local.CardItem;

import java.util.List;

public class DiffUtilCallback extends DiffUtil.Callback {

  List<CardItem> oldList;
  List<CardItem> newList;

  @Override
  public int getOldListSize() {
    return oldList == null ? 0 : oldList.size();
  }

  @Override
  public int getNewListSize() {
    return newList == null ? 0 : newList.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // Since every pair counts as the same item, DiffUtil pairs items by position and reports
    // differences as content changes.
    return true;
  }

  //刷新的时候我们主要是检测两条内容是否相同，判断数据是否有改变，可以根据具体内容传参判别
  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    CardItem oldEntity = null;
    CardItem newEntity = null;
    if (ListUtils.isIndexValid(oldList, oldItemPosition)) {
      oldEntity = oldList.get(oldItemPosition);
    }
    if (ListUtils.isIndexValid(newList, newItemPosition)) {
      newEntity = newList.get(newItemPosition);
    }
    // An out-of-range position yields null; two nulls match, but a null against an item does not.
    if (newEntity == null && oldEntity == null) {
      return true;
    }
    if (newEntity == null && oldEntity != null) {
      return false;
    }
    if (oldEntity == null && newEntity != null) {
      return false;
    }
    return TextUtils.equals(newEntity.toString(), oldEntity.toString());
  }

}
