package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.FallbackScreen;
import MelnoVio.GameCanvas;
import MelnoVio.LevelScreen;
import MelnoVio.MainCanvas;

/**
 * The game board: lays out the level, takes the player's keys and taps, applies the rules each
 * tick (items eaten, time left, the end of the level) and draws it all.
 */
public final class GameBoard
{
    /**
     * The levels' maps, a character a cell: hex digits are cell values (0 empty, 1 the mouse, 2
     * and 3 planks, 4 frozen, 5 and 6 turners, a to c shifting tiles), '*' an item on an empty
     * cell.
     */
    static final String[][] LEVELS = {
        {
            "444444444444444",
            "4110*0*0*0*0004",
            "411000000000004",
            "400000000000004",
            "4000000000000*4",
            "400000222200004",
            "4000000000000*4",
            "400000222200004",
            "4000000000000*4",
            "400000000000004",
            "400000000000004",
            "400000000000004",
            "444444444444444"
        },
        {
            "444444444444444",
            "4000*02222*0064",
            "400000222200064",
            "400000000000004",
            "400000000003304",
            "400000000003304",
            "400000000000*04",
            "400000000000004",
            "400000000000004",
            "40000000000*004",
            "4110000*0000004",
            "411000000000004",
            "444444444444444"
        },
        {
            "444444444444444",
            "4110000*0a00004",
            "4110000000000*4",
            "400000000000004",
            "4000000000b0004",
            "40*000000000004",
            "400000000000004",
            "400000b50000004",
            "40000000000c004",
            "4000*0000000004",
            "400000000000004",
            "400c0000000*004",
            "444444444444444"
        }
    };
    /**
     * Each level's time limit in seconds.
     */
    private static final int[] TIME_LIMITS = { 30, 45, 90 };
    /**
     * The colour of each cell value; 0 and 1 are not drawn.
     */
    private static final int[] CELL_COLOURS = { 0, 0, 0x8B5A2B, 0xA0522D, 0x3E7CB1, 0x8E44AD, 0xE67E22, 0, 0, 0, 0x1ABC9C, 0x16A085, 0x117A65 };

    public int level;
    public int score;
    /**
     * The header picture behind the score.
     */
    public Image scoreBar;
    /**
     * Ticks of 40 ms left before the level is lost.
     */
    public int ticksLeft;
    int cell;
    private int boardX;
    private int boardY;
    private int timeY;
    private boolean ended;
    private int endTicks;
    private GameCanvas canvas;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public GameBoard(GameCanvas canvas)
    {
        this.canvas = canvas;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        try
        {
            // The score bar is 1/16 of the height: 20 pixels on a 320 screen.
            scoreBar = FallbackScreen.scaleImage(Image.createImage("/res/item/scoreBar.png"), width, (int) (height * 0.0625));
        }
        catch (IOException e)
        {
            System.out.println("Exception= " + e);
        }
        // The board fills the space between the score bar and the bottom banner, under a line for
        // the time left.
        timeY = 50 - canvas.headerOffset + scoreBar.getHeight() / 2;
        int top = timeY + font.getHeight();
        // The bottom band starts at height - 50 + headerOffset, as in pointerPressed's ad tap
        // zone.
        int bottom = height - 50 + canvas.headerOffset;
        // Every map must have level 1's size, since the cell size comes from it alone.
        int columns = LEVELS[0][0].length();
        int rows = LEVELS[0].length;
        // For example, 240 wide with top 70 and bottom 270: min(240 / 15, 200 / 13) = min(16, 15)
        // = 15 pixels.
        cell = Math.min(width / columns, (bottom - top) / rows);
        // Centres the board: (240 - 15 * 15) / 2 = 7 pixels on each side.
        boardX = (width - columns * cell) / 2;
        boardY = top + (bottom - top - rows * cell) / 2;
    }

