package com.yc.basis.utils.channel;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 读取打包时写入APK签名块(ID 0x71777777)的渠道 {"channel": …}
 */
public class WalleChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long size = apk.length();
            for (long eocd = size - 22; eocd >= Math.max(0, size - 22 - 0xffff); eocd--) {
                if (read(apk, eocd, 4).getInt() != 0x06054b50) continue;
                long cdOffset = read(apk, eocd + 16, 4).getInt() & 0xffffffffL;
                ByteBuffer footer = read(apk, cdOffset - 24, 24);
                long blockSize = footer.getLong();
                if (footer.getLong() != 0x20676953204b5041L || footer.getLong() != 0x3234206b636f6c42L) return null;
                ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
                while (pairs.remaining() >= 12) {
                    int length = (int) pairs.getLong();
                    int id = pairs.getInt();
                    byte[] value = new byte[length - 4];
                    pairs.get(value);
                    if (id == CHANNEL_ID) {
                        return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                    }
                }
                return null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int length) throws java.io.IOException {
        byte[] bytes = new byte[length];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
