/*
 * Launches the game, taps Exit on the main menu, and checks that the options screen plays its
 * closing run, then the credits show as screen 3, and finally the emulator drops the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    @Test
    public void exitRunsTheClosingAndTheCreditsThenDestroysTheMidlet()
    {
        ApplicationMidlet midlet = Host.launch();
        // Exit, the fifth item, on 240x320 at y 224 to 264.
        midlet.mainMenuScreen.pointerPressed(120, 244);
        Host.waitFor("the closing run", () -> Host.current() instanceof OptionsScreen && ((OptionsScreen) Host.current()).frameTick > 0, 5000);
        // The closing run is the one played with forward unset.
        assertTrue(!((OptionsScreen) Host.current()).forward);
        Host.waitFor("the credits", () -> Host.current() instanceof CreditsScreen && ApplicationMidlet.ScreenNo == 3, 10000);
        Host.waitFor("the end of the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != midlet, 15000);
    }
}
