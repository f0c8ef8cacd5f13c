package MelnoVio;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Runs the game in MicroEmulator's headless host, as the test JVM's one MIDlet.
 */
final class Host
{
    interface Condition
    {
        boolean holds();
    }

    /**
     * Launches the game and waits for the main menu.
     */
    static ApplicationMidlet launch()
    {
        // The system class loader shares statics like ScreenNo with the tests; memory record
        // stores start empty each JVM; a resizable 240x320 screen lets resize work.
        Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320", "MelnoVio.ApplicationMidlet" });
        waitFor("the main menu", () -> ApplicationMidlet.ScreenNo == 1 && current() == ApplicationMidlet.Jigsaw.mainMenuScreen, 30000);
        return ApplicationMidlet.Jigsaw;
    }

    static Displayable current()
    {
        return Display.getDisplay(ApplicationMidlet.Jigsaw).getCurrent();
    }

    static void waitFor(String what, Condition condition, long millis)
    {
        // Checked every 20 ms; a condition met in the check just after the deadline still passes.
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("timed out waiting for " + what);
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                // waitFor declares no checked exceptions, so an interrupt is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Resizes the device's screen as a turn of the phone does, and tells the current screen.
     */
    static void resize(int width, int height)
    {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        display.setDisplayRectangle(new Rectangle(0, 0, width, height));
        display.setDisplayPaintable(new Rectangle(0, 0, width, height));
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
    }
}
