/*
 * Counts loaded images in Compose state so readers recompose as the count changes. isComplete
 * needs an exact match, so the defaults count as complete at once, and counts past totalNum never
 * do.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

/**
 *      对图片加载状态的记载，加载成功的数量
 */
@Stable
class ImageLoaderStatus(private val totalNum:Int = 0,loadedNum:Int = 0){

    private val loadedState: MutableState<Int> = mutableStateOf(loadedNum)

    fun getLoadedNum():Int = loadedState.value
    fun isComplete():Boolean{
        return totalNum == getLoadedNum()
    }
    fun incrementLoadedNum(){
        setLoadedNum(getLoadedNum() + 1)
    }
    fun setLoadedNum(loadedNum: Int){
        loadedState.value = loadedNum
    }
}
