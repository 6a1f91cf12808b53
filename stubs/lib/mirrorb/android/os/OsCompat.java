// Stand-in for a helper of the injected shell (not available): FeatureButton's margin is index ^ 0xdf.
package mirrorb.android.os;

public class OsCompat {
    public static int index = 0xcf;
}
