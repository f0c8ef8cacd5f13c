package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Help page of the menu canvas: draws wrapped help text and a close icon, and forwards all input
 * to the full-screen ad while canvas.adOpen is set.
 */
public final class HelpScreen {
    public MainCanvas canvas;
    int screenHeight = Config.screenHeight;
    private int screenWidth = Config.screenWidth;
    private String helpText = "How to use application : !1. Launch application by clicking the app ico n. ! 2. Select Start Game to begi n. ! 3. Touch buttons to Run player either use 2,4,6,8 .";
    private String[] lines;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int textY;
    private int lineIndex;

    public HelpScreen(MainCanvas canvas) {
        this.canvas = canvas;
    }

    final void paint(Graphics g) {
        if (!canvas.adOpen) {
            g.setColor(0, 0, 0);

            // Wrapping runs again on every paint, so a change to screenWidth or the text shows up
            // on the next frame.
            lines = wrapText(helpText, font, screenWidth);

            // Text starts at y 60, below the 50px top ad strip, and each line steps down by one
            // font height.
            textY = 60;
            lineIndex = 0;
            g.setFont(font);
            while (lineIndex < lines.length) {
                g.drawString(lines[lineIndex], 2, textY, 0);
                textY += font.getHeight();
                lineIndex++;
            }
            // Close icon sits flush in the bottom-right corner; handleRelease tests the same
            // rectangle to go back to the menu.
            g.drawImage(FallbackScreen.backImage, screenWidth - FallbackScreen.backImage.getWidth(), screenHeight - FallbackScreen.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);

            // The highlight bars are inside a try so a failed draw only skips the bars, not the
            // rest of the frame.
            try {
                if (MainCanvas.adImage != null) {
                    g.setColor(246, 234, 46);
                    // Two-pixel bar along the bottom edge of the top ad strip, raised by topOffset
                    // on short screens.
                    g.fillRect(0, 50 - MainCanvas.topOffset, screenWidth, 2);
                }
                if (MainCanvas.adBannerImage != null) {
                    g.setColor(246, 234, 46);
                    // Two-pixel bar just above the bottom ad strip, lowered by topOffset on short
                    // screens.
                    g.fillRect(0, screenHeight - 50-2+MainCanvas.topOffset, screenWidth, 2);
                }
            } catch (Exception e) {
            }

        } else if (canvas.adOpen) {
            canvas.midlet.gameCanvas.fullScreenAd.paint(g);
        }
    }

    /**
     * Only -7 (back to the menu) and -5 (open adUrl) do anything here; the other listed codes are
     * ignored on purpose.
     */
    protected final void handleKey(int keyCode) {
        if (!canvas.adOpen) {
        switch (keyCode) {
            case -7:
                canvas.currentState = canvas.stateMenu;
                break;
            case -4:
                break;
            case -1:
                break;
            case -2:
                break;
            case -3:
                break;
            case -5:
                try {
                   // platformRequest can throw for an unusable URL; the exception is logged and
                   // the screen stays as it is.
                   canvas.midlet.platformRequest(MainCanvas.adUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
            case -6:
                break;

            case -20:
                break;

            case -21:
                break;
            case -22:
                break;
            case -23:
                break;
            case -8:
                break;
        }
        }else if (canvas.adOpen) {
            canvas.midlet.gameCanvas.fullScreenAd.handleKey(keyCode);
        }
    }

    /**
     * Press only logs which ad strip was hit; the action happens on release.
     */
    protected final void handlePointer(int x, int y) {
        if (!canvas.adOpen) {
            if (y < 50) {
                System.out.println("Top ADS");
            } else if (y >= screenHeight - 50) {
                System.out.println("Bottum ADS");
            }
        } else if (canvas.adOpen) {
            canvas.midlet.gameCanvas.fullScreenAd.handlePointer(x, y);
        }
    }

    protected final void handleRelease(int x, int y) {
        if (!canvas.adOpen) {
            // Bottom strip left of and above the close icon; both this test and the next map to
            // the ad action (-5).
            if ((x > 0 && x < screenWidth) && (y > screenHeight - 50 && y < screenHeight - FallbackScreen.backImage.getHeight())) {
                handleKey(-5);
            } else if (x > 0 && x < screenWidth - FallbackScreen.backImage.getWidth() && y > screenHeight - 50 && y < screenHeight) {
                handleKey(-5);
            } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
                handleKey(-5);
            } else if (x > screenWidth - FallbackScreen.backImage.getWidth() && y > screenHeight - FallbackScreen.backImage.getHeight()) {
                canvas.currentState = canvas.stateMenu;
            }
        }

    }

    /**
     * Wrap a string of text into an array so that each element
     * is a string no wider than the given width in pixels.
     * A "!" directly after a space forces a line break.
     *
     * @param text The text to wrap.
     * @param f The font used to display the string.
     * @param width The maximum display width in pixels.
     */
    public static String[] wrapText(String text, Font f, int width) {
        String test = "";
        String word = "";
        String newline = "!";

        Vector lines = new Vector();
        final StringBuffer sb = new StringBuffer();
        int space = f.stringWidth(" ");
        int spacePos = 0;
        int prevSpacePos = 0;
        // Text with no space is treated as one word that runs to the end.
        if ((spacePos = text.indexOf(' ')) == -1) {
            spacePos = text.length();
        }
        int length = 0;

        // Each pass takes the word between prevSpacePos and spacePos; the loop ends through the
        // break once spacePos reaches the end.
        while (spacePos != -1) {
            word = text.substring(prevSpacePos, spacePos);
            /*
             * Check whether a "!" line-break marker follows this word.
             */
            // The last word has no character after it, and so no marker.
            if (spacePos < text.length() - 1) {
                test = text.substring(spacePos + 1, spacePos + 2);
            } else {
                test = "";
            }

            int w2 = f.stringWidth(word);
            // length counts the width of the line being built, with one space added before every
            // word except the first.
            length += w2;
            if (sb.length() > 0) {
                length += space;
            }

            // A word only forces a wrap when the line already holds text, so a single word wider
            // than width still gets its own line.
            if ((sb.length() > 0 && length > width) || newline.equalsIgnoreCase(test)) {
                /*
                 * Before a line-break marker the word closes the current line;
                 * otherwise it starts the next one.
                 */
                if (newline.equalsIgnoreCase(test)) {
                    sb.append(word);
                }

                lines.addElement(sb.toString());
                sb.setLength(0);
                // The new line starts with just this word's width; after a "!" break the word
                // closed the line before, so the new line starts empty and the next word adds no
                // space width.
                length = newline.equalsIgnoreCase(test) ? 0 : w2;

                if (!newline.equalsIgnoreCase(test)) {
                    sb.append(word);
                }
            } else {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(word);
            }

            if (spacePos != text.length()) {
                // Start after the space, skipping the marker if there is one
                if (newline.equalsIgnoreCase(test)) {
                    // Skip both the space and the "!"; for "a !b" the next word starts at "b".
                    prevSpacePos = spacePos + 2;
                } else {
                    prevSpacePos = spacePos + 1;
                }

                if ((spacePos = text.indexOf(' ', prevSpacePos)) == -1) {
                    spacePos = text.length();
                }
            } else {
                break;
            }
        }

        // Add whatever is left in the buffer; empty input gives no lines at all.
        if (sb.length() > 0) {
            lines.addElement(sb.toString());
        }

        /*
         * Return the Vector as a String array...
         */
        String[] strLines = new String[lines.size()];

        lines.copyInto(strLines);
        return strLines;
    }
}
