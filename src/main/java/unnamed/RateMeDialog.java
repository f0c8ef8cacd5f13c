package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Puts up a rate-me screen over the current one, and puts the current one back on close.
 */
public final class RateMeDialog
{
    private MIDlet midlet;
    private Displayable previous;

    public RateMeDialog(MIDlet midlet)
    {
        this.midlet = midlet;
    }

    public final void show(Displayable screen)
    {
        Display display = Display.getDisplay(midlet);
        // Only the latest screen is kept, so close() returns to the screen that was current at the
        // last show().
        previous = display.getCurrent();
        display.setCurrent(screen);
    }

    public final void close()
    {
        Display.getDisplay(midlet).setCurrent(previous);
    }
}
