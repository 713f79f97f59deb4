/*
 * Turns a list of quiz records into one flat list of display rows plus one ActionGrop per quiz,
 * keyed by quiz id. For each record, create emits its question rows first, then one SelectionItem
 * per option, then a submit button, each tagged with the quiz id and its position in the flat
 * list. Option items and the button are bound to the quiz's group through initStatus, and the
 * options are also registered in the group so it can grade the answer. Callers read the result
 * through getMetaInfos and getGroups.
 */
package com.eltalix.yanxishe.modules.college.entity.action;

import android.text.TextUtils;
import android.util.SparseArray;

import com.eltalix.yanxishe.modules.college.entity.RichTextInfo;
import com.eltalix.yanxishe.modules.college.entity.Selection;
import com.eltalix.yanxishe.modules.college.entity.SelectionItemData;
import com.eltalix.yanxishe.modules.college.entity.local.BaseSelectionMetaInfo;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItem;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleImg;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionItemTitleText;
import com.eltalix.yanxishe.modules.college.entity.local.SelectionSubmitButton;

import java.util.ArrayList;
import java.util.List;

public class SelectionItemsDataStatusDao {
	/**
	 * Rows for all quizzes in display order; each row sits at the position passed to its
	 * constructor.
	 */
	List<BaseSelectionMetaInfo> metaInfos;
	/**
	 * Keyed by quiz id, so a later record with the same id replaces the earlier group here while
	 * both sets of rows stay in metaInfos.
	 */
	SparseArray<ActionGrop> groups;

