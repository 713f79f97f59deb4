/*
 * Shows the "本节导读" (section guide) page: a toolbar with a back arrow above a rich-text fragment.
 * The content is handled by AbsRichContentGetBaseActivity through the hooks overridden here. They
 * give it content type 3, pass the detail data through unchanged, and point it at the fragment
 * with id fragment_richtext. The node and semester ids arrive as injected intent extras.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;

/**
 * 训练营本节导读页面。
 */
@Route(path = CollegeLessonGuideActivity.ROUTER_PATH)
public class CollegeLessonGuideActivity extends AbsRichContentGetBaseActivity {
    public static final String ROUTER_PATH = "/course/college/lesson/desc";
    public static final String NODE_ID = "node_id";
    public static final String SEMESTER_ID = "semester_id";
    TextView toolbarTitle;
    protected Toolbar toolbar;


    @Autowired(name = NODE_ID)
    public int tmpNodeId;

    @Autowired(name = SEMESTER_ID)
    public int tmpSemesterId;


    @Override
    protected int getSceneTag() {
        return 185813;
    }

    @Override
    protected int getContentType() {
        return 3;
    }

    @Override
    protected void setContentView() {
        // A window feature has to be requested before setContentView, because Android rejects the
        // request once content is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_training_v3_lesson_guide);
    }

    @Override
    protected void initView() {
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is blanked, so only toolbarTitle shows text.
        toolbar.setTitle("");
        toolbarTitle.setText("本节导读");
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected RichTextDetailInfoData processDetailData(RichTextDetailInfoData data) {
        return data;
    }

    @Override
    protected BaseRichTextFragment getRichTextFragment() {
        // Returns null when the layout has no fragment under that id. The cast fails if that
        // fragment is of another type.
        return (BaseRichTextFragment) mFragmentManager.findFragmentById(R.id.fragment_richtext);
    }

}
