package com.eldanex.guachat.activity.personal;

import android.content.Intent;

import com.eldanex.guachat.TestServer;
import com.eldanex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonListActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonListActivity open(int uid, int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonListActivity.class)
                .putExtra("I_UID", uid).putExtra("I_PAGE_TYPE", pageType).putExtra("S_TITLE", "关注");
        return Robolectric.buildActivity(PersonListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheUsersFollows() throws Exception {
        final PersonListActivity activity = open(2001, 2);
        TestServer.await(() -> activity.personAdapter != null);
        assertEquals(3, activity.personAdapter.getCount());
    }
}
