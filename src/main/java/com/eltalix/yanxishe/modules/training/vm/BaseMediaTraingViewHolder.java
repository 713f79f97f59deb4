/*
 * Gives media cards a height of 9/16 of the screen width minus 30dp; at 1080px width and density 3
 * that is (1080-90)*0.5625 = 556.
 */
package com.eltalix.yanxishe.modules.training.vm;

import android.view.View;

import com.eltalix.astonmartin.DensityUtils;

public class BaseMediaTraingViewHolder extends BaseTrainingViewHodler {

  public BaseMediaTraingViewHolder(View view) {
    super(view);
  }

  protected int getFinalHeight() {
    return (int) ((DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dp2px(30.0f)) * 0.5625f);
  }
}
