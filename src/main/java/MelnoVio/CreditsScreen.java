package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Credits canvas (screen code 3): rolls the game's credit lines up over the game background, then
 * closes the game; a key or a tap closes it at once.
 */
public final class CreditsScreen extends Canvas
{
    /**
     * The game background, scaled to the screen; GameCanvas and the result panel draw on it too.
     */
    static Image backgroundImage;
    private String[] lines = { "Save the Mouse", "Version: 1.0.0", "Developed By:", "Example Studio" };
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private int rollY;
    private Timer timer;
    private ApplicationMidlet midlet;
    private int screenWidth;
    private int screenHeight;

    public CreditsScreen(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        try
        {
            backgroundImage = FallbackScreen.scaleImage(Image.createImage("/res/item/game_background.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
            System.out.println("Exception= " + e);
        }
    }

    /**
     * Rewinds the roll to below the screen and starts its repaint timer.
     */
    final void reset()
    {
        // The first line starts at the bottom edge, so the roll begins just off screen.
        rollY = screenHeight;
        // Only one timer is kept: a second reset() rewinds the roll without adding another repaint
        // task.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 50L, 50L);
        }
    }

    public final void paint(Graphics g)
    {
        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Lines are spaced 5 pixels past the font height; with a 20-pixel font, line i sits 25 * i
        // pixels below rollY.
        int lineHeight = font.getHeight() + 5;
        for (int i = 0; i < lines.length; i++)
        {
            g.drawString(lines[i], screenWidth / 2, rollY + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
        // Each paint moves the roll up 4 pixels; once the last line has passed the top, the game
        // closes.
        rollY -= 4;
        // With four lines of 25 pixels, this closes once rollY drops below -100.
        if (rollY + lines.length * lineHeight < 0)
        {
            close();
        }
    }

    private void close()
    {
        // The timer check makes close() act once, so a key after the roll has closed, or a later
        // paint, does not exit again.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
            midlet.exitApp();
        }
    }

    protected final void keyPressed(int keyCode)
    {
        close();
    }

    protected final void pointerPressed(int x, int y)
    {
        close();
    }
}
