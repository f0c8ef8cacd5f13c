package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Splash canvas: a ball rises over the screen, then the title strip steps through its frames.
 * Run forwards it opens the game; run backwards, as the menu's Exit shows it, it closes the game.
 */
public final class OptionsScreen extends Canvas
{
    /**
     * The ball; BallUpdateTask steps its frame and raises offsetY, its height, each tick.
     */
    Sprite ball;
    /**
     * The title strip, stepped one frame a tick once frameTick reaches 30.
     */
    TitleStrip titleStrip;
    int frameTick;
    int offsetY;
    int ballSpeed = 96;
    boolean forward;
    private boolean soundOn = true;
    private Image onImage;
    private Image offImage;
    private Timer timer;
    private ApplicationMidlet midlet;
    private int screenWidth;
    private int screenHeight;

    public OptionsScreen(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        try
        {
            // 16x16 frames with the reference pixel at the centre, so the ball is placed by its
            // middle.
            ball = new Sprite(Image.createImage("/res/ball.png"), 16, 16);
            ball.defineReferencePixel(8, 8);
            // 160x40 frames; the image's size sets how many frames the strip steps through.
            titleStrip = new TitleStrip(Image.createImage("/res/title.png"), 160, 40);
            onImage = Image.createImage("/res/item/ON.png");
            offImage = Image.createImage("/res/item/OFF.png");
        }
        catch (Exception e)
        {
            System.out.println("Exception= " + e);
        }
    }

    /**
     * Starts a run: forwards for the opening, backwards for the closing.
     */
    public final void start(boolean forward)
    {
        this.forward = forward;
        frameTick = 0;
        // Every run starts the ball at the bottom edge.
        offsetY = screenHeight;
        // A backwards run starts from the last frame so that advance() can stop at frame 0.
        titleStrip.setFrame(forward ? 0 : titleStrip.getFrameSequenceLength() - 1);
        // Only one timer: a restart while it is running keeps the single update task.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new BallUpdateTask(this), 50L, 50L);
        }
    }

    protected final void showNotify()
    {
        // Shown without start(), as by the menu's Exit, it runs the closing.
        if (timer == null)
        {
            start(false);
        }
    }

    /**
     * Ends the run once the title strip stands on its last frame (its first, backwards).
     */
    final void advance()
    {
        // The end frame depends on the direction: the last frame forwards, frame 0 backwards.
        int last = forward ? titleStrip.getFrameSequenceLength() - 1 : 0;
        if (titleStrip.getFrame() != last)
        {
            return;
        }
        // Clearing timer lets showNotify() start a closing run the next time this screen is shown.
        timer.cancel();
        timer = null;
        if (forward)
        {
            midlet.showRateForm();
            midlet.checkRateMe();
        }
        else
        {
            midlet.showCreditsScreen();
        }
    }

    public final void setSoundOn(boolean soundOn)
    {
        this.soundOn = soundOn;
    }

    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        ball.setRefPixelPosition(screenWidth / 2, offsetY);
        ball.paint(g);
        // Centred on each paint from the strip's frame size.
        titleStrip.setPosition(screenWidth / 2 - titleStrip.getWidth() / 2, screenHeight / 2 - titleStrip.getHeight() / 2);
        titleStrip.paint(g);
        // Anchored by its top-right corner, 2 pixels in from the screen's top-right.
        g.drawImage(soundOn ? onImage : offImage, screenWidth - 2, 2, Graphics.RIGHT | Graphics.TOP);
    }

    /**
     * The title strip: next and previous step its frame.
     */
    static final class TitleStrip extends Sprite
    {
        TitleStrip(Image image, int frameWidth, int frameHeight)
        {
            super(image, frameWidth, frameHeight);
        }

        final void next()
        {
            nextFrame();
        }

        final void previous()
        {
            prevFrame();
        }
    }
}
