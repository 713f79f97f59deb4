/*
 * Facade the main screen uses for tab logic, forwarding each call to one HomeFragmentHost chosen
 * by mode. Mode 2 asks the router for a CompanyService and uses its provider; any other mode uses
 * HomeTabs. setProviderType swaps the provider later, and resetProvider clears the current
 * provider's cached fragments.
 */
package app.tabs;

import android.net.Uri;

import app.mode.HDModeSwitchManager;

import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.service.company.CompanyService;

import home.HomeFragmentHost;

import java.util.List;

import router.Router;

/**
 * 主页主要逻辑
 * 个人版本：HomeTabs
 * 公司版本：由 CompanyService 提供
 */
public class StateHelper {
    /**
     * Set in the constructor and replaced by setProviderType; the other methods dereference it
     * directly.
     */
    private HomeFragmentHost provider;


    public StateHelper() {
        // 按照当前模式选择对应的 provider
        if (HDModeSwitchManager.getInstance().getMode() == 2) {
            provider = createProvider();
        } else {
            provider = HomeTabs.create();
        }
    }

    /**
     * 公司版本通过 CompanyService 获取，没有该服务时退回个人版本
     */
    private HomeFragmentHost createProvider() {
        CompanyService companyService = Router.getInstance().getService(CompanyService.class);
        if (companyService != null) {
            return companyService.getCompanyInfo();
        }

        return HomeTabs.create();
    }

    public void resetProvider() {
        // Drops cached fragments in the current provider but keeps the provider itself; this is
        // the only null check in the class.
        if (null != provider) {
            provider.clear();
        }
    }

    /**
     * 获取初始选中的Tab
     */
    public String getInitialTag() {
        return provider.getSelectedTab();
    }

    /**
     * 获取某一个Tab的lottie资源
     */
    public String getLottieResource(String tabTag) {
        return provider.getTabName(tabTag);
    }

    /**
     * 获取 Tabs
     */
    public List<HDTab> getTabs() {
        return provider.getTabs();
    }

    /**
     * 获取 默认的 tab
     */
    public String getDefaultTag() {
        return provider.getDefaultTab();
    }

    /**
     * 查询某一个Tabs性质问题
     */
    public boolean isTabHidden(String tabTag) {
        // Returns the provider's hasTab result directly; both providers shown here answer false
        // for every tag.
        return provider.hasTab(tabTag);
    }

    /**
     * 获取某一个Tag的Fragment
     */
    public BaseSensorDataFragment getFragment(String tabTag) {
        return provider.findFragment(tabTag);
    }

    /**
     * 获取TAG对应的Router
     */
    public String getRoutePath(String tabTag) {
        return provider.getTabUrl(tabTag);
    }

    /**
     * 处理Route转为获取对应的Tab
     */
    public String getTagForUri(Uri uri) {
        return provider.resolveUri(uri);
    }

    /**
     * 处理获取某一顺序对应的类型
     */
    public String getTagForPosition(int index) {
        return provider.getTabTitleAt(index);
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrentTab() {
        provider.reload();
    }

    /**
     * 首页刷新来临
     */
    public void refreshHome() {
        provider.onRefreshHome();
    }


    /**
     * 切换到前台
     */
    public void switchForeground() {
        provider.onSwitchForeground();
    }

    public void clearFragment(String fragmentTag) {
        // In HomeTabs and CompanyTabs this only nulls the cached fragment, so the next getFragment
        // call builds a new one.
        provider.selectTab(fragmentTag);
    }

    /**
     * 设置类型
     */
    public void setProviderType(int modeType) {
        // Builds a new provider on every call, even for the same mode; the old provider is not
        // cleared, and its cached fragments are no longer reachable here.
        if (modeType == 2) {
            provider = createProvider();
        } else {
            provider = HomeTabs.create();
        }
    }

    public void onTabReselected() {
        // Forwarded to reset: HomeTabs refreshes home's tabs there, while CompanyTabs does
        // nothing.
        provider.reset();
    }


}
