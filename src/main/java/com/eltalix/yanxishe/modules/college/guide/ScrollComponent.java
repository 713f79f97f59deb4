/*
 * Guide overlay piece that inflates the guide_scroll layout without a parent, with fixed anchor
 * and fit values and both offsets zero.
 */
package com.eltalix.yanxishe.modules.college.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.guideview.library.Component;

public class ScrollComponent implements Component {
	@Override
	public View getView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.guide_scroll, null);
	}

	@Override
	public int getAnchor() {
		return 4;
	}

	@Override
	public int getFitPosition() {
		return 32;
	}

	@Override
	public int getXOffset() {
		return 0;
	}

	@Override
	public int getYOffset() {
		return 0;
	}
}
