/*
 * Submit button row of a selection exercise. It holds the answer rich text and a status derived
 * from SelectionState. Before submit it is enabled only when some option is selected. After submit
 * it shows a right or wrong result. Like SelectionItem it listens for state changes and reports
 * whether its status changed.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;

import java.util.List;

import app.common.CollectionUtils;
import college.selection.SelectionState;
import college.selection.SelectionStateListener;

/**
 * 描述：提交按钮
 *
 */

public class SelectionSubmitButton extends BaseSelectionMetaInfo implements SelectionStateListener{



	public static final int STATUS_SUBMIT_ENABLE = 1;//可提交
	public static final int STATUS_SUBMIT_DISABLE = 2;//不可提交
	public static final int STATUS_SUBMIT_COMPLETE_RIGHT = 3;//提交完且正确
	public static final int STATUS_SUBMIT_COMPLETE_WRONG = 4;//提交完但是错误

	/**
	 * Answer explanation content; nothing in this class sets it apart from setAnswerInfo.
	 */
	List<RichTextInfo> answerInfo;//解析
	int status;


	public SelectionSubmitButton(int exercise_id, int index) {
		super(exercise_id, index);
	}

	public List<RichTextInfo> getAnswerInfo() {
		return answerInfo;
	}

	@Override
	public int getIndexOfList() {
		return index;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * The submitted check comes first, so after submit the selection no longer matters. For
	 * example, a submitted wrong answer gives STATUS_SUBMIT_COMPLETE_WRONG (4), while an
	 * unsubmitted quiz with no selected option gives STATUS_SUBMIT_DISABLE (2).
	 */
	public void initStatus(SelectionState selectionState) {
		if(selectionState.isSubmitted()){
			if(selectionState.isAnswerCorrect()){
				setStatus(STATUS_SUBMIT_COMPLETE_RIGHT);
			}else{
				setStatus(STATUS_SUBMIT_COMPLETE_WRONG);
			}
		}else{
			if(CollectionUtils.isEmpty(selectionState.getSelectedOptions())){
				setStatus(STATUS_SUBMIT_DISABLE);
			}else{
				setStatus(STATUS_SUBMIT_ENABLE);
			}
		}
	}

	@Override
	public int getItemType() {
		return BaseSelectionMetaInfo.TYPE_TITLE_SUBMIT_BUTTON;
	}

	public void setAnswerInfo(List<RichTextInfo> answerInfo) {
		this.answerInfo = answerInfo;
	}



	public void setStatus(int status) {
		this.status = status;
	}


	/**
	 * Returns true only when initStatus moved to another status number, such as from disabled to
	 * enabled when a first option is picked.
	 */
	@Override
	public boolean onStatusChanged(SelectionState selectionState) {
		int orginalStatus = status;
		DebugLog.logDebugFormat(TAG , getClass().getSimpleName() + ":orginalStatus" , status);
		initStatus(selectionState);
		DebugLog.logDebugFormat(TAG , getClass().getSimpleName() + ":newStatus" , status);
		return orginalStatus != status;
	}
}
