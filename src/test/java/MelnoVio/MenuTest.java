package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
    /**
     * currentState values of the pages the menu opens.
     */
    private static final int POLICY = 4;
    private static final int HELP = 2;
    private static final int ABOUT = 3;
    private static ApplicationMidlet midlet;
    private static MainCanvas menu;

    @BeforeClass
    public static void launch()
    {
        midlet = Host.launch();
        menu = midlet.mainMenuScreen;
        // Pages open behind the full-screen ad only once its image has loaded.
        Host.waitFor("a full-screen ad", () -> FullScreenAd.adImage != null, 10000);
    }

    /**
     * Taps menu item 1 to 5; on 240x320 the items start at y 44, 45 pixels apart.
     */
    private static void tapItem(int item)
    {
        // Items are 40 high; item 3 is 134 to 174, tapped at 154.
        menu.pointerPressed(120, 44 + (item - 1) * 45 + 20);
        menu.pointerReleased(120, 44 + (item - 1) * 45 + 20);
    }

    @Test
    public void pagesOpenBehindTheFullScreenAdAndGoBack()
    {
        // A tap on the top banner selects it (and opens it); from there the selection wraps to the
        // bottom banner and back, then down to Disclaimer. Fire on the ad opens it, which clears it.
        menu.pointerPressed(120, 20);
        menu.keyPressed(-1);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(POLICY, menu.currentState);
        assertTrue(menu.adOpen);
        menu.keyPressed(-5);
        assertFalse(menu.adOpen);
        assertEquals(POLICY, menu.currentState);
        // -7 goes back to the menu.
        menu.keyPressed(-7);
        assertEquals(menu.stateMenu, menu.currentState);

        // Help by a tap; down moves to the close button and fire skips the ad; the back button returns.
        tapItem(3);
        assertEquals(HELP, menu.currentState);
        assertTrue(menu.adOpen);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertFalse(menu.adOpen);
        // The back button is in the bottom-right corner.
        menu.pointerPressed(230, 315);
        menu.pointerReleased(230, 315);
        assertEquals(menu.stateMenu, menu.currentState);

        // About; a tap on the close button skips the ad, anywhere else opens it.
        tapItem(4);
        assertEquals(ABOUT, menu.currentState);
        assertTrue(menu.adOpen);
        menu.pointerPressed(5, 5);
        assertFalse(menu.adOpen);
        menu.keyPressed(-7);
        assertEquals(menu.stateMenu, menu.currentState);
        tapItem(4);
        menu.pointerPressed(120, 200);
        assertFalse(menu.adOpen);
        menu.keyPressed(-7);
        assertEquals(menu.stateMenu, menu.currentState);
    }

    @Test
    public void aTapBelowTheLastButtonSelectsNothing()
    {
        tapItem(3);
        // Clears the ad by hand so the page can be left without opening it; each test ends on the
        // menu for the next.
        menu.adOpen = false;
        menu.keyPressed(-7);
        // Below Exit (224 to 264) and above the bottom banner (from 270).
        menu.pointerPressed(120, 269);
        assertEquals(menu.stateMenu, menu.currentState);
        // Fire opens Help, so the tap at 269 left the earlier selection in place.
        menu.keyPressed(-5);
        assertEquals(HELP, menu.currentState);
        menu.adOpen = false;
        menu.keyPressed(-7);
    }

    @Test
    public void anotherScreenSizeStopsTheMenuUntilTheSizeIsBack()
    {
        // Landscape: taps are ignored.
        Host.resize(320, 240);
        tapItem(3);
        assertEquals(menu.stateMenu, menu.currentState);
        Host.resize(240, 320);
        tapItem(3);
        assertEquals(HELP, menu.currentState);
        menu.adOpen = false;
        menu.keyPressed(-7);
        assertEquals(menu.stateMenu, menu.currentState);
    }

    @Test
    public void bannersRefreshFromTheAdService()
    {
        // Default banners and an empty URL, so only new banners from the service can end the wait;
        // one refresh, every 12.5 s, fits the 15 s wait.
        MainCanvas.adImage = MainCanvas.adBannerImage = menu.defaultImage;
        MainCanvas.siteUrl = "";
        // AdRefreshTask asks for new banners every 25 ticks of 500 ms.
        Host.waitFor("banners from the ad service", () -> MainCanvas.adImage != menu.defaultImage, 15000);
        assertNotSame(menu.defaultImage, MainCanvas.adBannerImage);
        assertTrue(MainCanvas.siteUrl.startsWith("http://localhost/"));
    }
}
