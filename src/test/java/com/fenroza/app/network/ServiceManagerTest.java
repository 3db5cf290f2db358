package com.fenroza.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.interceptor.ApiCallback;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonElement;

import org.junit.Test;

import retrofit2.Response;

public class ServiceManagerTest extends ServerTest {
    private JsonElement body;
    private Response<JsonElement> response;

    @Test
    public void errorAnswersReachTheCallbackWithTheirBodyAndFailTheCheck() throws Exception {
        ServiceManager.api.writeFeedback("The feed does not load", "debug", "REPORT_ISSUE").enqueue(new Capture());
        settle();
        assertTrue(ServiceManager.isSuccessful(body, response));
        assertEquals("The feed does not load", server.table("feedback").get(0).get("feedback").getAsString());

        ServiceManager.api.getInviteDetails("nobody").enqueue(new Capture());
        settle();
        assertFalse(ServiceManager.isSuccessful(body, response));
        assertEquals(404, response.code());
        assertTrue(body.getAsJsonObject().has("message"));
    }

    private class Capture extends ApiCallback<JsonElement> {
        @Override
        public void onSuccess(JsonElement body, Response<JsonElement> response) {
            ServiceManagerTest.this.body = body;
            ServiceManagerTest.this.response = response;
        }
    }
}
