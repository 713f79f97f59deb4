/*
 * Holds one CourseSecondaryComment in the comment_reply field, on top of whatever BaseContent
 * carries, with a getter, a setter and a toString that prints only that field.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.CourseSecondaryComment;

public class CourseSecondaryCommentContent extends BaseContent
{
	private CourseSecondaryComment comment_reply;

	public CourseSecondaryComment getComment_reply()
	{
		return comment_reply;
	}

	public void setComment_reply(CourseSecondaryComment comment_reply)
	{
		this.comment_reply = comment_reply;
	}

	@Override
	public String toString()
	{
		return "CourseSecondaryCommentContent [comment_reply=" + comment_reply
				+ "]";
	}

}
