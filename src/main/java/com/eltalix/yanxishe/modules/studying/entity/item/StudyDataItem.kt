/*
 * Holds the learning-data groups for the study page and compares them with the snapshot saved on
 * the previous load. The first read of oldStudyData parses the stored JSON, saves the current
 * groups in its place, and keeps the stored snapshot only when both group sizes match.
 * getOldStudyDataAndReplace then reads the old title at a position and overwrites it with the new
 * one. currentShowType sits in the companion, so every instance shows the same data_type.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import app.common.CollectionUtils
import app.common.GsonHolder
import app.settings2.AppPrefs
import com.google.gson.reflect.TypeToken
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.studying.entity.net.LearnData
import com.eltalix.yanxishe.modules.studying.entity.net.LearnObj

class StudyDataItem(var learn_data_list: List<LearnData>? = null): IBaseMultiItemEntity {

    companion object {
        var currentShowType = 0
    }

    private var oldStudyData: HashMap<Int, List<LearnObj>?>? = null
        get() {
            // Computed once per instance; the stored value is replaced on this first access, so
            // the next instance compares against this load.
            if (field == null) {
                try {
                    val type = OldStudyDataTypeToken().type
                    val localData = AppPrefs.getInstance().myStudyLocalData
                    val oldStudyDataObject: HashMap<Int, List<LearnObj>?>? =
                        if (localData.isNullOrBlank()) {
                           null
                        } else {
                            GsonHolder.getGson().fromJson<HashMap<Int, List<LearnObj>?>>(localData, type)
                        }
                    // Positions 0 and 1 of the new list are matched with keys 0 and 1 of the
                    // stored map; new sizes 3 and 5 against stored 3 and 4 fail, so the fresh map
                    // is used.
                    val currentDayLearnDataSize1 = learn_data_list?.get(0)?.learnObjListSize == oldStudyDataObject?.get(0)?.size
                    val currentWeekLearnDataSize1 = learn_data_list?.get(1)?.learnObjListSize == oldStudyDataObject?.get(1)?.size
                    val hashMap = HashMap<Int, List<LearnObj>?>()
                    learn_data_list?.forEach {
                        hashMap[it.data_type] = it.learn_obj_list
                    }
                    AppPrefs.getInstance().myStudyLocalData = GsonHolder.getGson().toJson(hashMap, type)
                    field = if (currentDayLearnDataSize1 && currentWeekLearnDataSize1) {
                        oldStudyDataObject
                    } else {
                        hashMap
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return field
        }

    /**
     * 获得当前需要展示的数据
     */
    fun getCurrentShowData(): LearnData? {
        return learn_data_list?.find {
            it.data_type == currentShowType
        }
    }

    /**
     * 获取旧的数据，并且替换新数据
     */
    fun getOldStudyDataAndReplace(position: Int, newLearnObj: LearnObj): Float? {
        // Returns the old title at position, or 0f when it is absent or null, and writes the new
        // title into the cached snapshot, so a repeat call returns the new value.
        val learnObjList = oldStudyData?.get(currentShowType)

        return if (learnObjList != null && CollectionUtils.isValidIndex(learnObjList, position)) {
            val oldStudyTime = learnObjList[position]?.title
            learnObjList[position]?.title = newLearnObj.title
            oldStudyTime ?: 0f
        } else {
            0f
        }
    }

    /**
     * 用于解决json转对象类型擦除问题
     */
    class OldStudyDataTypeToken : TypeToken<Map<Int, List<LearnObj>>>()

}
