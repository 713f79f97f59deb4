/*
 * Abstract base for the rows of a rich course page, typed by the TYPE_ constants and tied to a
 * semester id. Each subclass supplies getItemType, and setMarginTopByLastType uses that type and
 * the type of the row before it to choose the top spacing.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class BaseRichMetaInfo implements Serializable, MultiItemEntity {
	public static final int TYPE_COURSE_TITLE = 1;//课程标题
	public static final int TYPE_RICH_TITLE = 2;//富文本中的标题
	public static final int TYPE_RICH_IMG = 3;//富文本中的图片
	public static final int TYPE_RICH_TEXT = 4;//富文本中的文字
	public static final int TYPE_RECOMMENT_TITLE = 5;//推荐标题
	public static final int TYPE_RECOMMENT_CELL = 6;//推荐条目

	int semesterId;
	int marginTop;

	public BaseRichMetaInfo(int semesterId) {
		this.semesterId = semesterId;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public int getSemesterId() {
		return semesterId;
	}

	/**
	 * The margin is 25 when the row before or this row is an image, otherwise 15. For example,
	 * text after an image gives 25, an image after a title gives 25, and text after a title gives
	 * 15.
	 */
	public void setMarginTopByLastType(int lastType) {
		if(TYPE_RICH_IMG == lastType){
			marginTop = 25;
		}else{
			if(getItemType() == TYPE_RICH_IMG){
				marginTop = 25;
			}else{
				marginTop = 15;
			}
		}
	}
	public void setSemesterId(int semesterId) {
		this.semesterId = semesterId;
	}


}
