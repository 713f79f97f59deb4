/*
 * Abstract base for study card holders over a multi-list item type; it passes the view and
 * callback up to AbsBaseMultiViewHolder.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder

/**
 * 学习卡片holder的基类
 */
abstract class StudyBaseCardHold<T : IBaseMultiItemEntity> : AbsBaseMultiViewHolder<T> {

    constructor(view: View?, back: IBaseMultiCallBack?) : super(view, back)


    /**
     * Subclasses fill lateinit views in initView, so their setData needs initView to have run
     * first.
     */
    abstract override fun setData(data: T?)

    abstract override fun initView()

}
