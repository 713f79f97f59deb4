/*
 * A counter kept within minNum..maxNum. The value is Compose state, so composables that read num
 * recompose when it changes. The constructor clamps the starting value.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.io.Serializable

import kotlin.math.max
import kotlin.math.min

/**
 * 计数控制
 */
class NumberSeter(
    num:Int=0,
    val minNum : Int,
    val maxNum : Int,
) :Serializable {
    
    var num by mutableStateOf(min(maxNum, max(minNum, num)))

    fun plu():Unit{
        if(num<maxNum) num++ else num = maxNum
    }
    
    fun sub():Unit {
        if(num > minNum) num-- else num = minNum
    }
    
    fun ablePlu() : Boolean = num < maxNum

    fun ableSub() : Boolean = num > minNum
    fun editNum(target:Int) : Boolean{
        // Example: with bounds 1..5, editNum(9) sets num to 5 and returns false, because the
        // target was out of range.
        num = min(maxNum,max(minNum,target))
        return target == num
    }
    
}
