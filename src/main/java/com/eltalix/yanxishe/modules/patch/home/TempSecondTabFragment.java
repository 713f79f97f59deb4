/*
 * A web-view fragment that reports "/home/course" as its router path and pads its root view by the
 * top system-bar inset whenever insets are applied, so its content sits below the status bar.
 */
package com.eltalix.yanxishe.modules.patch.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.eltalix.yanxishe.web.BaseWebViewFragment;

public class TempSecondTabFragment extends BaseWebViewFragment {

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewCompat.setOnApplyWindowInsetsListener(view,
        (v, insets) -> applyTopInset(v, insets));
  }

  private static WindowInsetsCompat applyTopInset(@NonNull View view,
      @NonNull WindowInsetsCompat insets) {
    Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
    // Left, right and bottom padding are reset to zero, and the insets are returned unconsumed for
    // child views.
    view.setPadding(0, statusBarInsets.top, 0, 0);
    return insets;
  }

  @Override
  public String getRouterPath() {
    return "/home/course";
  }
}
