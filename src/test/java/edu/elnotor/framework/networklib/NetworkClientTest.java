/*
 * Tests NetworkClient's POST requests against a local HttpServer, which sends back each request's
 * Content-Type and body as JSON. send() fills in the request properties and calls makeRequest. It
 * then idles Robolectric's main looper, so posted callbacks run, until the listener stores an
 * answer or an error. The @Before method starts the server and initializes
 * NetworkManager.INSTANCE, and the @After method stops the server.
 */
package edu.elnotor.framework.networklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    private HttpServer server;
    /**
     * answer and error hold the tag and text of the latest callback. send() keeps waiting while
     * both are null.
     */
    private String answer;
    private String error;

    /**
     * Puts the request tag in front of each result, so a test can tell which request the callback
     * belongs to and cut the tag off before parsing.
     */
    private final NetworkClientListener listener = new NetworkClientListener() {
        @Override
        public void onResponseReceived(String reqTag, String response, Map<NetworkClient.ReqProperties, ?> properties) {
            answer = reqTag + ":" + response;
        }

        @Override
        public void onErrorReceived(String reqTag, String message, Map<NetworkClient.ReqProperties, ?> properties) {
            error = reqTag + ":" + message;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Answers with the request's content type and body, as JSON.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            JSONObject json = new JSONObject();
            try {
                json.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
                json.put("body", body);
            } catch (Exception e) {
                // JSONException is checked, so it is wrapped in an unchecked exception to get out
                // of the handler.
                throw new RuntimeException(e);
            }
            byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length sent is the number of UTF-8 bytes, which can differ from the length of
            // the string.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // NetworkManager is initialized in every test before any request is sent.
        NetworkManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formAndJsonPostsReachTheServerAndTheListenerGetsTheAnswer() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("authtoken", "secret");
        send(NetworkClient.NetworkConstants.FORM, "FORM_TAG", url(server.getAddress().getPort()), form, null);
        JSONObject formAnswer = new JSONObject(answer.substring("FORM_TAG:".length()));
        assertTrue(formAnswer.getString("type").startsWith("application/x-www-form-urlencoded"));
        // A form post arrives as a URL-encoded body that starts with the pair authtoken=secret.
        assertTrue(formAnswer.getString("body").startsWith("authtoken=secret"));

        // Cleared so that send() waits for the JSON request's own answer instead of returning at
        // once on the old one.
        answer = null;
        send(NetworkClient.NetworkConstants.JSON, "JSON_TAG", url(server.getAddress().getPort()), null,
                new JSONObject().put("question", "Rate"));
        JSONObject jsonAnswer = new JSONObject(answer.substring("JSON_TAG:".length()));
        assertTrue(jsonAnswer.getString("type").startsWith("application/json"));
        // The server sends the JSON body back as a string, so it is parsed a second time.
        assertEquals("Rate", new JSONObject(jsonAnswer.getString("body")).getString("question"));
        assertNull(error);
        // Once the answer has arrived, the manager's request map shows the tag as REQ_FINISHED.
        assertEquals(NetworkClient.NetworkConstants.REQ_FINISHED, NetworkManager.INSTANCE.getNetworkRequestMap().get("JSON_TAG"));
    }

    @Test
    public void aRefusedPortReachesTheListenerAsAnError() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once gives a free port that nothing listens
        // on, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        send(NetworkClient.NetworkConstants.FORM, "DOWN", url(closedPort), new HashMap<>(), null);
        assertNull(answer);
        assertTrue(error, error.startsWith("DOWN:"));
    }

    private void send(String type, String tag, String url, HashMap<String, String> form, JSONObject json) throws Exception {
        Map<NetworkClient.ReqProperties, Object> properties = new HashMap<>();
        properties.put(NetworkClient.ReqProperties.TYPE, type);
        properties.put(NetworkClient.ReqProperties.METHOD, NetworkClient.NetworkConstants.POST);
        properties.put(NetworkClient.ReqProperties.URL, url);
        properties.put(NetworkClient.ReqProperties.REQ_TAG, tag);
        properties.put(NetworkClient.ReqProperties.POST_PARAM, form);
        properties.put(NetworkClient.ReqProperties.JSON_PARAM, json);
        NetworkClient.Companion.makeRequest(properties, listener);
        // Up to 200 rounds with a 25 ms sleep each, so at least 5 seconds pass before send() gives
        // up when no callback comes.
        for (int i = 0; i < 200 && answer == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String url(int port) {
        // Every request goes to /api, and the server's "/" context also handles that path.
        return "http://127.0.0.1:" + port + "/api";
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the request body to its end, then decodes it as UTF-8.
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
