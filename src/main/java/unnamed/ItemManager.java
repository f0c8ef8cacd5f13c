package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MelnoVio.FallbackScreen;
import MelnoVio.GameCanvas;
import MelnoVio.LevelScreen;

/**
 * The level's items (cheese), laid out from the '*' cells of its map; the mouse eats those it
 * covers.
 */
public final class ItemManager
{
    /**
     * Each item is an int[] { row, column }.
     */
    private Vector items = new Vector();
    private Image cheeseImage;

    public ItemManager(GameCanvas canvas)
    {
        int cell = canvas.board.cell;
        try
        {
            // Four pixels smaller than a cell, so each cheese, centred in its cell, leaves a
            // 2-pixel margin.
            cheeseImage = FallbackScreen.scaleImage(Image.createImage("/res/item/cheese.png"), cell - 4, cell - 4);
        }
        catch (IOException e)
        {
            System.out.println("Exception= " + e);
        }
    }

    /**
     * Lays out the current level's items.
     */
    public final synchronized void reset()
    {
        // Cleared first, so resetting twice does not double the items.
        items.removeAllElements();
        String[] map = GameBoard.LEVELS[LevelScreen.currentLevel - 1];
        for (int r = 0; r < map.length; r++)
        {
            for (int c = 0; c < map[r].length(); c++)
            {
                if (map[r].charAt(c) == '*')
                {
                    // Map positions, the same rows and columns as the grid.
                    items.addElement(new int[] { r, c });
                }
            }
        }
    }

    /**
     * Removes the items under the mouse at the given top-left cell and returns how many.
     */
    final synchronized int eat(int row, int column)
    {
        int eaten = 0;
        // Walks backwards so that removing an element does not skip the one after it.
        for (int i = items.size() - 1; i >= 0; i--)
        {
            int[] item = (int[]) items.elementAt(i);
            // Eaten if it lies in the mouse's 2x2 block: rows row and row + 1, columns column and
            // column + 1.
            if (item[0] >= row && item[0] <= row + 1 && item[1] >= column && item[1] <= column + 1)
            {
                items.removeElementAt(i);
                eaten++;
            }
        }
        return eaten;
    }

    final int remaining()
    {
        return items.size();
    }

    final synchronized void paint(Graphics g, int boardX, int boardY, int cell)
    {
        for (int i = 0; i < items.size(); i++)
        {
            int[] item = (int[]) items.elementAt(i);
            g.drawImage(cheeseImage, boardX + item[1] * cell + cell / 2, boardY + item[0] * cell + cell / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
