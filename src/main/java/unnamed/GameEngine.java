package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.FallbackScreen;
import MelnoVio.GameCanvas;

/**
 * The running game: the board grid and the mouse, which PieceMover moves, and the loop that
 * GameThread runs.
 */
public final class GameEngine
{
    /**
     * The grid of cells; the mouse is the 2x2 block of 1s.
     */
    public int[][] board;
    /**
     * The mouse, two cells wide, with its reference pixel at its centre so that a transform turns
     * it in place.
     */
    public Sprite sprite;
    public int offsetX;
    public int offsetY;
    public boolean movingRight;
    public boolean movingLeft;
    public boolean movingUp;
    public boolean movingDown;
    public boolean fastDrop;
    /**
     * The mouse's top-left cell.
     */
    int row;
    int column;
    PieceMover mover;
    /**
     * The thread that runs the loop; the loop ends once another, or none, is set.
     */
    volatile Thread thread;
    private GameCanvas canvas;

    public GameEngine(GameCanvas canvas)
    {
        this.canvas = canvas;
        this.mover = new PieceMover(canvas);
        // canvas.board must already be built, since the cell size comes from it.
        int cell = canvas.board.cell;
        try
        {
            // The image is scaled to two cells square, matching the 2x2 block of 1s.
            sprite = new Sprite(FallbackScreen.scaleImage(Image.createImage("/res/item/mouse.png"), 2 * cell, 2 * cell));
            sprite.defineReferencePixel(cell, cell);
        }
        catch (IOException e)
        {
            System.out.println("Exception= " + e);
        }
    }

    /**
     * Finds the mouse: its top-left cell is the first 1 in the grid.
     */
    final void findMouse()
    {
        // Row by row, so the first 1 found is the mouse's top-left cell; with no 1, row and column
        // keep their old values.
        for (int r = 0; r < board.length; r++)
        {
            for (int c = 0; c < board[r].length; c++)
            {
                if (board[r][c] == 1)
                {
                    row = r;
                    column = c;
                    return;
                }
            }
        }
    }

    /**
     * The game loop: a tick every 40 ms while the board runs, moving the mouse and then applying
     * the board's rules.
     */
    static void runGame(GameEngine game) throws InterruptedException
    {
        GameBoard board = game.canvas.board;
        // Checked once a tick, so clearing or replacing thread stops this loop within one sleep.
        while (game.thread == Thread.currentThread())
        {
            if (board.playing())
            {
                game.mover.movePiece(game.row, game.column);
                // Reads the mouse's cell back from the grid after the move.
                game.findMouse();
            }
            // The rules run every tick, even when not playing, so the end countdown keeps going.
            board.applyRules();
            Thread.sleep(40L);
        }
    }
}
