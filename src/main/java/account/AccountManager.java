/*
 * Keeps the signed-in user as a single shared instance and mirrors it into one LitePal
 * LoginStateModel row, with SkuStateModel children, so it survives restarts. login and updateUser
 * replace the user. Before the swap, handleUserChange compares the new user with the still-current
 * one and fires one AccountListener callback (login, logout, account switch or refresh).
 * AccountManager forwards that callback to every weakly held listener. Readers use currentUser,
 * and getUser reloads it from the database when it is empty. SKU helpers scan the user's SkuInfo
 * list by sku mode and user type to answer membership, class and semester questions.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountListener;
import app.account.UserInfo2;
import app.common.CollectionUtils;
import app.settings2.AppPrefs;
import app.statistics.UserStatistics;

import com.eltalix.college.user.Session;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.application.AppLikeManager;
import com.eltalix.yanxishe.database.model.LoginStateModel;
import com.eltalix.yanxishe.database.model.SkuStateModel;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.me.entity.OpenSkuSpreadInfo;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Implements AccountListener itself so its on* methods serve as the dispatch point that
 * handleUserChange calls and that relays to registered listeners.
 */
public class AccountManager implements AccountListener {
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static AccountManager instance;
    /**
     * Phone numbers supplied through setWhitelist. It stays null until then, and isWhitelisted
     * treats null as an empty list.
     */
    List<String> whitelist = null;

    /**
     * Goes through getUser, so with no user in memory it first tries a database reload. Returns
     * false when no user exists.
     */
    public static boolean isUserInfoCompleted() {
        User user = AccountManager.getInstance().getUser();
        if (user != null) {
            return user.isInfoCompleted();
        }
        return false;
    }

    public static boolean isLiveMemberType(String userType) {
        return "live_member".equals(userType);
    }

    public static boolean isMemberType(String userType) {
        return "member".equals(userType);
    }

    /**
     * Null while signed out. It is set by the constructor's load, by getUser's reload and by
     * updateUser.
     */
    private User currentUser;

    /**
     * Created on the first addListener. References are weak, so registering does not keep a
     * listener alive. Cleared entries stay in the list and are skipped at dispatch.
     */
    private List<WeakReference<AccountListener>> listeners;

    /**
     * Restores any persisted user, so isLoggedIn is correct from the first getInstance call.
     */
    private AccountManager() {
        loadLocalUser();
    }

    /**
     * Only the first SkuInfo whose mode is "yxs" decides; later "yxs" entries are never read.
     * Example: [{yxs, member}, {yxs, live_member}] gives false here.
     */
    private boolean hasLiveMemberSku() {
        if (currentUser == null || currentUser.getSkuInfos() == null) {
            return false;
        }
        for (User.SkuInfo skuInfo : currentUser.getSkuInfos()) {
            if ("yxs".equals(skuInfo.getSkuMode())){
                return isLiveMemberType(skuInfo.getUserType());
            }
        }
        return false;
    }

    /**
     * Same first-"yxs"-entry rule as hasLiveMemberSku. With [{yxs, member}, {yxs, live_member}]
     * this gives true.
     */
    private boolean hasMemberSku() {
        if (currentUser == null || currentUser.getSkuInfos() == null) {
            return false;
        }
        for (User.SkuInfo skuInfo : currentUser.getSkuInfos()) {
            if ("yxs".equals(skuInfo.getSkuMode())){
                return isMemberType(skuInfo.getUserType());
            }
        }
        return false;
    }

    /**
     * Must run while currentUser still holds the old user, because the uid comparison below reads
     * getUser(). updateUser calls it before assigning. Cases: null to user is login, user to null
     * is logout, null to null is also logout, and anything else is decided by uid.
     */
    private void handleUserChange(User old, User _new) {
        if (old == null && _new != null) {
            // 用户登录
            if (_new.getSession() != null) {
                _new.getSession()
                        .setAccessToken(_new.getAccessToken());
                _new.getSession()
                        .setRefreshToken(_new.getRefreshToken());
            }
            onUserLogin(_new);
            return;
        }

        if (old != null && _new == null) {
            // 用户退出登录
            onLogout();
            return;
        }

        // Listeners hear a logout even when nobody was signed in before.
        if (old == null && _new == null) {
            onLogout();
            return;
        }

        // In this branch getUser() returns old, which is non-null. Uids "42" and "42" mean a
        // refresh; "42" and "57" mean a switch.
        if (!TextUtils.equals(getUser()
                .getUid(), _new.getUid())) {
            // 切账号
            onAccountSwitch(old, _new);
        } else {
            // 用户信息刷新
            onUserInfoRefresh(_new);
        }
    }

