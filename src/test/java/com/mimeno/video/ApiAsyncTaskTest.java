/*
 * Checks ApiAsyncTask against the stub server. Each test builds an entity, runs the task with
 * action id 7, and idles the main looper until the callback stores a result, then checks the JSON
 * body or the error constant it received.
 */
package com.mimeno.video;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

import org.apache.http.ApiAsyncTask;
import org.apache.http.ApiRequestFactory;
import org.apache.http.HttpCallback;
import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The org.apache.http helper posts the signed form and hands the answer to its callback. */
public class ApiAsyncTaskTest extends AppTestBase {
    /**
     * Starts null in each test because JUnit creates a new instance per test method; post waits
     * until the callback fills it.
     */
    private Object result;

    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void callback(int actionId, Object r) {
            // The task must pass back the same action id it was created with.
            assertEquals(7, actionId);
            result = r;
        }
    };

    private Object post(String url, org.apache.http.HttpEntity entity) {
        new ApiAsyncTask(RuntimeEnvironment.getApplication(), 7, callback, url, entity).execute();
        waitUntil("the callback", () -> result != null);
        return result;
    }

    @Test
    public void postsTheSignedRequestAndHandsBackTheBody() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("version", "1.0.0");
        // The stub echoes the sent version as current and answers with version 2.0.0 and update
        // flag 1.
        Object body = post(server.url() + "/api/update", ApiRequestFactory.getRequestEntity(7, params));

        JsonObject json = new JsonParser().parse((String) body).getAsJsonObject();
        assertEquals("00", json.getAsJsonObject("state").get("code").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        assertEquals("2.0.0", data.get("version").getAsString());
        assertEquals("1.0.0", data.get("current").getAsString());
        assertEquals(1, data.get("update").getAsInt());
    }

    /** A caller's own object among the parameters. */
    static class AppInfo {
        String versionName = "1.0.0";
    }

    @Test
    public void anObjectParameterGoesOutAsItsJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", new AppInfo());
        // The server reads versionName from the serialized object, so current comes back as 1.0.0.
        Object body = post(server.url() + "/api/update", ApiRequestFactory.getRequestEntity(7, params));

        JsonObject data = new JsonParser().parse((String) body).getAsJsonObject().getAsJsonObject("data");
        assertEquals("1.0.0", data.get("current").getAsString());
    }

    @Test
    public void unreachableServerGivesTimeoutError() {
        // Stopping the server first makes the connection fail, and the task reports that as
        // TIMEOUT_ERROR instead of a body.
        server.stop();
        Object r = post(server.url() + "/api/update", ApiRequestFactory.getRequestEntity(7, null));
        assertEquals(ApiAsyncTask.TIMEOUT_ERROR, r);
    }

    @Test
    public void emptyBodyGivesBusinessError() throws Exception {
        // a form without the api field gets an empty answer
        assertEquals(ApiAsyncTask.BUSINESS_ERROR, post(server.url() + "/api/update", new StringEntity("x=1")));
    }
}
