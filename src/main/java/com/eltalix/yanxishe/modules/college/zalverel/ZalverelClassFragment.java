/*
 * Shows a list of classes taken from the first semester returned by the classification request for
 * the sku_mode argument. initData reads the argument, builds the adapter over the shared classes
 * list and sends the request. On success the first semester's classes fill the list, but only
 * while it is still empty. The host can also push classes through updateClasses at any time.
 * Tapping a class reports its id and name to the ClassSelectListener, and tapping the root layout
 * hides this fragment through the activity's fragment manager.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.zalverel.adapter.ZalverelClassAdapter;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelClass;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelSemesterBean;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import zalverel.api.ZalverelApi;

import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class ZalverelClassFragment extends AbsBaseFragment {
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ZalverelClassAdapter adapter;
    private CallBackListener listener;
    LinearLayout rootLayout;
    private ClassSelectListener classSelectListener;
    private ZalverelApi zalverelService;
    private String skuMode;
    /**
     * The adapter is built over this same list, so updateClasses clears and refills it in place
     * rather than replacing the reference.
     */
    private List<ZalverelClass> classes = new ArrayList<>();

    public void updateClasses(List<ZalverelClass> classes) {
        this.classes.clear();
        this.classes.addAll(classes);
        // The adapter is null until initData runs; an earlier call only fills the list, which the
        // adapter is then built over.
        if (adapter != null) {
            adapter.setNewData(this.classes);
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zalverel_class, null);
    }

    @Override
    protected void bindData() {
    }

    public interface ClassSelectListener {
        void onClassSelected(int classId, String className);
    }

    private class CallBackListener implements View.OnClickListener, ZalverelClassAdapter.OnClassClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_class_root) {
                if (getActivity() == null) {
                    return;
                }
                FragmentManager manager = getActivity().getSupportFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (transaction != null) {
                        // Hiding keeps the fragment attached with its loaded classes, so the host
                        // can show it again without a new request; commitAllowingStateLoss lets
                        // this run after the activity has saved its state.
                        transaction.hide(ZalverelClassFragment.this);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }

        @Override
        public void onClassClick(int position) {
            // position comes from the adapter and indexes the same classes list it displays.
            ZalverelClass cls = classes.get(position);
            // Nothing is reported when no select listener has been set.
            if (cls != null && classSelectListener != null) {
                classSelectListener.onClassSelected(cls.getClass_id(), cls.getName());
            }
        }
    }

    public void setClassSelectListener(ClassSelectListener classSelectListener) {
        this.classSelectListener = classSelectListener;
    }

    @Override
    protected void bindListener() {
        rootLayout.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Passed unchanged to getZalverelClassification; it stays null when there are no
            // arguments.
            skuMode = bundle.getString("sku_mode");
        }
        listener = new CallBackListener();
        layoutManager = new LinearLayoutManager(mContext);
        // The views must already be found by initView, since the adapter and layout manager are
        // attached to recyclerView here.
        adapter = new ZalverelClassAdapter(mContext, classes);
        adapter.setOnClassClickListener(listener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        zalverelService = HttpRestManager.getInstance().createService(ZalverelApi.class);
        // The request is sent here in initData, so bindData has nothing left to load.
        HttpResultMerger.subscribeWithCallback(
                zalverelService.getZalverelClassification(skuMode),
                new SemesterLoadCallback().bindLifeCycle(this)
        );
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle_view_zalverel_class);
        rootLayout = rootView.findViewById(R.id.ll_class_root);
    }

    private class SemesterLoadCallback extends HttpCallback<ZalverelSemesterBean> {
        @Override
        public void onSuccess(int code, ZalverelSemesterBean obj) {
            // 只显示第一个学期的班级，且仅在列表为空时填充
            if (obj.getSemesterList() != null && obj.getSemesterList().size() > 0) {
                ZalverelSemesterBean.SemesterInfo info = obj.getSemesterList().get(0);
                if (info != null) {
                    // Classes set through updateClasses before the response arrives take priority
                    // and the response is dropped; a host that already pushed five classes keeps
                    // those five.
                    if (classes.size() == 0) {
                        updateClasses(info.getClassList());
                    }
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }
}
