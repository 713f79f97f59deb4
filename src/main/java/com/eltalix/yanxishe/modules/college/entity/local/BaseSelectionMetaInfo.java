/*
 * Base for the rows of a selection exercise: title text, title image, submit button and options.
 * Each row holds its exercise id and its index in the list. Subclasses override getItemType to
 * return one of the TYPE_ constants.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaseSelectionMetaInfo implements MultiItemEntity, Serializable {
	protected final String TAG = "BaseMetaInfo";

	protected int exercise_id;// 练习id

	public static final int TYPE_TITLE_TEXT = 1;
	public static final int TYPE_TITLE_IMG = 2;
	public static final int TYPE_TITLE_SUBMIT_BUTTON = 3;
	public static final int TYPE_SELECTION_ITEM = 4;

	/**
	 * The row's position in the exercise's row list. SelectionItem and SelectionSubmitButton
	 * return it from getIndexOfList.
	 */
	public int index;

	public BaseSelectionMetaInfo(int exercise_id, int index) {
		this.exercise_id = exercise_id;
		this.index = index;
	}

	public int getExercise_id() {
		return exercise_id;
	}

	public int getIndex() {
		return index;
	}

	public void setExercise_id(int exercise_id) {
		this.exercise_id = exercise_id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns 0, which matches none of the TYPE_ constants, so a subclass must override this to be
	 * given a row type.
	 */
	@Override
	public int getItemType() {
		return 0;
	}
}
