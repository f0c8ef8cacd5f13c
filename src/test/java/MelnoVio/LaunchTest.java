/*
 * Launches the game once for both tests. One checks that start-up ends on the main menu. The other
 * drives the rate prompt's launch counter, kept in a record store, through its threshold and its
 * cancel.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

public class LaunchTest
{
    private static ApplicationMidlet midlet;

    @BeforeClass
    public static void launch()
    {
        midlet = Host.launch();
    }

    @Test
    public void launchRunsTheOpeningAndTheLoadingIntoTheMainMenu()
    {
        assertEquals(1, ApplicationMidlet.ScreenNo);
        assertSame(midlet.mainMenuScreen, Host.current());
    }

    @Test
    public void ratePromptComesAtTheFifthCountAndCancelResetsIt()
    {
        Displayable menu = Host.current();
        // The launch counted once; three more make four.
        midlet.checkRateMe();
        midlet.checkRateMe();
        midlet.checkRateMe();
        // The count is the first element of the record.
        assertEquals(4, ResultPanel.readRecord("RameMyAppBasketball")[0]);
        assertSame(menu, Host.current());

        // The fifth count brings up the rate prompt as an Alert over the menu.
        midlet.checkRateMe();
        Host.waitFor("the rate prompt", () -> Host.current() instanceof Alert, 2000);
        Alert prompt = (Alert) Host.current();
        assertTrue(prompt.getString().length() > 0);

        // Counting past five still raises the count but leaves the same prompt up.
        midlet.checkRateMe();
        assertEquals(6, ResultPanel.readRecord("RameMyAppBasketball")[0]);
        assertSame(prompt, Host.current());

        // Cancel resets the count to zero and goes back to the menu.
        midlet.commandAction(ApplicationMidlet.RATEME_CANCEL, prompt);
        assertEquals(0, ResultPanel.readRecord("RameMyAppBasketball")[0]);
        Host.waitFor("the menu again", () -> Host.current() == menu, 2000);
        assertFalse(Host.current() instanceof Alert);
    }
}
