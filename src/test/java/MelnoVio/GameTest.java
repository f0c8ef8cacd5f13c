/*
 * Plays levels through one launched MIDlet. play goes from the menu's Start through the level list
 * and the full-screen ad into a level. Each test then steers the mouse by key codes and checks the
 * board, the state flags, the score and the saved records. The canvas is shared, so leaveTheGame
 * stops the game after each test.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest
{
    private static ApplicationMidlet midlet;
    private static GameCanvas game;

    @BeforeClass
    public static void launch()
    {
        midlet = Host.launch();
        game = midlet.gameCanvas;
        // play expects every level to open on the ad, so the tests wait here for the first ad
        // image to load.
        Host.waitFor("a full-screen ad", () -> FullScreenAd.adImage != null, 10000);
    }

    @After
    public void leaveTheGame()
    {
        game.stopGame();
    }

    /**
     * Opens the level list from the menu's Start and plays the given level from it.
     */
    private static void play(int level)
    {
        LevelScreen.currentLevel = level;
        midlet.showMainMenuScreen();
        // The centre of Start, the first menu item.
        midlet.mainMenuScreen.pointerPressed(120, 64);
        assertEquals(2, ApplicationMidlet.ScreenNo);
        Host.waitFor("the level list", () -> Host.current() instanceof LevelScreen, 2000);
        ((LevelScreen) Host.current()).keyPressed(-5);
        assertEquals(4, ApplicationMidlet.ScreenNo);
        Host.waitFor("the game", () -> Host.current() == game, 2000);
        skipTheAd();
    }

    /**
     * The full-screen ad comes before a level; a tap on its close button starts the level.
     */
    private static void skipTheAd()
    {
        assertEquals(GameCanvas.STATE_AD, GameCanvas.state);
        // The ad's close button sits in the top left corner.
        game.pointerPressed(5, 5);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        // readyToStart stays set until a direction key starts the mouse.
        assertTrue(GameCanvas.readyToStart);
    }

    private static int centreOfAFrame()
    {
        // Paints one frame into an off-screen 240x320 image and returns the ARGB of its centre
        // pixel, (120, 160).
        Image frame = Image.createImage(240, 320);
        game.paint(frame.getGraphics());
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, 120, 160, 1, 1);
        return pixel[0];
    }

    private static boolean mouseAt(int row, int column)
    {
        int[][] board = game.engine.board;
        // The mouse covers cells marked 1. (row, column) is its top-left cell when the cell
        // diagonally below right is 1 and the cells above and to the left are not. Row and column
        // must be at least 1, or the neighbour reads fall off the array.
        return board[row][column] == 1 && board[row + 1][column + 1] == 1 && board[row - 1][column] != 1 && board[row][column - 1] != 1;
    }

    @Test
    public void eatingEveryItemEndsInTheResultPanelAndNextUnlocksLevel2()
    {
        play(1);
        game.keyPressed(Canvas.KEY_NUM6);
        Host.waitFor("the mouse at the right wall", () -> mouseAt(1, 12), 10000);
        game.keyPressed(Canvas.KEY_NUM8);
        Host.waitFor("the result panel", () -> GameCanvas.state == GameCanvas.STATE_RESULT, 15000);
        assertTrue(GameCanvas.levelComplete);
        assertFalse(GameCanvas.gameLost);
        // 70 is the board score once every item on level 1 is eaten, and it is also saved as the
        // high score.
        assertEquals(70, game.board.score);
        assertTrue(game.totalScore >= 70);
        assertEquals("70", RecordStoreUtil.readRecord("HighScore"));

        // Right selects Next; fire plays level 2, unlocked and kept.
        game.keyPressed(-4);
        game.keyPressed(-5);
        assertEquals(2, LevelScreen.currentLevel);
        skipTheAd();
        assertTrue(mouseAt(10, 1));
        LevelScreen.unlockedLevel = 1;
        // Lowering unlockedLevel and reopening the level screen must bring back 2 from storage,
        // which shows the unlock was kept.
        midlet.StartLevelScreen();
        assertEquals(2, LevelScreen.unlockedLevel);
    }

    @Test
    public void runningOutOfTimeLosesAndRestartPlaysTheLevelAgain()
    {
        play(1);
        game.board.ticksLeft = 10;
        game.keyPressed(Canvas.KEY_NUM6);
        Host.waitFor("the result panel", () -> GameCanvas.state == GameCanvas.STATE_RESULT, 5000);
        assertTrue(GameCanvas.gameLost);
        assertTrue(game.gameOver);
        assertFalse(GameCanvas.levelComplete);

        // Restart is selected first.
        game.keyPressed(-5);
        skipTheAd();
        assertFalse(GameCanvas.gameLost);
        assertEquals(1, LevelScreen.currentLevel);
        assertTrue(mouseAt(1, 1));
    }

    @Test
    public void runningUpIntoAWallStopsTheMouseAsTheOtherDirectionsDo() throws InterruptedException
    {
        play(1);
        game.keyPressed(Canvas.KEY_NUM6);
        Host.waitFor("the mouse at the right wall", () -> mouseAt(1, 12), 10000);
        // Several movement ticks pass against the wall, and the mouse must neither move nor drop
        // its direction flag.
        Thread.sleep(400);
        assertTrue(mouseAt(1, 12));
        assertTrue(game.engine.movingRight);

        game.keyPressed(Canvas.KEY_NUM2);
        Thread.sleep(400);
        assertTrue(mouseAt(1, 12));
        assertTrue(game.engine.movingUp);
        assertFalse(game.engine.movingRight);
    }

    @Test
    public void aTurnerAboveTheMouseRightCellTurnsItAsAboveItsLeftCell()
    {
        play(1);
        game.keyPressed(Canvas.KEY_NUM8);
        Host.waitFor("the mouse at the bottom wall", () -> mouseAt(10, 1), 10000);

        // A 6 turns the mouse running up back down.
        game.engine.board[5][2] = 6;
        game.keyPressed(Canvas.KEY_NUM2);
        Host.waitFor("the turn down", () -> game.engine.movingDown, 5000);
        assertFalse(game.engine.movingUp);

        // A 5 turns it to the right.
        game.engine.board[5][2] = 5;
        game.keyPressed(Canvas.KEY_NUM2);
        Host.waitFor("the turn to the right", () -> game.engine.movingRight, 5000);
        assertFalse(game.engine.movingDown);
    }

    @Test
    public void thePausePictureShowsOnlyWhilePaused() throws IOException
    {
        play(1);
        game.keyPressed(Canvas.KEY_NUM6);
        // The top-left pixel of the pause picture is the colour expected at the frame's centre
        // while paused.
        Image pause = Image.createImage("/res/item/pause.png");
        int[] grey = new int[1];
        pause.getRGB(grey, 0, 1, 0, 0, 1, 1);
        assertNotEquals(grey[0], centreOfAFrame());
        game.keyPressed(-6);
        assertEquals(grey[0], centreOfAFrame());
    }

    @Test
    public void theRateFormOverARunningGameLetsItGoOn()
    {
        play(1);
        game.keyPressed(Canvas.KEY_NUM6);
        midlet.showRateForm();
        Host.waitFor("the game again", () -> Host.current() == game, 2000);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        // The level resumes as it was: there is no new wait for a start key, and the mouse still
        // runs right.
        assertFalse(GameCanvas.readyToStart);
        assertTrue(game.engine.movingRight);
    }

    @Test
    public void anotherScreenSizeShowsTheWarningAndStopsTheKeysUntilTheSizeIsBack()
    {
        play(1);
        // At landscape size orientationOk is cleared and key presses are ignored, so readyToStart
        // stays set and the mouse does not move.
        Host.resize(320, 240);
        assertFalse(GameCanvas.orientationOk);
        game.keyPressed(Canvas.KEY_NUM6);
        assertTrue(GameCanvas.readyToStart);
        assertFalse(game.engine.movingRight);

        Host.resize(240, 320);
        assertTrue(GameCanvas.orientationOk);
        game.keyPressed(Canvas.KEY_NUM6);
        assertFalse(GameCanvas.readyToStart);
        assertTrue(game.engine.movingRight);
    }
}
