/*
 * Full-screen menu canvas that also hosts the help, about and policy screens. The paint, key and
 * pointer handlers check currentState and either run the menu themselves or forward the call to
 * the screen for that state. The menu has five image rows plus a top ad slot (selection 0) and a
 * bottom ad slot (itemCount+1), and selectedItem steps over all of them with wraparound. Ad images
 * and URLs live in static fields shared with the sub-screens and the refresh task; AdLoader fills
 * them through adsReceived, and defaultImage is used when a slot is empty or loading fails. A size
 * that differs from Config's replaces everything with a notice.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class MainCanvas extends Canvas implements AdListener {
    //states
    int stateMenu = 1;
    private int stateHelp = 2;
    private int stateAbout = 3;
    private int statePolicy = 4;
    private Timer adTimer;
    int currentState = stateMenu;
    private int screenHeight=Config.screenHeight;
    private int screenWidth=Config.screenWidth;
    private int itemHeight=30;
    private int itemGap=10;
    private int itemCount=5;
    /**
     * This is only the initial value; the constructor recomputes firstItemY after the images load.
     */
    private int firstItemY=screenHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;
    private int selectedItem = 1;
    /**
     * Both entries are true, so the selection can reach both ad slots (firstIndex 0, lastIndex
     * itemCount+1).
     */
    private boolean[] itemEnabled={true,true};
    /**
     * When true, the sub-screens paint and take input through the full-screen ad instead of their
     * own content. It is set on entering them only if FullScreenAd.adImage is loaded.
     */
    public boolean adOpen=false;
     /**
      * Static so that the sub-screens and AdRefreshTask can read and reset these fields; adImage
      * and siteUrl feed the top slot, adBannerImage and adUrl the bottom slot.
      */
     public static String siteUrl="";
  public static String adUrl="";
    public static Image adImage=null;
     public static Image adBannerImage=null;

    Image defaultImage;
    /**
     * Set to 15 on screens under 320px tall, else 0; it moves the top ad strip up and the bottom
     * strip down.
     */
    public static int topOffset=0;

    private AdLoader adManager = null;
   private int firstIndex;
   private int lastIndex;
    private Image[] itemImages=new Image[itemCount];
    private Image[] selectedImages=new Image[itemCount];
    ApplicationMidlet midlet;
    private final HelpScreen helpScreen;
    private final AboutScreen aboutScreen;
    private final PolicyScreen policyScreen;
    private OptionsScreen optionsScreen;
    private boolean sizeOk;

    public MainCanvas(ApplicationMidlet menu) {
        this.setFullScreenMode(true);
        // Small screens get no row gap and a small font so that five rows fit; larger screens get
        // a 5px gap and a large font.
        if (screenHeight < 320) {
            topOffset = 15;
            itemGap=0;
            menuFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
             topOffset = 0;
             itemGap=5;
             menuFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        sizeOk = true;
        new StartupHelper();
       optionsScreen = new OptionsScreen(menu);

        this.midlet = menu;

        helpScreen = new HelpScreen(this);
         aboutScreen = new AboutScreen(this);
         policyScreen = new PolicyScreen(this);

        // The canvas passes itself as the listener, so results arrive in adsReceived or
        // adsReceivedError.
        adManager = new AdLoader(midlet, ApplicationMidlet.appId, getWidth(), getHeight(), this, Config.adZoneId, "false");
        refreshAds();
        loadImages();

        // Runs after loadImages so both slots hold the default image and URL before the first
        // paint.
        adImage=adBannerImage=defaultImage;

        adUrl = "http://www.studio.example/";
        siteUrl = "http://www.studio.example/";

        // If loadImages caught a failure before it filled itemImages, itemImages[0] is null here
        // and this line throws NullPointerException.
        itemHeight=itemImages[0].getHeight();
        // First row y, for example with a 320px screen and topOffset 0: (320-100)/5 = 44.
        firstItemY=(screenHeight-100+2*topOffset)/5;
        adOpen = false;
        if (adTimer == null) {
            adTimer = new Timer();
            // The adTimer guard means only one refresh task is ever scheduled for this canvas.
            adTimer.schedule(new AdRefreshTask(this), 5000, 500);
        }
        if (itemEnabled[0]) {
            firstIndex = 0;
        } else {
            firstIndex = 1;
        }

        if (itemEnabled[1]) {
            lastIndex = itemCount + 1;
        } else {
            lastIndex = itemCount;
        }
    }

    public final void refreshAds() {
        adManager.loadAds();
    }

    /**
     * Both slots read the same entries: element 0 as the image and element 1 as its URL. A vector
     * shorter than two elements makes elementAt throw ArrayIndexOutOfBoundsException. A null image
     * puts the default image and site URL back into that slot.
     */
    public final void adsReceived(Vector ads) {
        adImage = (Image) ads.elementAt(0);
        siteUrl = (String) ads.elementAt(1);
        adBannerImage = (Image) ads.elementAt(0);
        adUrl = (String) ads.elementAt(1);
        if (adImage==null) {

        adImage = defaultImage;
           siteUrl = "http://www.studio.example/";
       }
         if (adBannerImage==null) {

        adBannerImage = defaultImage;
           adUrl = "http://www.studio.example/";
       }
    }

    /**
     * Every error code is handled the same way; both slots go back to the default image and URL.
     */
    public final void adsReceivedError(int errorCode) {
        try {
            adBannerImage = adImage = defaultImage;
            siteUrl = "http://www.studio.example/";
            adUrl = "http://www.studio.example/";
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * While sizeOk is false, paint shows only the orientation notice and the key and pointer
     * handlers ignore input, until the size matches Config again.
     */
    protected final void sizeChanged(int width, int height) {
        if ((width != Config.screenWidth) || (height != Config.screenHeight)) {
            sizeOk = false;
        } else {
            sizeOk = true;
        }
    }
    /**
     * Although this field is declared after the constructor, its initializer runs before the
     * constructor body, so the constructor's choice of font is the one kept.
     */
    private Font menuFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
   /**
    * Label i is drawn on row i, which is selected when selectedItem is i+1.
    */
   private String[][] menuLabels={{"Start","Disclaimer","Help","About","Exit"}};
   /**
    * Every row shares one normal and one highlighted image, scaled to 0.583 of the screen width
    * and 0.125 of its height. An exception anywhere is printed and ends loading, leaving any later
    * images null.
    */
   private void loadImages() {
        try {
          defaultImage = Image.createImage("/res/add.png");
              defaultImage = FallbackScreen.scaleImage(defaultImage, screenWidth, 50);
           Image temp = Image.createImage("/res/menu/1.png");
                       temp = FallbackScreen.scaleImage(temp, (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
                       Image temp1 = Image.createImage("/res/menu/1s.png");
                       temp1 = FallbackScreen.scaleImage(temp1, (int) (screenWidth * 0.5833333333333334), (int) (screenHeight * 0.125));
                       for (int i = 0; i < itemCount; i++) {
                           System.out.println("Loading " + i);
                           itemImages[i] = temp;
                           selectedImages[i] = temp1;
                       }

           bg = Image.createImage("/res/background.png");
           bg=FallbackScreen.scaleImage(bg, screenWidth, screenHeight);
        } catch (Exception e) {
            System.out.println("Hello"+e.toString());
        }
    }
    private static Image bg;

    public final void paint(Graphics g) {

        if(!sizeOk)
        {
             String s1 = "screen orientation change";
        String s2 = "is not supported";
        String s3 = "Please switch back to";
        String s4 = "previous screen orientation";
         int i = getWidth();
        int j = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, i, j);
        g.setColor(255, 255, 255);
        g.drawString(s1, i/2, 55, Graphics.TOP | Graphics.HCENTER);
        g.drawString(s2, i/2, 75, Graphics.TOP | Graphics.HCENTER);
        g.drawString(s3, i/2, 95, Graphics.TOP | Graphics.HCENTER);
        g.drawString(s4, i/2, 115, Graphics.TOP | Graphics.HCENTER);
        return;
        }
        // The background is drawn first so that the ad strips and menu rows appear over it.
        g.setColor(255, 255, 255);
        g.fillRect(0,0, screenWidth,screenHeight);
        g.drawImage(bg, screenWidth/2, screenHeight/2,Graphics.VCENTER|Graphics.HCENTER);
        if(!adOpen) {
        // Ads are drawn only while no full-screen ad is open. The top ad is anchored by its bottom
        // edge at 50-topOffset and the bottom ad by its top edge at screenHeight-50+topOffset.
        // Exceptions, such as a NullPointerException from a null image, are ignored.
        try {if(selectedItem==0) {
            g.setColor(246, 234, 46);
            g.fillRect(  0, 50-topOffset, screenWidth, 2);
        } if(selectedItem==itemCount+1) {
                g.setColor(246, 234, 46);
                g.fillRect(0,  screenHeight - 2-50+topOffset, screenWidth, 2);
                }
            g.drawImage(adBannerImage, screenWidth/2,  screenHeight - 50+topOffset, Graphics.HCENTER|Graphics.TOP);
            g.drawImage(adImage, screenWidth/2,  50-topOffset, Graphics.HCENTER|Graphics.BOTTOM);
        }catch (Exception e) {
        }

        }
        g.setClip(0, 0, screenWidth,screenHeight );

        g.setColor(255, 255, 255);
        if (currentState == stateMenu) {

            // Rows go down from firstItemY, one itemHeight+itemGap apart; the label is centred on
            // the row image's height.
            int y = firstItemY   ;
            for (int i = 0; i < itemCount; i++) {
                                        if (selectedItem == i + 1) {
                                            g.drawImage(selectedImages[i], screenWidth/ 2, y, Graphics.HCENTER|Graphics.TOP);
                                        } else {
                                            g.drawImage(itemImages[i], screenWidth/ 2, y, Graphics.HCENTER|Graphics.TOP);

                                        }


                                        g.setFont(menuFont);
                                        g.setColor(255, 255, 255);
                                        g.drawString(menuLabels[0][i], screenWidth/2, y+ itemImages[0].getHeight()/ 2-menuFont.getHeight()/2, Graphics.HCENTER|Graphics.TOP);

                                        y += itemGap + itemHeight;

                                    }


        }else if (currentState == stateHelp) {
                helpScreen.paint(g);
            }else if (currentState == stateAbout) {
                aboutScreen.paint(g);
            }else if (currentState == statePolicy) {
                policyScreen.paint(g);
            }
    }

    public final void refreshScreen() {
        repaint();
        serviceRepaints();
    }

    /**
     * Ignored entirely while sizeOk is false. In the menu, -5 acts on the selection: 0 opens adUrl
     * and 1 starts the game. Values 2, 3 and 4 switch to the policy, help or about state, first
     * setting adOpen if a full-screen ad is loaded. Value 5 calls setSoundOn(false) and shows the
     * options screen, and 6 opens siteUrl.
     */
    protected final void keyPressed(int keyCode) {
        if(sizeOk) {
        if (currentState == stateMenu) {
                     System.out.println("selectedMenu =" + selectedItem);
            switch (keyCode) {
                case -4:
                   break;
                case -6:
                    break;
                case -1:
                                                selectedItem--;
                                                if (selectedItem < firstIndex) {
                                                    // Example: moving up from 0 gives -1, which is below
                                                    // firstIndex, so the selection wraps to lastIndex 6,
                                                    // the bottom ad.
                                                    selectedItem = lastIndex;
                                                }

                    break;

                case -5:
                    if (selectedItem == 0) {
                           openAdUrl();
                    } else if (selectedItem == 1) {
                         midlet.StartLevelScreen();
                            } else if (selectedItem == 2) {
                            if(FullScreenAd.adImage!=null)
                                adOpen=true;
                            currentState=statePolicy;
                        }else if (selectedItem == 3) {
                            if(FullScreenAd.adImage!=null)
                                adOpen=true;
                            currentState=stateHelp;
                        }else if (selectedItem == 4) {
                            if(FullScreenAd.adImage!=null)
                                adOpen=true;
                            currentState=stateAbout;
                        }
                        else if (selectedItem == 5) {

                            optionsScreen.setSoundOn(false);
                            Display.getDisplay(midlet).setCurrent(optionsScreen);

                         }
                    else if (selectedItem == 6) {
                        openSiteUrl();
                        }


                    break;

                case -2:
                                                selectedItem++;
                                                if (selectedItem > lastIndex) {
                                                    selectedItem = firstIndex;
                                                }

                    break;

                case -8:
                    break;

            }


        } else if (currentState == stateHelp) {
                    helpScreen.handleKey(keyCode);
                }else if (currentState == stateAbout) {
                    aboutScreen.handleKey(keyCode);
                }else if (currentState == statePolicy) {
                    policyScreen.handleKey(keyCode);
                }
        // Repaints after every handled key so that selection and state changes show at once.
        refreshScreen();
    }
    }

    private void openAdUrl() {
        try {
            midlet.platformRequest(adUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }

    private void openSiteUrl() {
        try {
            midlet.platformRequest(siteUrl);
        } catch (Exception e) {
            System.out.println("Add");
        }
    }

    /**
     * In the menu, a press selects the slot under it and fires keyPressed(-5) straight away, so
     * one tap both selects and activates. In the sub-screens a press only moves the highlight. The
     * early return for a tap outside the rows also skips the repaint.
     */
    protected final void pointerPressed(int x, int y) {
         if(sizeOk) {
        if (currentState == stateMenu) {
                    // The top and bottom 50px strips hold the ad banners
                    if (y < 50-topOffset) {
                        selectedItem = 0;
                    }else if (y >= (screenHeight - 50+topOffset)) {
                        selectedItem = itemCount + 1;
                    } else {
                        // Row index from the tap height; for example with firstItemY 44, a row
                        // pitch of 40 and y 130, (130-44)/40+1 = 3 (Help). A tap above the first
                        // row or below the last selects nothing.
                        int row = ((y - firstItemY) / (itemHeight + itemGap)) + 1 ;
                        if (y < firstItemY || row > itemCount) {
                            return;
                        }
                        selectedItem = row;
                    }
                    keyPressed(-5);
                }else if (currentState == stateHelp) {
                    helpScreen.handlePointer(x,y);
                }else if (currentState == stateAbout) {
                    aboutScreen.handlePointer(x,y);
                }else if (currentState == statePolicy) {
                    policyScreen.handlePointer(x,y);
                }
        refreshScreen();
    }
    }

    /**
     * Releases matter only in the sub-screens, where they trigger links and the back button; in
     * the menu state nothing happens.
     */
    protected final void pointerReleased(int x, int y) {
         if(sizeOk) {
        if (currentState == stateMenu) {

                } else if (currentState == stateHelp) {
                    helpScreen.handleRelease(x,y);
                }else if (currentState == stateAbout) {
                    aboutScreen.handleRelease(x,y);
                }else if (currentState == statePolicy) {
                    policyScreen.handleRelease(x,y);
                }

        refreshScreen();
    }
    }

    /**
     * A drag changes no state; it only repaints.
     */
    protected final void pointerDragged(int x, int y) {
         if(sizeOk)
        refreshScreen();
    }
}
