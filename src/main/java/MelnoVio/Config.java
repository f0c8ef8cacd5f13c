package MelnoVio;

/**
 * Screen size shared by the menu pages, and the ids the ad requests carry.
 */
public final class Config
{
    /**
     * Set by FallbackScreen's constructor from the full-screen canvas size.
     */
    public static int screenWidth;
    /**
     * Set together with screenWidth, from the same canvas; both stay 0 until that constructor has
     * run.
     */
    public static int screenHeight;

    public static final String adZoneId = "menu-banner";
    public static final String adUnitId = "full-screen";
    public static final String adAppId = "save-the-mouse";
}
