/*
 * Checks that WebCmdDispatcher turns each form of web command into one call on its WebCmdHandler.
 * The handler writes each call down as a string, so the whole run is compared in order against one
 * list. Unknown schemes and empty input return false and add no call.
 */
package com.eldanex.modules.web;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WebCmdDispatcherTest {

    /** Writes each call down as its name and arguments. */
    private final List<String> calls = new ArrayList<String>();
    private final WebCmdHandler handler = new WebCmdHandler() {
        public void onClose() { calls.add("close"); }
        public void onPageStart() { calls.add("pagestart"); }
        public void onRefresh() { calls.add("refresh"); }
        public void onReload() { calls.add("reload"); }
        public void openNewMission(int missionId) { calls.add("mission " + missionId); }
        public void openWebPage(String url, String title) { calls.add("web " + url + " " + title); }
        public void openExternalUrl(String url, String title) { calls.add("browser " + url + " " + title); }
        public void onTextCommand(String text) { calls.add("text " + text); }
        public void onCommandWithArgs(String cmd, String args) { calls.add("cmd " + cmd + " " + args); }
        public void onRoomBannerClick(String roomId, String sid, String faceUrl, String title) {
            calls.add("room " + roomId + " " + sid + " " + faceUrl + " " + title);
        }
        public void onEvent(String event, String label) { calls.add("event " + event + " " + label); }
        public void updateHomeFragment(int frgId, String subId) { calls.add("home " + frgId + " " + subId); }
    };

    @Test
    public void eachCommandFormReachesItsCallWithItsArguments() {
        WebCmdDispatcher dispatcher = new WebCmdDispatcher();
        dispatcher.setWebCmdHandler(handler);
        // Covers a plain https page, the viewweb action with a file path after it, and each guagua
        // host with its query arguments; share is a host the handler has no method for.
        String[] commands = { "https://a.example/p?x=1", "guagua://com.eldanex.action_viewweb/file:///android_asset/a.html",
                "guagua://web?url=http%3A%2F%2Fb.example%2F&title=B", "guagua://browser?url=http://c.example/",
                "guagua://mission?id=7", "guagua://home?frg=1&sub=2", "guagua://room?roomid=9&sid=3&face=f",
                "guagua://event?event=e&label=l", "guagua://text?text=hi", "guagua://close", "guagua://pagestart",
                "guagua://refresh", "guagua://reload", "guagua://share?to=qq" };
        for (String command : commands) {
            // "T" is the title passed with each command; it is used where a command carries no
            // title of its own.
            dispatcher.dispatch(command, "T");
        }
        // The web command's url is decoded and its own title B replaces T, the room command
        // without a title gets T, and share goes to onCommandWithArgs with its raw query "to=qq".
        String[] expected = { "web https://a.example/p?x=1 T", "web file:///android_asset/a.html T",
                "web http://b.example/ B", "browser http://c.example/ T", "mission 7", "home 1 2", "room 9 3 f T",
                "event e l", "text hi", "close", "pagestart", "refresh", "reload", "cmd share to=qq" };
        assertEquals(java.util.Arrays.asList(expected), calls);
        // An empty command and an ftp url are both refused.
        assertFalse(dispatcher.dispatch("", "T"));
        assertFalse(dispatcher.dispatch("ftp://x", "T"));
        // The count is unchanged, so the refused commands reached no handler method.
        assertEquals(expected.length, calls.size());
    }
}