	/**
	 * Null input returns null, null records are skipped, and an empty list gives an instance with
	 * empty collections.
	 */
	public static SelectionItemsDataStatusDao create(int courseId, int nodeId, List<SelectionItemData> listData) {
		if(listData==null)return null;
		SelectionItemsDataStatusDao instance = new SelectionItemsDataStatusDao();
		List<BaseSelectionMetaInfo> metaInfos = new ArrayList<>();
		SparseArray<ActionGrop> groups = new SparseArray<>();
		instance.setMetaInfos(metaInfos);
		instance.setGroups(groups);
		for (int i = 0; i < listData.size(); i++) {
			SelectionItemData dataItem = listData.get(i);
			int linesIndex = 0;
			// The first row of this quiz goes after all rows emitted so far, e.g. position 7 when
			// earlier quizzes produced 7 rows.
			linesIndex = metaInfos.size();
			List<BaseSelectionMetaInfo> aGropInfos = new ArrayList<>();
			if (dataItem == null) continue;
			List<String> imageUrls = new ArrayList<>();
			ActionGrop actionGrop = new ActionGrop();
			actionGrop.setCourseId(courseId);
			actionGrop.setNodeId(nodeId);
			actionGrop.setQuizId(dataItem.getQuiz_id());
			groups.put(dataItem.getQuiz_id(), actionGrop);
			actionGrop.setListIndex(i);
			actionGrop.setMultipleChoice(!dataItem.isSingleChoice());
			// The group stores the very object returned by getOption_list_selected; when that is
			// null, the first selectOption creates a new list instead.
			actionGrop.setSelectedOptions(dataItem.getOption_list_selected());
			// The list is attached while still empty and filled by the question loop below, so the
			// group sees every image url added there.
			actionGrop.setImageUrls(imageUrls);
			actionGrop.setSubmitted(dataItem.isSubmited());
			//-----------------------------------------------------------------------------------
			SelectionItemTitleText itemTitleText = null;
			SelectionItemTitleImg itemTitleImg = null;
			List<RichTextInfo> questionInfoList = dataItem.getQuestion();
			if (questionInfoList != null)
				for (RichTextInfo questionInfo : questionInfoList) {
					if (questionInfo == null) continue;
					String dtype = questionInfo.getDtype();
					// Text, title and any unknown type all become text rows, with title taking
					// getTitle instead of getContent; only img rows add their full image url to
					// the group's list.
					if (TextUtils.equals(dtype, "text")) {
						itemTitleText = new SelectionItemTitleText(dataItem.getQuiz_id(), linesIndex);
						itemTitleText.setAvatarImgUrl(dataItem.getTeacher_avatar());
						itemTitleText.setText(questionInfo.getContent());
						aGropInfos.add(itemTitleText);
						linesIndex += 1;
					} else if (TextUtils.equals(dtype, "img")) {
						itemTitleImg = new SelectionItemTitleImg(dataItem.getQuiz_id(), linesIndex);
						itemTitleImg.setAvatarImgUrl(dataItem.getTeacher_avatar());
						itemTitleImg.setImgUrl(questionInfo.getImage_url());
						itemTitleImg.setImgThumUrl(questionInfo.getThumb_url());
						aGropInfos.add(itemTitleImg);
						imageUrls.add(questionInfo.getImage_url());
						linesIndex += 1;
					} else if (TextUtils.equals(dtype, "title")) {
						//title类型项按文本的形式给出
						itemTitleText = new SelectionItemTitleText(dataItem.getQuiz_id(), linesIndex);
						itemTitleText.setAvatarImgUrl(dataItem.getTeacher_avatar());
						itemTitleText.setText(questionInfo.getTitle());
						aGropInfos.add(itemTitleText);
						linesIndex += 1;
					} else  {
						itemTitleText = new SelectionItemTitleText(dataItem.getQuiz_id(), linesIndex);
						itemTitleText.setAvatarImgUrl(dataItem.getTeacher_avatar());
						itemTitleText.setText(questionInfo.getContent());
						aGropInfos.add(itemTitleText);
						linesIndex += 1;
					}
				}
			//-----------------------------------------------------------------------------------
			List<Integer> markedOptions = dataItem.getOption_list_selected();
			List<Selection> options = dataItem.getOption_list();
			if (options != null) {
				SelectionItem itemOptions = null;
				for (Selection dataSelectItem : options) {
					if (dataSelectItem == null) continue;
					// Null option entries are skipped and take no row position.
					itemOptions = new SelectionItem(dataItem.getQuiz_id(), linesIndex);
					itemOptions.setCorrect(dataSelectItem.isCorrect());
					itemOptions.setDesc(dataSelectItem.getDesc());
					itemOptions.setOption_desc(dataSelectItem.getOption_desc());
					itemOptions.setIndexOfSelection(dataSelectItem.getIndex());
					// Pre-marks the option when its index is in the saved selection, e.g. saved
					// [0,2] marks the options with index 0 and 2.
					if (markedOptions != null && markedOptions.contains(dataSelectItem.getIndex())) {
						itemOptions.setUserSelected(true);
					}else{
						itemOptions.setUserSelected(false);
					}
					//向actionGrop里注册
					itemOptions.initStatus(actionGrop);
					// Each option goes both into the display rows and into the group, which later
					// grades it in isAnswerCorrect.
					aGropInfos.add(itemOptions);
					actionGrop.addAction(itemOptions);
					linesIndex += 1;
				}
			}
			//选择题末尾带一个提交按钮
			SelectionSubmitButton button = new SelectionSubmitButton(dataItem.getQuiz_id(),linesIndex);
			String answerInfo = dataItem.getAnswer();
			button.setAnswerInfo(answerInfo);
			//向actionGrop里注册
			button.initStatus(actionGrop);
			aGropInfos.add(button);
			actionGrop.setSubmitAction(button);
			//------------------------------------------------------------------------
			metaInfos.addAll(aGropInfos);
		}
		return instance;
	}

	public List<BaseSelectionMetaInfo> getMetaInfos() {
		return metaInfos;
	}

	public SparseArray<ActionGrop> getGroups() {
		return groups;
	}

	public void setMetaInfos(List<BaseSelectionMetaInfo> metaInfos) {
		this.metaInfos = metaInfos;
	}

	public void setGroups(SparseArray<ActionGrop> groups) {
		this.groups = groups;
	}
}