    /**
     * Synchronized so that concurrent first calls create one instance. The first call reads the
     * database through the constructor.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private void loadLocalUser() {
        // Reads only the first row. updateUser deletes all rows before saving, so at most one
        // exists. With no row, currentUser is left as it was.
        LoginStateModel loginStateModel = LitePal.findFirst(LoginStateModel.class);
        if (loginStateModel != null) {

            Log.d("AccountManager", "initGetLocalUser: ");
            currentUser = new User();
            currentUser.setUid(loginStateModel.getUserId());
            currentUser.setPhone(loginStateModel.getPhone());
            currentUser.setName(loginStateModel.getUserName());
            currentUser.setHeadImg(loginStateModel.getAvatar());

            Session session = new Session();
            session.setSid(loginStateModel.getSid());
            session.setToken(loginStateModel.getToken());

            session.setAccessToken(loginStateModel.getAccessToken());
            session.setRefreshToken(loginStateModel.getRefreshToken());
            currentUser.setSession(session);

            currentUser.setEventParams(loginStateModel.getEventParams());

            // Null entries are skipped. When the stored list is null, the user's skuInfos is left
            // unset rather than set to an empty list.
            ArrayList<SkuStateModel> skuStateModels = (ArrayList<SkuStateModel>) loginStateModel
                    .getSkuStateModels();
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
                currentUser.setSkuInfos(skuInfos);
            }
        } else {
            Log.d("AccountManager", "initGetLocalUser: null");
        }

    }

    /**
     * Writes the fields loadLocalUser reads back. An empty name is replaced by the nickname, so a
     * user with only a nickname reloads with it as the name. A null session stores null in all
     * four token columns.
     */
    private void saveLocalUser(User user) {
        LoginStateModel model = new LoginStateModel();
        model.setUserId(user.getUid());
        model.setPhone(user.getPhone());
        String name = user.getName();
        model.setUserName(TextUtils.isEmpty(name) ? user.getNickname() : name);
        model.setAvatar(user.getHeadImg());
        Session session = user.getSession();
        model.setSid(session == null ? null : session.getSid());
        model.setToken(session == null ? null : session.getToken());
        model.setAccessToken(session == null ? null : session.getAccessToken());
        model.setRefreshToken(session == null ? null : session.getRefreshToken());

        ArrayList<User.SkuInfo> skuInfos = user.getSkuInfos();
        ArrayList<SkuStateModel> skuStateModels = new ArrayList<>();
        if (skuInfos != null) {
            for (User.SkuInfo skuInfo : skuInfos) {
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
            // The sku list is attached only when the user has one, matching the load side.
            model.setSkuStateModels(skuStateModels);
        }

        model.setEventParams(user.getEventParams());
        // Saves a new row. The caller must clear old rows first, as updateUser does, or findFirst
        // may return a stale one.
        model.save();
    }

    public static boolean is7DaysType(String userType) {
        return "7days".equals(userType);
    }

    /**
     * Reads currentUser through getUid2 without any reload. A user whose uid is empty counts as
     * signed out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUid2());
    }

    /**
     * An expire time of 0 marks a permanent account. With no user the result is false.
     */
    public boolean isPermanent() {
        if (currentUser != null && currentUser.getExpireTime() == 0) {
            return true;
        }
        return false;
    }

    public boolean hasAnyMemberSku() {
        return hasLiveMemberSku() || hasMemberSku();
    }

    public void openAccountPage(Activity activity) {
        openAccountPageWithArgs(activity, null);
    }

    /**
     * When a uid exists, hands the activity and args to AppLikeManager.dispatchLogoutApp. When
     * signed out it returns without doing anything.
     */
    public void openAccountPageWithArgs(Activity activity, Bundle args) {
        String uid = AccountManager.getInstance().getUid2();
        if (!TextUtils.isEmpty(uid)) {
            AppLikeManager.getInstance()
                    .dispatchLogoutApp(activity, args);
            return;
        }
    }

    public void setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
    }

    public void login(User user) {
        // Passes notify true, so the statistics report is sent.
        updateUser(user, true);
    }

    /**
     * 1.修改用户信息
     * 2.发监听器
     * notify==true的时候通知变更
     * notify==false的时候不通知变更
     */
    public void updateUser(User user, boolean notify) {
        // Listener callbacks fire here whatever notify is; notify only gates
        // UserStatistics.reportUser below. Classification must see the old user, so it precedes
        // the assignment.
        handleUserChange(getUser(), user);
        currentUser = user;

        // Clearing the table before saving keeps the single row that findFirst reads. With a null
        // user the table stays empty, so getUser's reload finds nothing and the user stays signed
        // out after a restart.
        LitePal.deleteAll(LoginStateModel.class);
        if (user != null) {
            saveLocalUser(user);
        }

        if (notify) {
            UserStatistics.reportUser(user);
        }
    }