    /**
     * Lays out the current level's grid and the mouse, and clears the flags.
     */
    public final void reset()
    {
        String[] map = LEVELS[LevelScreen.currentLevel - 1];
        int[][] grid = new int[map.length][map[0].length()];
        for (int r = 0; r < map.length; r++)
        {
            for (int c = 0; c < map[r].length(); c++)
            {
                char ch = map[r].charAt(c);
                // '*' cells are empty in the grid, since ItemManager holds their items; a
                // character that is not a hex digit would become -1.
                grid[r][c] = ch == '*' ? 0 : Character.digit(ch, 16);
            }
        }
        GameEngine engine = canvas.engine;
        engine.board = grid;
        engine.offsetX = 0;
        engine.offsetY = 0;
        engine.movingRight = false;
        engine.movingLeft = false;
        engine.movingUp = false;
        engine.movingDown = false;
        engine.fastDrop = false;
        engine.sprite.setTransform(Sprite.TRANS_NONE);
        engine.mover.reset();
        // Runs after board is set, since it scans the new grid.
        engine.findMouse();
        // 25 ticks of 40 ms make a second: level 1 gets 30 * 25 = 750 ticks.
        ticksLeft = TIME_LIMITS[LevelScreen.currentLevel - 1] * 25;
        ended = false;
        GameCanvas.levelComplete = false;
        GameCanvas.gameLost = false;
        // applyRules turns input back on when the result panel comes up.
        GameCanvas.inputEnabled = false;
        canvas.gameOver = false;
    }

    /**
     * Starts the game loop on a thread of its own.
     */
    public final void start()
    {
        // A new thread replaces any previous one; the old loop sees it is no longer engine.thread
        // and ends after its current tick.
        canvas.engine.thread = new GameThread(canvas.engine);
        canvas.engine.thread.start();
    }

    /**
     * Ends the game loop.
     */
    public final void stop()
    {
        // The loop is not interrupted; it stops at its next check, within one 40 ms sleep.
        canvas.engine.thread = null;
    }

    final boolean playing()
    {
        // readyToStart is cleared by the first steer, so the clock waits for the player's first
        // move.
        return !GameCanvas.readyToStart && !GameCanvas.paused && !ended;
    }

    /**
     * The rules, once a tick: each item the mouse covers is eaten for 10 points; eating all wins,
     * running out of time loses. At the end the level-up or game-over picture shows for 50 ticks,
     * about two seconds, then the result panel is up.
     */
    final void applyRules()
    {
        // The end countdown comes before the playing() check, so it keeps running even while
        // paused.
        if (ended)
        {
            endTicks++;
            if (endTicks == 50)
            {
                GameCanvas.state = GameCanvas.STATE_RESULT;
                GameCanvas.inputEnabled = true;
                // Called on the loop's own thread, which then leaves the loop at its next check.
                stop();
            }
            return;
        }
        if (!playing())
        {
            return;
        }
        // Eating comes before the time check, so eating the last item on the final tick still
        // wins.
        score += 10 * canvas.itemManager.eat(canvas.engine.row, canvas.engine.column);
        // A level with no items would be won on its first playing tick.
        if (canvas.itemManager.remaining() == 0)
        {
            GameCanvas.levelComplete = true;
            end();
        }
        else if (--ticksLeft == 0)
        {
            canvas.gameOver = true;
            GameCanvas.gameLost = true;
            end();
        }
    }

    private void end()
    {
        ended = true;
        endTicks = 0;
        // Runs once per level, since ended stops applyRules from getting here again.
        canvas.totalScore += score;
    }

