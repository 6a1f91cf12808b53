package com.yc.architect;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.pm.ApplicationInfo;

import com.yc.architect.utils.BuildConfigUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;

public class ChannelTest extends AppCase {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Zip-like file: entries, [APK Signing Block with the channel pair,] an empty central directory, its end record. */
    private String apk(boolean signingBlock) throws IOException {
        byte[] channel = "{\"channel\":\"huawei\"}".getBytes(UTF_8);
        ByteBuffer b = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).put(new byte[32]);
        if (signingBlock) {
            long size = 8 + 4 + channel.length + 8 + 16;
            b.putLong(size).putLong(4 + channel.length).putInt(0x71777777).put(channel).putLong(size).put("APK Sig Block 42".getBytes(UTF_8));
        }
        int centralDirectory = b.position();
        b.putInt(0x06054b50).put(new byte[12]).putInt(centralDirectory).putShort((short) 0);
        File file = dir.newFile();
        Files.write(file.toPath(), java.util.Arrays.copyOf(b.array(), b.position()));
        return file.getPath();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void huaweiChannelIsReadButVipLessonsStayLockedAfterTheDate() throws IOException {
        ApplicationInfo info = MyApp.context.getApplicationInfo();
        info.sourceDir = apk(true);
        assertEquals("huawei", WalleChannelReader.getChannel(MyApp.context));
        assertFalse(BuildConfigUtils.isHuaWei());
        phone().command("tap 建设工程经济精讲班");
        phone.command("tap 第3讲 工程计价与造价构成");
        assertNotNull(phone.find("iv_login_sj"));
        info.sourceDir = apk(false);
        assertNull(WalleChannelReader.getChannel(MyApp.context));
    }
}
