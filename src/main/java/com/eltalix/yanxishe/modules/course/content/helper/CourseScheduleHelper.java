/*
 * Wraps each course in a schedule model of type 2 whose small icon is marked as coming from the
 * schedule and holds that course, keeping the input order.
 */
package com.eltalix.yanxishe.modules.course.content.helper;

import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;
import com.eltalix.yanxishe.modules.course.content.model.CourseScheduleModel;

import java.util.ArrayList;
import java.util.List;

public class CourseScheduleHelper
{
	public static List<CourseScheduleModel> buildScheduleList(List<CourseBase> temp)
	{
		List<CourseScheduleModel> list = new ArrayList<>();
		for (int i = 0; i < temp.size(); i++)
		{
			CourseScheduleModel model = new CourseScheduleModel();
			model.setType(2);
			CourseSmallIcon courseSmallIcon = new CourseSmallIcon();
			courseSmallIcon.setFromSchedule(true);
			// Only the last entry gets bottom set to true: for three courses, indexes 0 and 1 get
			// false and index 2 gets true. An empty input gives an empty list.
			if (i == temp.size() - 1)
			{
				courseSmallIcon.setBottom(true);
			}
			else
			{
				courseSmallIcon.setBottom(false);
			}
			courseSmallIcon.setCourseBase(temp.get(i));
			model.setCourseSmallIcon(courseSmallIcon);
			list.add(model);
		}
		return list;
	}
}
