package com.yc.architect;

import com.yc.architect.service.PlayService;

import device.Phone;

import java.io.IOException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/**
 * The app on the phone stand-in against the stand-in server, started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static ApiServer server;
    protected Phone phone;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.url", server.url());
        }
    }

    protected Phone phone() {
        return phone = new Phone().start();
    }

    @After
    public void powerOff() {
        if (phone != null) phone.close();
        PlayService.mData.clear();
        PlayService.state = 1;
    }
}
