/*
 * Router-provided contract for the company module: open its page from a context, show it in a
 * fragment manager, and supply its home fragment and host.
 */
package com.eltalix.yanxishe.service.company;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseFragment;

import home.HomeFragmentHost;

public interface CompanyService extends IProvider {

    void startCompany(Context context);

    void showInManager(FragmentManager fragmentManager);

    AbsBaseFragment getHomeFragment();

    HomeFragmentHost getCompanyInfo();

}
