/*
 * Guide overlay piece that inflates the guide_alumni_right layout without a parent and gives the
 * guide library fixed anchor and fit values, no horizontal offset and a 5dp vertical offset
 * converted to pixels.
 */
package com.eltalix.yanxishe.modules.college.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.guideview.library.Component;

/**
 * Item右侧向导.
 */
public class AlumniRightComponent implements Component {
	@Override
	public View getView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.guide_alumni_right, null);
	}

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public int getFitPosition() {
		return 16;
	}

	@Override
	public int getYOffset() {
		return DisplayUtil.getInstance().dpToPx(5.0F);
	}

	@Override
	public int getXOffset() {
		return 0;
	}
}
