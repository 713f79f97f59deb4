package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltalix.yanxishe.entity.User;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The membership gate the personal centre's member card and the courses rest on: a sku opens only
 * to a user whose entry for that sku is member, live_member or 7days.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuAccessTest {

    @Before
    public void storage() {
        // as the Application does at start
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        AccountManager.getInstance().updateUser(null, false);
    }

    private static User user(String json) {
        return new Gson().fromJson(json, User.class);
    }

    @Test
    public void memberOfTheSkuGetsInOthersDoNot() {
        AccountManager.getInstance().login(user("{\"uid\":\"7\",\"name\":\"Li\",\"sku_list\":["
                + "{\"sku_mode\":\"dhy\",\"user_type\":\"member\"},"
                + "{\"sku_mode\":\"ai\",\"user_type\":\"expired\"}]}"));

        assertEquals("Li", AccountManager.getInstance().getUser().getName());
        assertTrue(AccountManager.getInstance().canAccessSku("dhy"));
        assertFalse(AccountManager.getInstance().canAccessSku("ai"));
        assertFalse(AccountManager.getInstance().canAccessSku("pm"));
        assertTrue(AccountManager.getInstance().canAccessSkuOrFree("qkl"));
    }

    @Test
    public void noUserOpensNoSku() {
        assertFalse(AccountManager.getInstance().canAccessSku("dhy"));
    }
}
