package ads;

/**
 * Not final, so it can be switched at run time before a GiftDialog is built.
 */
public class ADSetting {
    /** True in production builds: GiftDialog picks its form and grid width by it. */
    public static boolean IS_PROD = true;
}
