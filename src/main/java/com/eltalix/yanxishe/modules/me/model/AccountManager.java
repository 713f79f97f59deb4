/*
 * Holds the current User as a lazily created singleton. The user is persisted to one LitePal
 * LoginStateModel row with SkuStateModel children, and rebuilt from that row when the manager is
 * created or when the in-memory user is null. updateUser is the write path: it first dispatches a
 * lifecycle event comparing the old and new user, then replaces the user, deletes all saved rows,
 * saves the new state and optionally syncs a content provider. Listeners are held weakly and
 * deduplicated by identity; the manager implements the same lifecycle interface and fans each
 * event out to them. Query helpers derive login status, SKU membership, class and semester ids
 * from the user's SKU list.
 */
package com.eltalix.yanxishe.modules.me.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.college.user.IAccountLifeCycleListener;
import com.eltalix.college.user.IUser;
import com.eltalix.college.user.Session;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.application.AppLikeManager;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.model.LoginStateModel;
import com.eltalix.yanxishe.database.model.SkuStateModel;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.login.LoginContentProviderUtils;
import com.eltalix.yanxishe.modules.me.entity.OpenSkuSpreadInfo;
import com.eltalix.yanxishe.service.login.LoginService;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AccountManager implements IAccountLifeCycleListener {
    /**
     * Built on the first getInstance call, under the class lock.
     */
    private static AccountManager instance;
    /**
     * Null means no user. It is restored from the database by the constructor, and again by
     * getCurrentUser whenever it is null.
     */
    private User user;
    /**
     * Weak references, so registering does not keep a listener alive; cleared entries are skipped
     * during dispatch but never removed from the list.
     */
    private List<WeakReference<IAccountLifeCycleListener>> listeners;
    /**
     * Extra phone numbers treated as test accounts; null until setTestPhones is called.
     */
    List<String> testPhones = null;

    private AccountManager() {
        loadFromDatabase();
    }

    /**
     * Copies the fields that loadFromDatabase later restores. The display name falls back to the
     * nickname when the name is empty, and sid and token are stored as null when the user has no
     * session.
     */
    private void saveLoginState(User user) {
        LoginStateModel state = new LoginStateModel();
        state.setUserId(user.getUid());
        state.setPhone(user.getPhone());
        String userName = user.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = user.getNickname();
        }
        state.setUserName(userName);
        state.setAvatar(user.getHeadImg());
        Session session = user.getSession();
        state.setSid(session == null ? null : session.getSid());
        String token = session != null ? session.getToken() : null;
        state.setToken(token);
        ArrayList<User.SkuInfo> skuInfos = user.getSkuInfos();
        ArrayList<SkuStateModel> skuStateModels = new ArrayList<>();
        // With a null SKU list, no SKU models are set on the row at all, rather than an empty
        // list.
        if (skuInfos != null) {
            for (User.SkuInfo skuInfo : skuInfos) {
                // Null entries are dropped, so the saved list can be shorter than the user's list.
                if (skuInfo == null) {
                    continue;
                }

                SkuStateModel skuStateModel = new SkuStateModel();
                skuStateModel.setUserType(skuInfo.getUserType());
                skuStateModel.setSkuMode(skuInfo.getSkuMode());
                skuStateModel.setSkuName(skuInfo.getSkuName());
                skuStateModel.setSermesterId(skuInfo.getSermesterId());
                skuStateModel.setClassId(skuInfo.getClassId());
                skuStateModel.setPermIntercept(skuInfo.getPermIntercept());
                skuStateModel.setSkuBuyEntrance(skuInfo.getSkuBuyEntrance());
                skuStateModel.setSkuDialogMsg(skuInfo.getSkuDialogMsg());

                skuStateModels.add(skuStateModel);
            }
            state.setSkuStateModels(skuStateModels);
        }
        state.setEventParams(user.getEventParams());
        // updateUser deletes all rows before this save, so findFirst later reads this row.
        state.save();
    }

    public static boolean isSevenDaysUserType(String userType) {
        return "7days".equals(userType);
    }

    /**
     * Goes through getCurrentUser, so it may read the database when nothing is in memory; it
     * returns false when no user exists at all.
     */
    public static boolean isUserInfoCompleted() {
        User user = AccountManager.getInstance().getCurrentUser();
        return user != null ? user.isInfoCompleted() : false;
    }

    public static boolean isLiveMemberUserType(String userType) {
        return "live_member".equals(userType);
    }

    public static boolean isMemberUserType(String userType) {
        return "member".equals(userType);
    }

    /**
     * Only the first SKU whose mode is "yxs" decides, even if a later "yxs" entry has a different
     * user type.
     */
    private boolean hasLiveMemberSku() {
        if (user == null || user.getSkuInfos() == null) {
            return false;
        }
        for (User.SkuInfo skuInfo : user.getSkuInfos()) {
            if ("yxs".equals(skuInfo.getSkuMode())) {
                return isLiveMemberUserType(skuInfo.getUserType());
            }
        }
        return false;
    }

    /**
     * Same first-"yxs"-entry rule as hasLiveMemberSku, but testing for the "member" type.
     */
    private boolean hasMemberSku() {
        if (user == null || user.getSkuInfos() == null) {
            return false;
        }
        for (User.SkuInfo skuInfo : user.getSkuInfos()) {
            if ("yxs".equals(skuInfo.getSkuMode())) {
                return isMemberUserType(skuInfo.getUserType());
            }
        }
        return false;
    }

    /**
     * Picks the event from which users are null. Null to non-null is a login, and both non-null to
     * null and null to null are logouts. When both users exist, differing uids mean a switch and
     * equal uids mean a refresh. This must run before this.user is replaced, because the uid
     * comparison reads getCurrentUser, which still returns the old user.
     */
    private void notifyAccountChange(User oldUser, User newUser) {
        if (oldUser == null && newUser != null) {
            onLogin(newUser);
        } else if (oldUser != null && newUser == null) {
            onLogout();
        } else if (oldUser == null && newUser == null) {
            onLogout();
        } else {
            if (!TextUtils.equals(getCurrentUser().getUid(), newUser.getUid())) {
                onAccountSwitched(oldUser, newUser);
            } else {
                onUserInfoRefreshed(newUser);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the constructor's
     * database read runs on whichever thread arrives first.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Rebuilds a User from the first saved row, if one exists. Nickname, expire time, company info
     * and other unsaved fields are not restored. The SKU list is set only when the row holds one.
     */
    private void loadFromDatabase() {
        LoginStateModel loginStateModel = LitePal.findFirst(LoginStateModel.class);
        if (loginStateModel != null) {
            user = new User();
            user.setUid(loginStateModel.getUserId());
            user.setPhone(loginStateModel.getPhone());
            user.setName(loginStateModel.getUserName());
            user.setHeadImg(loginStateModel.getAvatar());
            Session session = new Session();
            session.setSid(loginStateModel.getSid());
            session.setToken(loginStateModel.getToken());
            user.setSession(session);
            user.setEventParams(loginStateModel.getEventParams());
            // The cast requires the model to return an ArrayList or null.
            ArrayList<SkuStateModel> skuStateModels = (ArrayList<SkuStateModel>) loginStateModel.getSkuStateModels();
            ArrayList<User.SkuInfo> skuInfos = new ArrayList<>();
            if (skuStateModels != null) {
                for (SkuStateModel skuStateModel : skuStateModels) {
                    if (skuStateModel == null) {
                        continue;
                    }

                    User.SkuInfo skuInfo = new User.SkuInfo();
                    skuInfo.setSermesterId(skuStateModel.getSermesterId());
                    skuInfo.setSkuMode(skuStateModel.getSkuMode());
                    skuInfo.setSkuName(skuStateModel.getSkuName());
                    skuInfo.setUserType(skuStateModel.getUserType());
                    skuInfo.setClassId(skuStateModel.getClassId());
                    skuInfo.setPermIntercept(skuStateModel.getPermIntercept());
                    skuInfo.setSkuBuyEntrance(skuStateModel.getSkuBuyEntrance());
                    skuInfo.setSkuDialogMsg(skuStateModel.getSkuDialogMsg());

                    skuInfos.add(skuInfo);
                }
                user.setSkuInfos(skuInfos);
            }
        }
    }

    /**
     * One hard-coded phone number always counts as a test account. Otherwise the current phone
     * must be in testPhones, and a null list means there are no other test accounts.
     */
    public boolean isTestAccount() {
        if (TextUtils.equals(getPhone(), "00000000000")) {
            return true;
        } else {
            if (testPhones != null) {
                return testPhones.contains(getPhone());
            } else {
                return false;
            }
        }
    }

    /**
     * Looks only at the in-memory uid and, unlike getCurrentUser, never reloads from the database.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUid2());
    }

    /**
     * 过期时间为 0 时表示会员永久有效
     *
     * @return true为永久有效，false反之
     */
    public boolean isNeverExpires() {
        return user != null && user.getExpireTime() == 0;
    }

    /**
     * yxs sku 是否为会员或直播会员
     */
    public boolean hasMemberOrLiveSku() {
        return hasLiveMemberSku() || hasMemberSku();
    }

    public void startAppLike(Activity activity) {
        startAppLikeWithState(activity, null);
    }

    /**
     * Calls AppLikeManager's dispatchLogoutApp only when a uid is present; with no user it does
     * nothing.
     */
    public void startAppLikeWithState(Activity activity, Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUid2())) {
            AppLikeManager.getInstance().dispatchLogoutApp(activity, savedInstanceState);
        }
    }

    public void setTestPhones(List<String> testPhones) {
        this.testPhones = testPhones;
    }

    public void login(User user) {
        updateUser(user, true);
    }

    /**
     * Order matters. Listeners are told while the old user is still current; then the user is
     * replaced, every saved row is deleted and the new state is saved. Passing null therefore
     * signals a logout and leaves no saved row. The content provider is synced only when
     * requested, and it receives the same possibly-null user.
     */
    public void updateUser(User user, boolean updateContentProvider) {
        notifyAccountChange(getCurrentUser(), user);
        this.user = user;
        LitePal.deleteAll(LoginStateModel.class);
        if (user != null) {
            saveLoginState(user);
        }
        if (updateContentProvider) {
            LoginContentProviderUtils.syncUser(user);
        }
    }

    /**
     * A listener already registered (by identity) is ignored. Cleared references are skipped
     * during the scan and left in place.
     */
    public void addLifeCycleListener(IAccountLifeCycleListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            if (listener == weakReference.get()) {
                return;
            }
        }

        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Logs first, then forwards to each listener whose reference is still live, in registration
     * order; with no listener list, only the log line runs.
     */
    @Override
    public void onLogout() {
        KLog.info("AccountManager", "用户登出");
        if (listeners == null) {
            return;
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }

            weakReference.get().onLogout();
        }
    }

    @Override
    public void onAccountSwitched(IUser oldUser, IUser newUser) {
        KLog.info("AccountManager",
                MessageFormat.format("切换账户：old UID={0} new UID={1}", oldUser.getUserId(), newUser.getUserId()));
        if (listeners == null) {
            return;
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }

            weakReference.get().onAccountSwitched(oldUser, newUser);
        }
    }

    @Override
    public void onLogin(IUser newUser) {
        KLog.info("AccountManager", MessageFormat.format("用户登录:UID={0}", newUser.getUserId()));
        if (listeners == null) {
            return;
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }

            weakReference.get().onLogin(newUser);
        }
    }

    @Override
    public void onUserInfoRefreshed(IUser newUser) {
        KLog.info("AccountManager", MessageFormat.format("用户信息刷新：UID= {0}", newUser.getUserId()));
        if (listeners == null) {
            return;
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }

            weakReference.get().onUserInfoRefreshed(newUser);
        }
    }

    /**
     * notifyAccountChange never produces this event; it reaches listeners only when a caller
     * invokes this method directly.
     */
    @Override
    public void onUserActivated(IUser newUser) {
        KLog.info("AccountManager", "用户激活:UID=" + newUser.getUserId());
        if (listeners == null) {
            return;
        }
        for (WeakReference<IAccountLifeCycleListener> weakReference : listeners) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }

            weakReference.get().onUserActivated(newUser);
        }
    }

    /**
     * Returns true when logged in. Otherwise it starts the login flow through the LoginService
     * resolved by ARouter, if one is found, and returns false, so callers should not proceed.
     */
    public boolean ensureLogin(Context context) {
        if (!isLoggedIn()) {
            LoginService loginService = ARouter.getInstance().navigation(LoginService.class);
            if (loginService != null) {
                loginService.startLogin(context);
            }
            return false;
        }
        return true;
    }

    public String getHeadImg() {
        return user == null ? "" : user.getHeadImg();
    }

    /**
     * Returns the class id of the first entry with this mode whose type is "member"; "live_member"
     * and "7days" entries don't qualify. Returns -1 when there is no user, no SKUs, or no
     * qualifying entry.
     */
    public int getSkuClassId(String skuMode) {
        if (user == null || ArrayUtils.isEmpty(user.getSkuInfos())) {
            return -1;
        }
        User.SkuInfo memberSkuInfo = null;
        List<User.SkuInfo> skuInfos = user.getSkuInfos();
        for (User.SkuInfo skuInfo : skuInfos) {
            if (skuInfo != null && TextUtils.equals(skuMode, skuInfo.getSkuMode()) && isMemberUserType(
                    skuInfo.getUserType())) {
                memberSkuInfo = skuInfo;
                break;
            }
        }
        if (memberSkuInfo == null) {
            return -1;
        } else {
            return memberSkuInfo.getClassId();
        }
    }

    /**
     * Returns 0 when logged out; otherwise the value stored in EltaLixSP under the current uid.
     */
    public int getSavedValueOne() {
        if (!isLoggedIn()) {
            return 0;
        }
        return EltaLixSP.getInstance().getFirstUserValue(getUid2());
    }

    /**
     * Same rule as getSavedValueOne, but reading the second stored per-uid value.
     */
    public int getSavedValueTwo() {
        if (!isLoggedIn()) {
            return 0;
        }
        return EltaLixSP.getInstance().getSecondUserValue(getUid2());
    }

    public String getEasemobServiceTime() {
        return user == null ? "" : user.getEasemobServiceTime();
    }

    public String getMobileServiceTime() {
        return user == null ? "" : user.getMobileServiceTime();
    }

    /**
     * Prefers the name and falls back to the nickname when the name is empty, never returning
     * null. For example, a null name with nickname "abc" gives "abc", and a missing user gives "".
     */
    public String getDisplayName() {
        String name = user != null ? user.getName() : "";
        if (user != null && TextUtils.isEmpty(name)) {
            name = user.getNickname();
        }
        return name != null ? name : "";
    }

    public String getPhone() {
        return user == null ? "" : user.getPhone();
    }

    /**
     * Returns 0 when logged out or when there is no company info. Once isLoggedIn passes,
     * getCurrentUser is non-null, because a non-empty uid needs a loaded user.
     */
    public int getCompanyId() {
        if (!isLoggedIn()) {
            return 0;
        }
        if (getCurrentUser().getB_user_info() == null) {
            return 0;
        }
        return getCurrentUser().getB_user_info().getCompany_id();
    }

    public int getCompanySkuStatus() {
        if (!isLoggedIn()) {
            return 0;
        }
        if (getCurrentUser().getB_user_info() == null) {
            return 0;
        }
        return getCurrentUser().getB_user_info().getCompany_sku_status();
    }

    /**
     * Same lookup as getSkuClassId, but returning the semester id of the first "member" entry for
     * this mode, or -1.
     */
    public int getSkuSemesterId(String skuMode) {
        if (user == null || ArrayUtils.isEmpty(user.getSkuInfos())) {
            return -1;
        }
        User.SkuInfo memberSkuInfo = null;
        List<User.SkuInfo> skuInfos = user.getSkuInfos();
        for (User.SkuInfo skuInfo : skuInfos) {
            if (skuInfo != null && TextUtils.equals(skuMode, skuInfo.getSkuMode()) && isMemberUserType(
                    skuInfo.getUserType())) {
                memberSkuInfo = skuInfo;
                break;
            }
        }
        if (memberSkuInfo == null) {
            return -1;
        } else {
            return memberSkuInfo.getSermesterId();
        }
    }

    public OpenSkuSpreadInfo getSkuSpreadInfo2() {
        return !isLoggedIn() ? null : getCurrentUser().getSkuSpreadInfo();
    }

    /**
     * Falls back to the database when nothing is in memory. After updateUser(null) the rows are
     * gone, so this keeps returning null.
     */
    public User getCurrentUser() {
        if (user == null) {
            loadFromDatabase();
        }
        return user;
    }

    /**
     * Returns an empty string when no user is loaded; isLoggedIn relies on this value.
     */
    public String getUid2() {
        return user != null ? user.getUid() : "";
    }

    public boolean hasCompanyRoot2() {
        if (!isLoggedIn()) {
            return false;
        }

        return getCurrentUser().hasCompanyRoot();
    }

    /**
     * An empty skuId counts as paid. Otherwise the first entry whose mode equals skuId decides:
     * "member", "live_member" or "7days" grants access, and any other type denies it. No match or
     * no user also denies. For example, skuId "yxs" with type "7days" returns true.
     */
    public boolean hasPaidSku(String skuId) {
        if (TextUtils.isEmpty(skuId)) {
            return true;
        } else if (user != null && user.getSkuInfos() != null) {
            for (User.SkuInfo skuInfo : user.getSkuInfos()) {
                if (skuId.equals(skuInfo.getSkuMode())) {
                    return isMemberUserType(skuInfo.getUserType()) || isLiveMemberUserType(skuInfo.getUserType()) ||
                            isSevenDaysUserType(skuInfo.getUserType());
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 当前用户是否有权访问该 sku，qkl 视为可访问
     */
    public boolean isSkuAccessible(String skuId) {
        // Empty ids are already accepted here, so hasPaidSku is reached only for non-empty ids
        // other than "qkl".
        if (TextUtils.isEmpty(skuId) || TextUtils.equals(skuId, "qkl")) {
            return true;
        } else {
            return hasPaidSku(skuId);
        }
    }
}
