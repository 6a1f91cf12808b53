// Stand-in for a helper of the injected shell (not available): clock ^ 0x10e is Gravity.CENTER, clock ^ 0x17b a 100 ms press animation.
package android.content.pm;

public class PackageHelper {
    public static int clock = 0x11f;
}