    /**
     * 添加登录退出的监听接口
     * <p>
     * 注意：
     * 1. 方法会去重
     * 2. 监听器以弱引用持有
     */
    public void addListener(AccountListener accountListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicates are detected by identity among live references only. Two distinct but equal
        // listener objects are both added.
        for (WeakReference<AccountListener> listener : listeners) {
            if (listener == null || listener.get() == null) {
                continue;
            }
            if (accountListener == listener.get()) {
                return;
            }
        }

        listeners.add(new WeakReference<AccountListener>(accountListener));
    }

    @Override
    public void onLogout() {
        EltaLixLog.logVerboseFormat("AccountManager", "用户登出");

        if (listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> accountListener : listeners) {
            if (accountListener == null || accountListener.get() == null) {
                continue;
            }
            accountListener.get()
                    .onLogout();
        }
    }

    @Override
    public void onAccountSwitch(UserInfo2 old, UserInfo2 _new) {
        EltaLixLog.logVerboseFormat("AccountManager",
                MessageFormat.format("切换账户：old UID={0} new UID={1}", old.getUserId(), _new.getUserId()));
        if (listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> accountListener : listeners) {
            if (accountListener == null || accountListener.get() == null) {
                continue;
            }
            accountListener.get()
                    .onAccountSwitch(old, _new);
        }
    }

    @Override
    public void onUserInfoRefresh(UserInfo2 user) {
        EltaLixLog.logVerboseFormat("AccountManager",
                MessageFormat.format("用户信息刷新：UID= {0}", user.getUserId()));

        if (listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> accountListener : listeners) {
            if (accountListener == null || accountListener.get() == null) {
                continue;
            }
            accountListener.get()
                    .onUserInfoRefresh(user);
        }
    }

    @Override
    public void onUserActivate(UserInfo2 user) {
        EltaLixLog.logVerboseFormat("AccountManager", "用户激活:UID=" + user.getUserId());

        if (listeners == null) {
            return;
        }
        for (WeakReference<AccountListener> accountListener : listeners) {
            if (accountListener == null || accountListener.get() == null) {
                continue;
            }
            accountListener.get()
                    .onUserActivate(user);
        }
    }

    @Override
    public void onUserLogin(UserInfo2 user) {
        EltaLixLog.logVerboseFormat("AccountManager", MessageFormat.format("用户登录:UID={0}", user.getUserId()));

        if (listeners == null) {
            return;
        }

        for (WeakReference<AccountListener> accountListener : listeners) {
            if (accountListener == null || accountListener.get() == null) {
                continue;
            }
            accountListener.get()
                    .onUserLogin(user);
        }
    }

