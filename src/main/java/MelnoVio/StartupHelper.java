/*
 * Draws text with a bitmap font: a sprite cut from Text.png into 6-by-8 frames, where each
 * character's index in charset selects its frame. drawText places one frame every 6 pixels,
 * centred on x and 4 pixels below y.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class StartupHelper
{
    private Sprite sprite;
    private static Image fontImage;
    /**
     * Frame n of the font image draws the character at index n of this string.
     */
    private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
    private int textX;
    private int textY;

    public StartupHelper()
    {
    	try
    	{
			fontImage = Image.createImage("/res/Text.png");					
		} catch (Exception e) {
		}
        // The image is cut into 6-by-8 frames; the default reference pixel is the top-left corner,
        // so positions place each glyph's top-left.
        this.sprite = new Sprite(fontImage, 6, 8);
    }

    // The alignment is fixed here; the align and vAlign arguments are not used.
    public final void drawText(Graphics g, String text, int x, int y, int align, int vAlign)
    {
        // Fixed values give centred text 4 pixels below y. For example, 10 characters at x 120
        // start at 120 - 30 = 90.
        int vAlignment = 6;
        int alignment = 5;
        if (vAlignment == 1)
            this.textY = y;
        else if (vAlignment == 2)
            this.textY = y + 8;
        else if (vAlignment == 6)
            this.textY = y + 4;
        if (alignment == 3)
            this.textX = x;
        else if (alignment == 4)
            this.textX = x - text.length() * 6;
        else if (alignment == 5)
            this.textX = (x - text.length() * 6 / 2);
        for (int i = 0; i < text.length(); i++)
        {
            // Looks up the frame for the character and draws it 6 pixels to the right of the
            // previous one.
            int frame = this.charset.indexOf(text.charAt(i));
            this.sprite.setRefPixelPosition(this.textX + i * 6, this.textY);
            this.sprite.setFrame(frame);
            this.sprite.paint(g);
        }
    }
}
