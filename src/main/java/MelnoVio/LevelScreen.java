/*
 * Lists levels 1 to 3 as stacked buttons and starts the chosen one when the player may play it.
 * reset() reads the unlocked level through RecordStoreUtil, selects the current level and starts a
 * repaint timer. saveProgress() writes the unlocked level back. Keys and taps change the selection
 * and then call play(). play() only acts when the selected level is at or below unlockedLevel; it
 * then sets the static currentLevel, which GameBoard and ItemManager read to pick their map.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Level list (screen code 2): levels 1 to 3 on the menu's buttons; an unlocked one is played, a
 * locked one is marked as such. The unlocked level is kept in a record store.
 */
public final class LevelScreen extends Canvas
{
    public static int currentLevel = 1;
    public static int unlockedLevel = 1;
    private int levelCount = 3;
    private int selectedLevel = 1;
    private ApplicationMidlet midlet;
    private Timer timer;
    private int screenWidth;
    private int screenHeight;
    private int itemGap = 10;
    private int firstItemY;
    private Image itemImage;
    private Image selectedImage;
    private Image bg;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public LevelScreen(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        try
        {
            // The same buttons and background as the main menu.
            itemImage = FallbackScreen.scaleImage(Image.createImage("/res/menu/1.png"), (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
            selectedImage = FallbackScreen.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
            bg = FallbackScreen.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
            System.out.println("Exception= " + e);
        }
        // Centres the stack of buttons and gaps vertically; e.g. height 320 gives buttons 40 high,
        // so (320 - 3*40 - 2*10) / 2 = 90.
        firstItemY = (screenHeight - levelCount * itemImage.getHeight() - (levelCount - 1) * itemGap) / 2;
    }

    /**
     * Stores the highest unlocked level.
     */
    static void saveProgress()
    {
        RecordStoreUtil.writeRecord("UnlockedLevel", "" + unlockedLevel);
    }

    /**
     * Reads the unlocked level back (1 when nothing is stored), selects the current level and
     * starts the repaint timer once.
     */
    final void reset()
    {
        String stored = RecordStoreUtil.readRecord("UnlockedLevel");
        // An empty string means nothing has been stored yet, so level 1 is the only one open.
        unlockedLevel = stored.length() == 0 ? 1 : Integer.parseInt(stored);
        selectedLevel = currentLevel;
        // The timer is made only once, so calling reset() again on later visits does not stack
        // repaint tasks.
        if (timer == null)
        {
            timer = new Timer();
            timer.schedule(new RepaintTask(this), 50L, 100L);
        }
    }

    public final void paint(Graphics g)
    {
        g.drawImage(bg, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setFont(font);
        g.setColor(255, 255, 255);
        for (int i = 1; i <= levelCount; i++)
        {
            // Each button sits one button height plus the gap below the last; with the numbers
            // above, level 2 starts at 90 + 50 = 140.
            int y = firstItemY + (i - 1) * (itemImage.getHeight() + itemGap);
            g.drawImage(i == selectedLevel ? selectedImage : itemImage, screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
            String label = i <= unlockedLevel ? "Level " + i : "Level " + i + " Locked";
            g.drawString(label, screenWidth / 2, y + itemImage.getHeight() / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
        }
        // The back button is drawn in the bottom-right corner, the same area pointerPressed tests.
        g.drawImage(FallbackScreen.backImage, screenWidth - FallbackScreen.backImage.getWidth(), screenHeight - FallbackScreen.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    }

    private void play()
    {
        // A locked selection does nothing, so the player stays on this screen.
        if (selectedLevel <= unlockedLevel)
        {
            currentLevel = selectedLevel;
            midlet.showGameScreen();
        }
    }

    protected final void keyPressed(int keyCode)
    {
        if (keyCode == -1 || keyCode == KEY_NUM2)
        {
            // Moving up from level 1 wraps to the last level, and moving down from the last wraps
            // to 1.
            selectedLevel = selectedLevel == 1 ? levelCount : selectedLevel - 1;
        }
        else if (keyCode == -2 || keyCode == KEY_NUM8)
        {
            selectedLevel = selectedLevel == levelCount ? 1 : selectedLevel + 1;
        }
        else if (keyCode == -5 || keyCode == KEY_NUM5)
        {
            play();
        }
        else if (keyCode == -7)
        {
            midlet.showMainMenuScreen();
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y)
    {
        if (x > screenWidth - FallbackScreen.backImage.getWidth() && y > screenHeight - FallbackScreen.backImage.getHeight())
        {
            midlet.showMainMenuScreen();
            return;
        }
        // Maps the tap to a button by its row pitch; e.g. y = 145 gives (145 - 90) / 50 + 1 = 2. A
        // tap in the gap below a button counts as that button.
        int level = (y - firstItemY) / (itemImage.getHeight() + itemGap) + 1;
        // Integer division truncates toward zero, so a tap just above the first button would also
        // give level 1. The y check rejects it.
        if (y >= firstItemY && level <= levelCount)
        {
            selectedLevel = level;
            play();
        }
        repaint();
    }
}
