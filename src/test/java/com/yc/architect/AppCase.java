package com.yc.architect;

import com.yc.architect.service.PlayService;
import com.yc.architect.ui.DetailsActivity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import device.Phone;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * The app on the phone stand-in against the stand-in server, started once for all tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Shade.class)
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

    /** A logged-in user with a VIP plan (or "") until the given time (0: none), set up through the app's SPUtils. */
    protected static void logIn(String name, String vipId, long vipUntil) {
        User user = new User();
        user.name = name;
        user.vipId = vipId;
        user.time = vipUntil;
        SPUtils.setToken("token");
        SPUtils.setUser(user);
    }

    @After
    public void powerOff() throws ReflectiveOperationException {
        if (phone != null) phone.close();
        PlayService.mData.clear();
        PlayService.state = 1;
        Field lessons = DetailsActivity.class.getDeclaredField("caheEntityMap");
        lessons.setAccessible(true);
        ((Map<?, ?>) lessons.get(null)).clear();
    }
}
