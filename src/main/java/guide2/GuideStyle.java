package guide2;

import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.modules.guideview.library.b;
import com.eltalix.yanxishe.ugclive.R;

public class GuideStyle implements b {
    @Override
    public View b(LayoutInflater layoutInflater) {
        // The layout is inflated with a null parent, so the layout_* attributes on its root view
        // are not applied.
        return layoutInflater.inflate(R.layout.ugclive_guide_p2plive_dlroom, null);
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public int c() {
        return 48;
    }

    @Override
    public int d() {
        return 58;
    }

    @Override
    public int e() {
        return 5;
    }
}
