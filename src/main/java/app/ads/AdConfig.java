/*
 * Holds shared ad settings and status as public static fields: retry and attempt limits, timing
 * values, feature switches, ad unit identifiers and text. Any code can read or change them without
 * creating an instance.
 */
package app.ads;

public class AdConfig {
    public static int maxRetries = 2;
    /**
     * Without initializers, counter, adLoaded, paused and debugMode start as 0 or false, the Java
     * defaults.
     */
    public static int counter;
    public static boolean adLoaded;
    public static int initialDelay = 1;
    public static int maxAttempts = 4;
    public static boolean enabled = true;
    public static int refreshSeconds = 30;
    public static int cacheSeconds = 600;
    public static boolean showBanner = true;
    public static boolean showInterstitial = true;
    public static int requestCode = 30015;
    public static boolean paused;
    public static String primaryAdUnitId = "YOUR_AD_UNIT_ID";
    public static String secondaryAdUnitId = "YOUR_AD_UNIT_ID";
    public static String mobFoxBannerTag = "YOUR_MOBFOX_TAG";
    public static String labelText = "";
    public static String statusText = "";
    public static String errorText = "";
    public static boolean debugMode;
}
