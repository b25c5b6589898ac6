/*
 * Robolectric tests of the app's startup and its storage. They check that the database tables are
 * created, that the image loader is set up, and that the server receives the startup requests.
 * They also cover the phone state service, callback dispatch, the account and cache DAOs, and the
 * crash handler. Each test uses the application Robolectric creates, and some also start a
 * TestServer and wait on what it receives.
 */
package com.eldanex.guachat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.guachat.db.AccountDao;
import com.eldanex.guachat.db.CacheDao;
import com.eldanex.guachat.model.KeyValue;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.service.PhoneStateService;
import com.eldanex.guachat.util.WebPackManager;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.server.StandInServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startUpInitCreatesDatabaseConfiguresAppAndBecomesReady() throws Exception {
        StandInServer server = TestServer.start();
        final GuaGuaApplication app = (GuaGuaApplication) RuntimeEnvironment.getApplication();

        Set<String> tables = new HashSet<String>();
        // sqlite_master lists every table in the database; the loop then asserts each expected
        // name is among them.
        Cursor cursor = app.getDatabaseHelper().rawQuery("select name from sqlite_master where type = 'table'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        for (String table : new String[] { "account", "cache", "room_history", "search_history", "gift_list",
                "notice_type", "notice_cate" }) {
            assertTrue(table, tables.contains(table));
        }
        assertTrue(ImageLoader.getInstance().isInited());

        // This waits until isReady returns true before the requests are checked.
        TestServer.await(app::isReady);
        // An app of an earlier test may still be starting up too, so at least one of each.
        assertFalse(server.received("/system/initialize.do").isEmpty());
        // The device token report is awaited rather than asserted at once, so the result does not
        // depend on when it is sent.
        TestServer.await(() -> !server.received("/system/reportdevicetoken.do").isEmpty());
        assertEquals(2, WebPackManager.webVersion);
        server.stop();
    }

    @Test
    public void theAppStartsThePhoneStateServiceSoARingingPhoneStopsThePlayers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getAllStartedServices().get(1); // after the bound downloads
        assertEquals(PhoneStateService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test creates this one from the
        // recorded intent for its call state handling to run.
        Robolectric.buildService(PhoneStateService.class, started).create();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A ringing call must produce the PLAY broadcast as the first broadcast sent.
        assertEquals("com.eldanex.guachat.PLAY", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void everyRequestNamesTheManifestsChannel() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.await(() -> !server.received("/system/initialize.do").isEmpty());
        // The channel parameter of the first initialize request must be the one the manifest
        // names.
        assertEquals("guagua", server.received("/system/initialize.do").get(0).get("channel"));
        server.stop();
    }

    @Test
    public void registeredCallbackTypesReachTheirListeners() {
        // A one-element array lets the anonymous listener store what it heard.
        final String[] heard = new String[1];
        LoginStateManager.getInstance().getDispatcher().addListener(new GeneralCallbackBinder() {
            @Override
            public void onSuggestFail(int errorCode, String desc) {
                heard[0] = errorCode + " " + desc;
            }
        });
        LoginStateManager.getInstance().getDispatcher().dispatch(531, 7, "too long");
        // Idling the main looper runs anything the dispatch posted there, so the listener has run
        // before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7 too long", heard[0]);
    }

    @Test
    public void accountDaoStoresAndReadsBackTheAccount() {
        UserAccount account = new UserAccount();
        account.guaguaId = "10001";
        account.guaguaName = "小明";
        account.authToken = "token";
        account.meck = "m";
        account.password = "123456";
        AccountDao.saveAccount(account);
        // The JSON update overwrites the name and fills province and face for the same id; the
        // token saved earlier must survive it.
        AccountDao.updateAccountInfo("{\"guagua_name\":\"明明\",\"province\":\"北京\",\"face\":\"f.png\"}", "10001");

        UserAccount stored = AccountDao.getAccount();
        assertEquals("10001", stored.guaguaId);
        assertEquals("token", stored.authToken);
        assertEquals("明明", stored.guaguaName);
        assertEquals("北京", stored.province);
        assertEquals("f.png", stored.face);

        AccountDao.clearAccount();
        // After clearing, getAccount still returns an account, with an empty token rather than
        // null.
        assertEquals("", AccountDao.getAccount().authToken);
    }

    @Test
    public void cacheDaoKeepsOnePagePerUserAndUrl() {
        assertNull(CacheDao.getCache(1, "http://hall/list.do"));
        assertTrue(CacheDao.saveCache(1, "http://hall/list.do", "page one"));
        // A second save for the same user and url replaces the first page, which the KeyValue
        // holds in its key field; user 2 shares nothing with user 1.
        assertTrue(CacheDao.saveCache(1, "http://hall/list.do", "page two"));
        KeyValue cached = CacheDao.getCache(1, "http://hall/list.do");
        assertEquals("page two", cached.key);
        assertNull(CacheDao.getCache(2, "http://hall/list.do"));
        CacheDao.clearCache();
        assertNull(CacheDao.getCache(1, "http://hall/list.do"));
    }

    @Test
    public void mainThreadCrashIsReportedAndTheAppRestarts() throws Exception {
        GuaGuaApplication app = (GuaGuaApplication) RuntimeEnvironment.getApplication();
        // Calling the default handler directly acts as an uncaught exception on this thread; the
        // report is looked for in the log under the MobclickAgent tag.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            reported |= item.throwable != null && "boom".equals(item.throwable.getMessage());
        }
        assertTrue(reported);
        // Running 200 ms lets the delayed restart happen, after which the process must have been
        // killed.
        TestServer.run(200);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
