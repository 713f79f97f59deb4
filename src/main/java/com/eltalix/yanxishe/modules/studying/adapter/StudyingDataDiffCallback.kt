/*
 * Tells list diffing whether two MyStudyingModel entries are the same item and whether their
 * content changed. Identity is itemType plus contentId, and content is compared through the
 * payload that getData returns for each model's own type.
 */
package com.eltalix.yanxishe.modules.studying.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.eltalix.yanxishe.modules.studying.model.MyStudyingModel

class StudyingDataDiffCallback protected constructor() : BaseQuickDiffCallback<MyStudyingModel>(null) {

    override fun areItemsTheSame(oldItem: MyStudyingModel, newItem: MyStudyingModel): Boolean {
        // TextUtils.equals treats two null contentIds as equal.
        return oldItem.itemType == newItem.itemType
                && TextUtils.equals(oldItem.contentId, newItem.contentId)
    }

    override fun areContentsTheSame(oldItem: MyStudyingModel, newItem: MyStudyingModel): Boolean {
        val oldData = oldItem.getData(oldItem.itemType)
        val newData = newItem.getData(newItem.itemType)
        // A null old payload always counts as changed, even if the new one is also null.
        return oldData?.equals(newData) ?: false
    }
}
