/*
 * Draws the about page with centred info text, a privacy-policy link, a back image and one
 * highlight bar, and turns keys and touches into a choice among three targets: the top ad (0), the
 * privacy link (1) and the bottom ad (linkCount+1, which is 2). MainCanvas forwards paint, key,
 * press and release calls here while its state is the about state. Whenever canvas.adOpen is set,
 * every call goes to the game canvas's full-screen ad instead. The choice is kept in selectedItem
 * and wraps between minIndex and maxIndex, which the constructor fixes from itemVisible. Key -5
 * opens the selected target's URL through the midlet's platformRequest, and touch release reuses
 * that path.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen {
    public MainCanvas canvas;
     Font font=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
     /**
      * Screen size is copied from Config when the object is built, so later changes to Config do
      * not reach this screen.
      */
     int screenHeight=Config.screenHeight;
     private int screenWidth=Config.screenWidth;
       /**
        * Starts on the privacy link; 0 and linkCount+1 are the ad slots, matching the branches in
        * paint and in the -5 key case.
        */
       int selectedItem=1;
   private  int linkCount=1;
   /**
    * Flags for the top and bottom ad entries; both are true, so the constructor sets minIndex 0
    * and maxIndex 2.
    */
   private boolean[] itemVisible={true,true};

   private int minIndex;
   private int maxIndex;

    public AboutScreen(MainCanvas canvas) {
        this.canvas = canvas;
                       // Hiding the top ad would make 1 the lowest reachable index; hiding the
                       // bottom ad would lower the upper bound to linkCount.
                       if (itemVisible[0]) {
                    minIndex = 0;
                } else {
                   minIndex = 1;
                }

                if (itemVisible[1]) {
                    maxIndex = linkCount+1;
                } else {
                    maxIndex = linkCount;
                }

    }

   final void paint(Graphics g) {
         if(!canvas.adOpen)
         {
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Text rows start at y 55, just below the 50px top ad strip, and move up by topOffset on
        // small screens; each later row is one font height plus 5px lower.
        g.drawString("Save the Mouse",  screenWidth/2, 55-MainCanvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Version: 1.0.0",  screenWidth/2, 55+1*(font.getHeight()+5)-MainCanvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:",  screenWidth/2, 55+2*(font.getHeight()+5)-MainCanvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio",  screenWidth/2, 55+3*(font.getHeight()+5)-MainCanvas.topOffset, Graphics.TOP | Graphics.HCENTER);

          g.setColor(255,255,255);
        // The link sits one text row above the 50px bottom strip and is shifted down by topOffset,
        // the same shift the bottom highlight uses.
        g.drawString("Read Privacy policy",  screenWidth/2, screenHeight-50-(font.getHeight()+5)+ MainCanvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        // The back image is anchored to the bottom-right corner; handleRelease treats a release
        // inside that corner as a return to the menu.
        g.drawImage(FallbackScreen.backImage, screenWidth - FallbackScreen.backImage.getWidth(), screenHeight - FallbackScreen.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);

          try
          {
         // Exactly one bar is drawn: yellow under the top ad, yellow over the bottom ad, or an
         // underline beneath the link.
         if (MainCanvas.adImage != null&&selectedItem==0) {
          g.setColor(246, 234, 46);
          g.fillRect( 0, 50-MainCanvas.topOffset, screenWidth, 2);

      }else if (MainCanvas.adBannerImage != null&&selectedItem==linkCount+1) {
                g.setColor(246, 234, 46);
                g.fillRect( 0, screenHeight - 50-2+MainCanvas.topOffset, screenWidth, 2);
      } else{
           // This fillRect uses whatever colour was set last (the link text's white), so it
           // underlines the privacy link when no ad is selected.
           g.fillRect(screenWidth/2-font.stringWidth("Read Privacy policy")/2,screenHeight - 50-5+MainCanvas.topOffset,font.stringWidth("Read Privacy policy"),2);
      }
          }catch(Exception e)
          {}

         }else if(canvas.adOpen)
        {
            canvas.midlet.gameCanvas.fullScreenAd.paint(g);
        }
    }

    protected final void handleKey(int keyCode) {
            if(!canvas.adOpen)
            {
        // Key -7 returns to the menu, -1 and -2 step the selection with wraparound, and -5
        // activates it; every other listed code does nothing.
        switch (keyCode) {
            case -7:
                canvas.currentState = canvas.stateMenu;
                break;
            case -4:
                break;

            case -1:
                // Example: moving up from 0 gives -1, which is below minIndex 0, so the selection
                // wraps to maxIndex 2.
                selectedItem--;
                if (selectedItem < minIndex) {
                    selectedItem = maxIndex;
                }
                break;
            case -2:
                selectedItem++;
                if (selectedItem > maxIndex) {
                    selectedItem = minIndex;
                }
                break;
            case -8:

                break;
            case -3:

                break;
            case -5:
                                // Each target opens its URL through platformRequest; an exception
                                // only prints a message, and the screen stays as it is.
                                if (selectedItem == 0) {
                                    try {
                                        canvas.midlet.platformRequest(MainCanvas.siteUrl);
                                    } catch (Exception e) {
                                        System.out.println("Add");
                                    }
                                    }else if (selectedItem == 1) {
                                     try {
                                        canvas.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                                    } catch (Exception e) {
                                        System.out.println("Add");
                                    }}
                                else if (selectedItem == linkCount+1) {
                                     try {
                                        canvas.midlet.platformRequest(MainCanvas.adUrl);
                                    } catch (Exception e) {
                                        System.out.println("Add");
                                }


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
        }
            } else if (canvas.adOpen) {
            canvas.midlet.gameCanvas.fullScreenAd.handleKey(keyCode);
        }
    }

    /**
     * A press only moves the highlight; the action comes on release. Bands: y below 50 is the top
     * ad, y from screenHeight-50 is the bottom ad, and the text row just above that strip is the
     * link.
     */
    protected final void handlePointer(int x, int y) {
        if (!canvas.adOpen) {
            // Select the touched item: top ad, bottom ad or the privacy link
            if (y < 50) {
                System.out.println("Top ADS");
                selectedItem = 0;
            } else if (y >= screenHeight - 50) {
                System.out.println("Bottum ADS");
                selectedItem = 2;
            } else if (y >= screenHeight - 50 - (font.getHeight() + 5) && y < screenHeight - 50) {
                System.out.println("HyperLink");
                selectedItem = 1;
            }
        } else if (canvas.adOpen) {
            canvas.midlet.gameCanvas.fullScreenAd.handlePointer(x, y);
        }
    }

    /**
     * The checks run in order. A release in the bottom strip outside the back image, in the link
     * row or in the top strip fires key -5 on whatever the press selected. A release in the
     * back-image corner returns to the menu. A release anywhere else does nothing.
     */
    protected final void handleRelease(int x, int y) {
        if (!canvas.adOpen) {
            if ((x > 0 && x < screenWidth) && (y > screenHeight - 50 && y < screenHeight - FallbackScreen.backImage.getHeight())) {
                handleKey(-5);
            } else if (x > 0 && x < screenWidth - FallbackScreen.backImage.getWidth() && y > screenHeight - 50 && y < screenHeight) {
                handleKey(-5);
            } else if(y>=screenHeight-50-(font.getHeight()+5)&&y<screenHeight-50)
        {
            handleKey(-5);
        } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
                handleKey(-5);
            } else if (x > screenWidth - FallbackScreen.backImage.getWidth() && y > screenHeight - FallbackScreen.backImage.getHeight()) {
                canvas.currentState = canvas.stateMenu;
            }
        }

    }
}
