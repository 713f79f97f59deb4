/*
 * Click callbacks for rows in the square list. SquareTopicListFragment hands an instance to its
 * SquareAdapter.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;

 /**
  * Every callback has an empty body, so a subclass overrides only the clicks it cares about and
  * the rest are ignored.
  */
 public abstract class IOnSquareItemClick implements IBaseMultiCallBack {

	/** 资源点击 */
	public void onResourceClick(int resourceType, String targetId, String flushId){}

	public void onGoodAnswerTagClick(String contentNo, int position) {}

	public void onCheckMoreBtnClick(String contentNo) {}

    public void onEntryItemClick(String entry_id) {}

	public void onLiveCardClick(String contentNo){}

	public void onDiscussCardClick(String contentNo){}

	public void onRecommendTopicCardClick(String contentNo){}

	public void onDiscussCourseClick(String contentNo){}
}
