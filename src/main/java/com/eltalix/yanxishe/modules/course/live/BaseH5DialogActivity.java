/*
 * Hosts a full-window page at route /web/pop/share/web that wraps a single BaseLiveH5Fragment.
 * setContentView inflates the layout and stretches the window to MATCH_PARENT (-1) in both
 * directions. On API levels above KITKAT_WATCH it also turns on whole-document WebView drawing so
 * screenshots can include content outside the visible area. initData passes every intent extra to
 * the fragment as its arguments, registers this activity as the fragment's close callback, and
 * places the fragment in fragment_layout. When the fragment asks to close, close() finishes the
 * activity.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.web.R;

@Route(path = "/web/pop/share/web")
public class BaseH5DialogActivity extends AbsBaseActivity implements BaseLiveH5Fragment.CloseCallback {
    public static final String ROUTER_PATH = "/web/pop/share/web";

    @Autowired(name = "h5_url")
    public String url;

    @Autowired(name = "aspect_ratio")
    public float scale;

    @Autowired(name = "allow_local")
    public int allowSave;

    @Autowired(name = "allow_share")
    public int allowShare;

    @Autowired(name = "share_btn")
    public String buttonName;

    @Autowired(name = "pop_name")
    public String popName;

    @Autowired(name = "page_id")
    public String pageId;

    @Autowired(name = "is_page")
    public int isPage;

    private BaseLiveH5Fragment fragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.base_live_h5_dialog);
        getWindow().setLayout(-1, -1);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getSceneTag() {
        return 185837;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fragment = new BaseLiveH5Fragment();
        fragment.setCloseCallback(this);
        Bundle bundle = new Bundle();
        // All extras are copied, not only the autowired ones, because the fragment reads the same
        // keys (h5_url, aspect_ratio, allow_share and others) from its arguments.
        bundle.putAll(getIntent().getExtras());
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_layout, fragment);
        transaction.commit();
    }

    @Override
    protected void initView() {

    }

    /**
     * Called by the fragment for its close button and for the page's closePage or closeWebsite
     * bridge calls.
     */
    @Override
    public void close() {
        finish();
    }
}
