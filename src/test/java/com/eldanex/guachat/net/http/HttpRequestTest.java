/*
 * Sends a PersonListRequest and records in calls which HttpListener callback it reached. send
 * clears calls, sends the request for the given uid and waits until a callback has written
 * something. Against the running server, uid 2001 gets a list and 9999 gets a fault message; after
 * the server stops, the same request reaches the connect error callback. The second test checks a
 * static flag in RequestReceiver that only a successful request sets.
 */
package com.eldanex.guachat.net.http;

import com.eldanex.guachat.TestServer;
import com.eldanex.guachat.net.request.PersonListRequest;
import com.eldanex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** How an answer, a refusal and an unreachable server reach a karaoke request's listener. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final StringBuilder calls = new StringBuilder();
    private final HttpListener listener = new HttpListener() {
        @Override
        public void doConnectError(int errCode, String errMsg, Object source) {
            calls.append("connect ").append(errCode);
        }

        @Override
        public void doParserError(int errCode, String errMsg, Object source) {
            calls.append("parser");
        }

        @Override
        public void onServerFault(Object source) {
            // On a fault, the request's response still carries the server's message.
            calls.append("fault ").append(((PersonListRequest) source).response.message);
        }

        @Override
        public void onServerSuccessfully(Object source) {
            HttpResponse response = ((PersonListRequest) source).response;
            // The response points back at the request that produced it.
            assertSame(source, response.request);
            // For uid 2001 this writes ok 10002 3/3: the request type, then the list size over the
            // total.
            calls.append("ok ").append(response.request.type).append(' ').append(response.list.size())
                    .append('/').append(response.total);
        }
    };

    private String send(int uid) throws Exception {
        calls.setLength(0);
        PersonListRequest request = new PersonListRequest("test");
        request.setHttpListener(listener);
        // The 10002 passed here comes back as the request's type in the success line.
        request.requestPersonList(10002, uid, 2, 0);
        TestServer.await(() -> calls.length() > 0);
        return calls.toString();
    }

    @Test
    public void answersRefusalsAndNoServerGoToTheirCallbacks() throws Exception {
        StandInServer server = TestServer.start();
        try {
            assertEquals("ok 10002 3/3", send(2001));
            assertEquals("fault 用户不存在", send(9999));
        } finally {
            server.stop();
        }
        // With the server stopped the request fails to connect, and the error code follows the
        // prefix.
        assertTrue(send(2001).startsWith("connect "));
    }

    @Test
    public void aRequestThatSucceedsTellsTheAppsRequestReceiver() throws Exception {
        StandInServer server = TestServer.start();
        // The flag is static and can outlive a test, so it is reset first; otherwise an earlier
        // success would make this test pass.
        RequestReceiver.requestSucceeded = false;
        send(9999);
        // A fault must leave the flag false even after the clock has moved on.
        TestServer.run(50);
        assertFalse(RequestReceiver.requestSucceeded);
        send(2001);
        TestServer.await(() -> RequestReceiver.requestSucceeded);
        server.stop();
    }
}
