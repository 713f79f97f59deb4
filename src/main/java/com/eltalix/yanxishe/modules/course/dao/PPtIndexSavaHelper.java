/*
 * Stores one slide index per course id with LitePal and reads it back. saveIndex updates the first
 * stored row for that course, or inserts a row if none exists. getPPtIndex returns that row's
 * index. Both methods catch any exception and print it, then return false or 0.
 */
package com.eltalix.yanxishe.modules.course.dao;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PPtIndexSavaHelper
{
	public static boolean saveIndex(String courserId, int pptIndexInList)
	{
		boolean isSaved = false;
		List<PPtIndexDate> pptSavedList = null;
		try
		{
			pptSavedList = DataSupport.where("courseId = ?", courserId).find(PPtIndexDate.class);
			if (ArrayUtils.isListEmpty(pptSavedList))
			{
				PPtIndexDate pPtIndexDate = new PPtIndexDate(courserId, pptIndexInList);
				isSaved = pPtIndexDate.save();
			}
			else
			{
				// When several rows match, only the first is updated and the others keep their old
				// values.
				if (ArrayUtils.isLegal(pptSavedList, 0))
				{
					PPtIndexDate pPtIndexDate = pptSavedList.get(0);
					pPtIndexDate.setPptIndex(pptIndexInList);
					isSaved = pPtIndexDate.save();
				}
			}

		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
			isSaved = false;
		}

		return isSaved;
	}

	public static int getPPtIndex(String courserId)
	{
		// A missing row or a failed query both return 0, so they look the same as a stored index
		// of 0.
		int index = 0;
		try
		{
			List<PPtIndexDate> pptData = DataSupport.where( "courseId = ?", courserId).find(PPtIndexDate.class);
			if (!ArrayUtils.isListEmpty(pptData) && ArrayUtils.isLegal(pptData,0))
			{
				index = pptData.get(0).getPptIndex();
			}
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		return index;
	}

}
