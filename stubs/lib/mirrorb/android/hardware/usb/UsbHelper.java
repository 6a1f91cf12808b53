// Stand-in for a helper of the injected shell (not available): FeatureButton's height is mask ^ 0x19.
package mirrorb.android.hardware.usb;

public class UsbHelper {
    public static int mask = 0x61;
}