    public final void paint(Graphics g)
    {
        GameEngine engine = canvas.engine;
        int[][] grid = engine.board;
        for (int r = 0; r < grid.length; r++)
        {
            for (int c = 0; c < grid[r].length; c++)
            {
                // Values 0 and 1, empty and mouse, are not filled; the mouse is drawn as the
                // sprite.
                if (grid[r][c] > 1)
                {
                    g.setColor(CELL_COLOURS[grid[r][c]]);
                    g.fillRect(boardX + c * cell, boardY + r * cell, cell, cell);
                }
            }
        }
        canvas.itemManager.paint(g, boardX, boardY, cell);
        // The reference pixel is the mouse's centre: one cell right of and below its top-left
        // cell, plus the slide offset.
        engine.sprite.setRefPixelPosition(boardX + (engine.column + 1) * cell + engine.offsetX, boardY + (engine.row + 1) * cell + engine.offsetY);
        engine.sprite.paint(g);
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Rounds up: 749 ticks show 30, 1 tick shows 1, and 0 shows 0.
        g.drawString("Time " + (ticksLeft + 24) / 25, canvas.getWidth() / 2, timeY, Graphics.TOP | Graphics.HCENTER);
        if (GameCanvas.levelComplete)
        {
            g.drawImage(canvas.levelUpImage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Sets the mouse running one way; a change of way starts it from its cell.
     */
    private void steer(boolean right, boolean left, boolean up, boolean down, int transform)
    {
        // Any steer, even a repeated one, ends the wait and starts the clock.
        GameCanvas.readyToStart = false;
        GameEngine engine = canvas.engine;
        // The same direction again changes nothing, so a held or repeated key does not reset the
        // slide offset.
        if (right != engine.movingRight || left != engine.movingLeft || up != engine.movingUp || down != engine.movingDown)
        {
            engine.movingRight = right;
            engine.movingLeft = left;
            engine.movingUp = up;
            engine.movingDown = down;
            engine.offsetX = 0;
            engine.offsetY = 0;
            engine.sprite.setTransform(transform);
        }
    }

    public final void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            case Canvas.KEY_NUM2:
                // Left uses the image as it is; the other directions mirror or turn it.
                steer(false, false, true, false, Sprite.TRANS_MIRROR_ROT270);
                break;
            case Canvas.KEY_NUM4:
                steer(false, true, false, false, Sprite.TRANS_NONE);
                break;
            case Canvas.KEY_NUM6:
                steer(true, false, false, false, Sprite.TRANS_MIRROR);
                break;
            case Canvas.KEY_NUM8:
                steer(false, false, false, true, Sprite.TRANS_MIRROR_ROT90);
                break;
            // Up and down step the selection, wrapping between defaultSelection and
            // selectionLimit.
            case -1:
                canvas.selection--;
                if (canvas.selection < canvas.defaultSelection)
                {
                    canvas.selection = canvas.selectionLimit;
                }
                break;
            case -2:
                canvas.selection++;
                if (canvas.selection > canvas.selectionLimit)
                {
                    canvas.selection = canvas.defaultSelection;
                }
                break;
            case -5:
                // Selection 0 is the header link and itemCount + 1 the bottom ad, the same as the
                // tap zones; any other selection toggles fast drop.
                if (canvas.selection == 0)
                {
                    canvas.midlet.openUrl(MainCanvas.siteUrl);
                }
                else if (canvas.selection == canvas.itemCount + 1)
                {
                    canvas.midlet.openUrl(MainCanvas.adUrl);
                }
                else
                {
                    canvas.engine.fastDrop = !canvas.engine.fastDrop;
                }
                break;
            case -6:
                GameCanvas.paused = !GameCanvas.paused;
                break;
            case -7:
                canvas.stopGame();
                break;
        }
    }

    public final void pointerPressed(int x, int y)
    {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // A tap in the back button's box at the bottom-right corner ends the game.
        if (x > width - canvas.backButtonImage.getWidth() && y > height - canvas.backButtonImage.getHeight())
        {
            canvas.stopGame();
        }
        else if (y < 50 - canvas.headerOffset)
        {
            canvas.selection = 0;
            canvas.midlet.openUrl(MainCanvas.siteUrl);
        }
        else if (y >= height - 50 + canvas.headerOffset)
        {
            canvas.selection = canvas.itemCount + 1;
            canvas.midlet.openUrl(MainCanvas.adUrl);
        }
        else
        {
            // Steers toward the tap, along the axis on which it lies farther from the mouse as
            // last drawn.
            int dx = x - canvas.engine.sprite.getRefPixelX();
            int dy = y - canvas.engine.sprite.getRefPixelY();
            // A tap as far across as it is down or up counts as vertical.
            if (Math.abs(dx) > Math.abs(dy))
            {
                keyPressed(dx > 0 ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4);
            }
            else
            {
                keyPressed(dy > 0 ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2);
            }
        }
    }
}
