// Stand-in for a helper of the injected shell (not available): XOR-decodes its strings.
package mirrorb.android.os.storage;

import java.nio.charset.StandardCharsets;

public class StorageHelper {
    public static String decode(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (key.length == 0 ? data[i] : data[i] ^ key[i % key.length]);
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
