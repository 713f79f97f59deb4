/*
 * One answer option of a selection exercise. It keeps its description, label, whether it is the
 * correct answer, and its position among the options. It listens for SelectionState changes:
 * initStatus reads whether this option is selected and whether the quiz was submitted, and sets
 * one of six display states. onStatusChanged reruns that and reports whether the state changed, so
 * the caller can redraw only the rows that changed.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

import com.eltalix.debug.klog.DebugLog;

import college.selection.SelectionState;
import college.selection.SelectionStateListener;

/**
 * 描述：选择内容
 *
 */

public class SelectionItem extends BaseSelectionMetaInfo implements SelectionStateListener {

	public static final int STATUS_SELECTED = 1;//选中状态
	public static final int STATUS_UNSELECTED = 2;//非选中状态
	public static final int STATUS_SUBMITED_RIGHT_SELECTED = 3;//提交后正确的选中状态
	public static final int STATUS_SUBMITED_RIGHT_UNSELECTED = 4;//提交后正确的未选中状态
	public static final int STATUS_SUBMITED_ERROR_SELECTED = 5;//提交后错误的选中状态
	public static final int STATUS_SUBMITED_ERROR_UNSELECTED = 6;//提交后错误的未选中状态


	String desc;//题目描述
	String option_desc;//选项编号 ABCD
	int status;//状态
	boolean isCorrect;//该选项是否是正确答案
	boolean isUserSelected;//该选项是否是用户选择的选项
	/**
	 * The position among the options, which is the value passed to SelectionState.isSelected. It
	 * is separate from index, which is the position in the row list.
	 */
	int indexOfSelection;//在选项中的位置


	public SelectionItem(int exercise_id, int index) {
		super(exercise_id, index);
	}
	

	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean correct) {
		isCorrect = correct;
	}

	public boolean isUserSelected() {
		return isUserSelected;
	}

	@Override
	public int getIndex() {
		return index;
	}


	public void setUserSelected(boolean userSelected) {
		isUserSelected = userSelected;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Returns the same value as getIndex, the row position in the list.
	 */
	@Override
	public int getIndexOfList() {
		return index;
	}

	public int getIndexOfSelection() {
		return indexOfSelection;
	}

	

	public String getDesc() {
		return desc;
	}

	public String getOption_desc() {
		return option_desc;
	}

	@Override
	public int getItemType() {
		return BaseSelectionMetaInfo.TYPE_SELECTION_ITEM;
	}

	/**
	 * Overwrites isUserSelected from the state before picking a status. For example, a correct
	 * option the user left unselected gets STATUS_SUBMITED_RIGHT_UNSELECTED (4) after submit, and
	 * STATUS_UNSELECTED (2) before submit.
	 */
	public void initStatus(SelectionState selectionState) {
		isUserSelected = selectionState.isSelected(indexOfSelection);
		if(selectionState.isSubmitted()){
			if(isCorrect){
				status = isUserSelected? STATUS_SUBMITED_RIGHT_SELECTED : STATUS_SUBMITED_RIGHT_UNSELECTED;
			}else{
				status = isUserSelected? STATUS_SUBMITED_ERROR_SELECTED : STATUS_SUBMITED_ERROR_UNSELECTED;
			}
		}else{
			status = isUserSelected? STATUS_SELECTED : STATUS_UNSELECTED;
		}
	}

	

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	public void setIndexOfSelection(int indexOfSelection) {
		this.indexOfSelection = indexOfSelection;
	}


	public void setOption_desc(String option_desc) {
		this.option_desc = option_desc;
	}

	/**
	 * Returns true only when the status number changed. A change in isUserSelected that maps to
	 * the same status returns false.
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