    public String getHeadImg() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getHeadImg();
    }

    /**
     * Picks the first entry whose skuMode equals sku and whose userType is exactly "member";
     * live_member and 7days entries are passed over. Example: [{a, live_member, class 3}, {a,
     * member, class 5}] with sku "a" gives 5. With no match it returns -1.
     */
    public int getClassId(String sku) {
        if (currentUser == null || CollectionUtils.isEmpty(currentUser.getSkuInfos())) {
            return -1;
        }
        User.SkuInfo skuInfo = null;
        for (User.SkuInfo item : currentUser.getSkuInfos()) {
            if (item == null || !TextUtils.equals(sku, item.getSkuMode())) {
                continue;
            }
            if (isMemberType(item.getUserType())) {
                skuInfo = item;
                break;
            }
        }
        if (skuInfo == null) {
            return -1;
        }

        return skuInfo.getClassId();
    }

    /**
     * Reads a per-uid value from AppPrefs.getCompanyId keyed by the current uid, and returns 0
     * when signed out.
     */
    public int getSkuQuota() {
        if (!isLoggedIn()) {
            return 0;
        }

        return AppPrefs.getInstance()
                .getCompanyId(getUid2());
    }

    /**
     * Same pattern as getSkuQuota, but reads AppPrefs.getCompanyRoot.
     */
    public int getSkuUsed() {
        if (!isLoggedIn()) {
            return 0;
        }

        return AppPrefs.getInstance()
                .getCompanyRoot(getUid2());
    }

    /**
     * Uses the name, falls back to the nickname when the name is empty, and never returns null.
     * With no user it returns "".
     */
    public String getDisplayName() {
        String name = "";
        if (currentUser != null) {
            name = currentUser.getName();
        }

        if (currentUser != null && TextUtils.isEmpty(name)) {
            name = currentUser.getNickname();
        }

        if (name == null) {
            name = "";
        }
        return name;
    }

    public String getPendantUrl() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getPendantUrl();
    }

    public String getPhone() {
        if (currentUser == null) {
            return "";
        }
        return currentUser.getPhone();
    }

    /**
     * Once isLoggedIn passes, currentUser is non-null, so getUser() here needs no null check. A
     * missing B_user_info gives 0.
     */
    public int getCompanyId() {
        if (!isLoggedIn()) {
            return 0;
        }

        if (getUser().getB_user_info() == null) {
            return 0;
        }
        return getUser().getB_user_info()
                .getCompany_id();
    }

    public int getCompanySkuStatus() {
        if (!isLoggedIn()) {
            return 0;
        }

        if (getUser().getB_user_info() == null) {
            return 0;
        }
        return getUser().getB_user_info()
                .getCompany_sku_status();
    }

    /**
     * Same selection as getClassId (first matching mode with userType "member"), but returns the
     * semester id or -1.
     */
    public int getSemesterId(String sku) {
        if (currentUser == null || CollectionUtils.isEmpty(currentUser.getSkuInfos())) {
            return -1;
        }
        User.SkuInfo skuInfo = null;
        for (User.SkuInfo item : currentUser.getSkuInfos()) {
            if (item == null || !TextUtils.equals(sku, item.getSkuMode())) {
                continue;
            }
            if (isMemberType(item.getUserType())) {
                skuInfo = item;
                break;
            }
        }

        if (skuInfo == null) {
            return -1;
        }
        return skuInfo.getSermesterId();
    }

    /**
     * The reload lets a persisted user reappear if the in-memory field was cleared. After a logout
     * the table is empty and this returns null.
     */
    public User getUser() {
        if (currentUser == null) {
            loadLocalUser();
        }
        return currentUser;
    }

    /**
     * True while signed in. Otherwise opens the login page (the router's needLogin gate goes through here too)
     * and returns false, so the caller goes no further.
     */
    public boolean ensureLogin(Context context) {
        if (!isLoggedIn()) {
            ARouter.getInstance().build("/login/phone").navigation(context);
            return false;
        }
        return true;
    }

    public String getEasemobServiceTime() {
        return currentUser == null ? "" : currentUser.getEasemobServiceTime();
    }

    public String getMobileServiceTime() {
        return currentUser == null ? "" : currentUser.getMobileServiceTime();
    }

    /**
     * The signed-in user's spread info; null while signed out.
     */
    public OpenSkuSpreadInfo getSkuSpreadInfo2() {
        return !isLoggedIn() ? null : getUser().getSkuSpreadInfo();
    }

    /** The older generation's name for {@link #getUid2()}. */
    public String getUserId() {
        return getUid2();
    }

    /**
     * Reads only the in-memory user and never reloads. Returns "" rather than null when signed
     * out.
     */
    public String getUid2() {
        if (currentUser != null) {
            return currentUser.getUid();
        }
        return "";
    }


    /**
     * 是否拥有企业根账号权限
     */
    public boolean isCompanyAdmin() {
        // getUser() is non-null here because isLoggedIn requires currentUser.
        if (!isLoggedIn()) {
            return false;
        }

        return getUser().hasCompanyRoot();
    }

    /**
     * 是否能进入sku
     * 1. sku匹配
     * 2. userType满足任意一种： member、live_member、7days
     */
    public boolean canAccessSku(String sku) {
        // An empty sku is always allowed. Otherwise the first entry whose skuMode equals sku
        // decides, and no user, no list or no matching entry gives false. Example: [{x, other
        // type}, {x, member}] for "x" gives false, because the first entry decides.
        if (TextUtils.isEmpty(sku)) {
            return true;
        }
        if (currentUser != null && currentUser.getSkuInfos() != null) {
            for (User.SkuInfo skuInfo : currentUser.getSkuInfos()) {
                if (!sku.equals(skuInfo.getSkuMode())) {
                    continue;
                }
                if (!isMemberType(skuInfo.getUserType()) && !isLiveMemberType(skuInfo.getUserType()) &&
                        !is7DaysType(skuInfo.getUserType())) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 是否能进入该sku（sku为空或为qkl时直接允许）
     */
    public boolean canAccessSkuOrFree(String sku) {
        return TextUtils.isEmpty(sku) || TextUtils.equals(sku, "qkl") || canAccessSku(sku);
    }

    public boolean isWhitelisted() {
        // getPhone returns "" when no user is loaded. One fixed number passes even while whitelist
        // is null.
        if (TextUtils.equals(getPhone(), "13000000000")) {
            return true;
        }
        return whitelist != null && whitelist.contains(getPhone());
    }
}
