/*
 * Course recommendation row for the rich course page. It carries node and part ids, cover, title,
 * duration and whether the course was completed. It reports the TYPE_RECOMMENT_CELL type, which
 * sets how the inherited margin rule spaces it.
 */
package com.eltalix.yanxishe.modules.college.entity.local;

/**
 * 描述：相关课程推荐
 *
 */

public class RichElementCourseRecData extends BaseRichMetaInfo {

	int nodeId;//节点id
	int partId;


	String coverImg;//封面
	String courseTitle;//题目
	String mediaDuration;//时长
	boolean isSutdyComplete;//是否学完


	/**
	 * Only the semester id is set here; every other field keeps its default until its setter is
	 * called.
	 */
	public RichElementCourseRecData(int semesterId) {
		super(semesterId);
	}

	public String getCourseTitle() {
		return courseTitle;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public String getMediaDuration() {
		return mediaDuration;
	}

	public int getNodeId() {
		return nodeId;
	}

	public int getPartId() {
		return partId;
	}

	/**
	 * Not TYPE_RICH_IMG, so setMarginTopByLastType gives this row 25 only after an image row, and
	 * 15 otherwise.
	 */
	@Override
	public int getItemType() {
		return TYPE_RECOMMENT_CELL;
	}

	public boolean isSutdyComplete() {
		return isSutdyComplete;
	}

	public void setCourseTitle(String courseTitle) {
		this.courseTitle = courseTitle;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setMediaDuration(String mediaDuration) {
		this.mediaDuration = mediaDuration;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setPartId(int partId) {
		this.partId = partId;
	}

	public void setSutdyComplete(boolean sutdyComplete) {
		isSutdyComplete = sutdyComplete;
	}
}
