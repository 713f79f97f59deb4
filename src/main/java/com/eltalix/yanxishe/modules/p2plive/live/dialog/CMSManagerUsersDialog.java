/*
 * Hosts the room user management screen as two pages in a ViewPagerFixed with SmartTabLayout tabs:
 * users of the parent room and users of the child rooms. Both pages receive the live id and the
 * dialog height. The search button hides this dialog's view instead of dismissing it and opens
 * CMSSearchUsersDialog in the same parent fragment manager. When that dialog closes, it finds this
 * one by its class-name tag and makes it visible again.
 */
package com.eltalix.yanxishe.modules.p2plive.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.CMSChildRoomsFragment;
import com.eltalix.yanxishe.modules.p2plive.live.CMSParentRoomFragment;
import com.eltalix.yanxishe.modules.p2plive.live.weight.RoomTypeTabLayout;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

/**
 * 讨论间管理
 */
public class CMSManagerUsersDialog extends CMSBaseDialogFragment {
    private ImageButton searchButton;
    private ImageButton closeButton;
    private ViewPagerFixed viewPager;
    private SmartTabLayout tabLayout;
    private ArrayList<AbsBaseFragment> fragments;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    
    
    /**
     * The tag is the simple class name, which CMSSearchUsersDialog.onDismiss uses to look this
     * dialog up; if either side changes, the re-show no longer finds it.
     */
    public static void openDialog(@NonNull FragmentManager fm, long sslive_id, int dialogHeight) {
        CMSManagerUsersDialog dialog = new CMSManagerUsersDialog();
        Bundle args = new Bundle();
        args.putInt(CMSBaseDialogFragment.dialogHeightKey, dialogHeight);
        args.putLong("sslive_id", sslive_id);
        dialog.setArguments(args);
        dialog.show(fm, CMSManagerUsersDialog.class.getSimpleName());
    }
    
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ugclive_dl_dialog_audiences_cms, container, false);
    }
    
    @Override
    protected void initView(View rootView) {
        //搜索按钮
        searchButton = rootView.findViewById(R.id.imb_user_search);
        //关闭按钮
        closeButton = rootView.findViewById(R.id.imb_close);
        
        tabLayout = rootView.findViewById(R.id.st_indicator);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Each tab is built by RoomTypeTabProvider instead of SmartTabLayout's default tab view.
        tabLayout.setCustomTabView(new RoomTypeTabProvider(getActivity(), viewPager));
        
    }
    
    @Override
    protected void bindData() {
        
    }
    
    @Override
    protected void bindListener() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索用户
                if (!checkFragmentStateLegal()) {
                    return;
                }
                // The search dialog is opened in the same manager as this one, so its onDismiss
                // can find this dialog by tag; this view is only made invisible, so the dialog and
                // its pages stay in the manager.
                FragmentManager fm = getParentFragmentManager();
                if(getView()!=null) {
                    getView().setVisibility(View.INVISIBLE);
                }
                CMSSearchUsersDialog.openDialog(fm,liveId, dialogHeight);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    @Override
    protected void initData() {
        // If initData runs again, the list is reused and cleared, so pages are not added twice.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments.clear();
        }
        // One Bundle instance is shared as arguments by both pages.
        Bundle bundle = new Bundle();
        bundle.putLong("sslive_id", liveId);
        bundle.putInt(dialogHeightKey, dialogHeight);
        //主间用户
        Fragment fragManager = new CMSParentRoomFragment();
        fragManager.setArguments(bundle);
        ((ArrayList) fragments).add(fragManager);
        //子间用户
        Fragment fragChilds = new CMSChildRoomsFragment();
        fragChilds.setArguments(bundle);
        ((ArrayList) fragments).add(fragChilds);
        //adapter
        pagerAdapter = new BaseFragmentViewPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        
        // Bound after the adapter is set, because the tab views take their titles from the
        // adapter.
        tabLayout.setViewPager(viewPager);
    }
    
    /**
     * Builds one RoomTypeTabLayout per page that wraps its width, fills the strip's height and is
     * titled with the adapter's page title for that position.
     */
    public static class RoomTypeTabProvider implements SmartTabLayout.TabProvider {
        
        private Context mContext;
        
        private RoomTypeTabProvider(Context context, ViewPagerFixed pagerFixed) {
            mContext = context;
        }
        
        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            RoomTypeTabLayout tabLayout = new RoomTypeTabLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabLayout.setLayoutParams(params);
            CharSequence titleStr = adapter.getPageTitle(position);
            tabLayout.setTabTitle(titleStr);
            return tabLayout;
        }
    }
}
