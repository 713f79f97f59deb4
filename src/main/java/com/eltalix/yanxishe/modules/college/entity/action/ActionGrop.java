/*
 * Holds the answer state of one quiz question: its ids, whether it was submitted, whether several
 * options may be picked, the option indexes the user chose, the registered IAction items and one
 * submit action. Setters and addAction fill it before use. selectOption changes the chosen indexes
 * and refuses any change after submission. isAnswerCorrect grades those indexes against each
 * registered SelectionItem, and the getters return the stored lists themselves.
 */
package com.eltalix.yanxishe.modules.college.entity.action;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class ActionGrop{

	private int courseId;

	private int nodeId;

	/**
	 * 用于标定当前得题目id,标定当前得选项组
	 */
	private int quizId;

	/**
	 * 该题目在数据列表中的序号
	 */
	private int listIndex;

	private boolean submitted;

	private boolean multipleChoice;

	/**
	 * Option indexes, matched against SelectionItem.getIndexOfSelection; stays null until
	 * setSelectedOptions stores a list or the first selectOption creates one.
	 */
	protected List<Integer> selectedOptions = null;

	private List<IAction> actions = null;

	private List<String> imageUrls = null;

	private IAction submitAction = null;

	/**
	 * Creates the list on first use and skips an action already held by identity (==), so
	 * registering an item twice keeps one entry; a null action is never treated as a duplicate.
	 */
	public void addAction(IAction action){
		if(actions == null){
			actions = new ArrayList<>();
			actions.add(action);
		}else{
			for(IAction iAction:actions){
				if(iAction!=null&&action == iAction)return;
			}
			actions.add(action);
		}
	}

	public void setSubmitAction(IAction submitAction) {
		this.submitAction = submitAction;
	}

	public List<IAction> getActions() {
		return actions;
	}

	public IAction getSubmitAction() {
		return submitAction;
	}

	public int getQuizId() {
		return quizId;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public int getNodeId() {
		return nodeId;
	}

	public List<Integer> getSelectedOptions() {
		return selectedOptions;
	}

	public int getCourseId() {
		return courseId;
	}

	public boolean isOptionSelected(int index){
		return selectedOptions != null && selectedOptions.contains(index);
	}

	public boolean isSubmitted() {
		return submitted;
	}

	/**
	 * True only when the selection holds the index of every correct SelectionItem and of no
	 * incorrect one; with correct indexes {1,3}, [1,3] passes while [1] or [1,2,3] fails. An empty
	 * or null selection, or no registered actions, gives false, and actions that are not
	 * SelectionItem are ignored.
	 */
	public boolean isAnswerCorrect() {
		if(ArrayUtils.isEmpty(selectedOptions))return false;
		if(actions != null){
			//判断选择的和正确答案是否一致
			for(IAction action:actions){
				if(action instanceof SelectionItem){
					SelectionItem child = (SelectionItem) action;
					boolean reallyCorrect = child.isCorrect();
					int tempIndex = child.getIndexOfSelection();
					if(reallyCorrect){
						if(!selectedOptions.contains(tempIndex)){
							return false;
						}
					}else{
						if(selectedOptions.contains(tempIndex)){
							return false;
						}
					}
				}
			}
		}else {
			return false;
		}
		return true;
	}

	/**
	 * Returns whether the selection changed. In single choice, picking a new index replaces the
	 * old one: [2] then 4 gives [4], while multiple choice gives [2,4].
	 */
	public boolean selectOption(int position,boolean selected){
		//已经提交的就无法再次选择了
		if(isSubmitted()){
			return false;
		}
		if(this.selectedOptions == null){
			this.selectedOptions = new ArrayList<>();
		}if(this.selectedOptions.contains(position)){
			if(selected){
				// Re-selecting a chosen index in single-choice mode still collapses a list holding
				// several entries, such as one set through setSelectedOptions, down to that index.
				if(!this.multipleChoice && this.selectedOptions.size()>1){
					this.selectedOptions.clear();
					this.selectedOptions.add(position);
					return true;
				}
				return false;//已经是选择的状态，还设置选择就无事发生了
			}else{
				//取消对应的选项
				selectedOptions.remove(Integer.valueOf(position));
				return true;
			}
		}else{
			if(selected){
				if(this.multipleChoice){
					this.selectedOptions.add(position);
				}else{
					this.selectedOptions.clear();
					this.selectedOptions.add(position);
				}
				return true;
			}else{//这是一种反逻辑了，当前未选定，还执意要设置非选定，那就无事发生了
				return false;
			}
		}
	}

	public void setQuizId(int quizId) {
		this.quizId = quizId;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	public void setMultipleChoice(boolean multipleChoice) {
		this.multipleChoice = multipleChoice;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setSelectedOptions(List<Integer> selectedOptions) {
		this.selectedOptions = selectedOptions;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}
}
