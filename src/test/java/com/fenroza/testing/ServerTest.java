package com.fenroza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenroza.stubs.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Base of the tests whose screens talk to the server: starts the stand-in server before the
 * application is created and points the app's base-URL setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("api_base_url", server.baseUrl());
    }

    /** Runs the main looper, with time going on, while the server's answers come back. */
    protected static void settle() throws InterruptedException {
        for (int n = 0; n < 60; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
