package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

/**
 * Full-screen interstitial ad: loads images through AdLoader, draws the ad with a close button,
 * and resumes the game or menu on open or skip.
 */
public final class FullScreenAd implements AdListener {
    /**
     * Whether the full screen ad is enabled for use.
     */
    private boolean enabled = true;
    /**
     * The midlet.
     */
    private ApplicationMidlet midlet;
    /**
     * Ad loader that will be used to get the ads.
     */
    private AdLoader adLoader;
    /**
     * Screen height.
     */
    private int screenHeight;
    /**
     * Screen width.
     */
    private int screenWidth;
    /**
     * The close icon.
     */
    private static Image closeIcon;
    /**
     * The pressed close icon.
     */
    private static Image closeIconPressed;
    /**
     * Current state of the close button.
     */
    private int closeIconState = 1;
    /**
     * The full screen ad url.
     */
    private String adUrl = "";
    /**
     * The full screen ad image.
     */
    public static Image adImage = null;
    /**
     * Pending ad image.
     */
    private static Image pendingAdImage = null;
    /**
     * Pending ad url.
     */
    private String pendingAdUrl = "";

    /**
     * Not read anywhere in this class.
     */
    private static int adCount = 3;

    public FullScreenAd(ApplicationMidlet midlet) {
        
        this.midlet = midlet;
        // A worker thread starts as soon as the ad object is built, before init() has set the
        // screen size.
        new Thread(new GameEngine(this)).start();
        

    }

    /**
     * Loads a full screen ad.
     */
    public final void loadAd() {
        // A load is requested while either the shown ad or the spare slot is empty; once both are
        // filled, further calls do nothing.
        if (adImage == null || pendingAdImage == null) {
            adLoader = new AdLoader(midlet, Config.adUnitId, screenWidth, screenHeight, this,
                    Config.adAppId, "true");
            adLoader.load();
        }
    }

    /**
     * Inits stuff for drawing full screen ad.
     */
    public final void init(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        try {
            closeIcon = FallbackScreen.scaleImage(Image.createImage("/res/fullAdIcon/close.png"), 25, 25);
            closeIconPressed = FallbackScreen.scaleImage(Image.createImage("/res/fullAdIcon/close1.png"), 25, 25);

        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error " + e);
        }
    }
    
    /**
     * Paints the full screen ad.
     *
     * @param g
     */
    public final void paint(Graphics g) {
        try {
            // The ad is vertically centred; any failure, including a null adImage, is caught and
            // only logged.
            g.drawImage(adImage, 0, screenHeight/2, Graphics.LEFT|Graphics.VCENTER);
            // State 1 means the ad itself is focused and state 2 means the close button is; the
            // pressed icon image is drawn in state 2.
            if (closeIconState == 1) {                
                // The close button's bottom edge sits at (screenHeight - adHeight + iconHeight) /
                // 2. For a 320 screen, a 200 ad and a 25 icon that is 72, so the icon overlaps the
                // ad's top edge by half its height.
                g.drawImage(closeIcon, 0, ((screenHeight - adImage.getHeight()) 
                        + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            } else {
               g.drawImage(closeIconPressed, 0, ((screenHeight - adImage.getHeight()) 
                       + closeIcon.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
           System.out.println("Exception in drawing full screen ads  - -  " + e);
        }
    }
    

    // key events  are handled here ----------------------------
    protected final void handleKey(int keyCode) {
        if(enabled){
        // device key codes: -5 select, -2 down, -1 up
        switch (keyCode) {
            case -5:
                if (closeIconState == 1) {
                    openAd();
                } else {
                    skipAd();
                }
                break;            
            // Up and down both toggle between the two focus states, because there are only two
            // targets.
            case -2:
                if (closeIconState == 1) {
                    closeIconState = 2;
                } else {
                    closeIconState = 1;
                }
                break;
            case -1:
                if (closeIconState == 1) {
                    closeIconState = 2;
                } else {
                    closeIconState = 1;
                }
                break;                 
        }
        }
    }

    public final void handlePointer(int x, int y) {
        // A tap inside the close icon's rectangle skips the ad, and a tap anywhere else opens it.
        // This throws if the icons or adImage failed to load.
        if (x < closeIconPressed.getWidth() && x > 0 && y > ((screenHeight - adImage.getHeight() - closeIcon.getHeight()) / 2) && y < ((screenHeight - adImage.getHeight()) + closeIcon.getHeight()) / 2) {
            skipAd();
        } else {
            openAd();
        }
    }

    /**
     * Opens the ad.
     */
    private void openAd() {
        
        try {
           
                    // The ad URL opens only on the game screen (4) or the main menu (1); on other
                    // screens nothing happens and the ad stays up.
                    if (ApplicationMidlet.ScreenNo == 4) {
                        midlet.platformRequest(adUrl);
                        GameCanvas.showFullAd = false;
                        // Pending double-jump levels resume in doubleJumpState and their flags are
                        // cleared so the intro is not shown again; otherwise play resumes
                        // normally.
                        if(midlet.gameCanvas.doubleJumpLevel){
                            GameCanvas.state = GameCanvas.doubleJumpState;
                            midlet.gameCanvas.doubleJumpLevel = false;
                        }
                        else
                            GameCanvas.state = GameCanvas.STATE_GAME;
                    } else if (ApplicationMidlet.ScreenNo == 1) {
                        midlet.platformRequest(adUrl);
                        midlet.mainMenuScreen.adOpen = false;
                    }

        } catch (ConnectionNotFoundException e) {
            System.out.println("Exception OpenAd " + e);
        }
    }
   
    private void skipAd() {
        
         GameCanvas.showFullAd = false;

                    if (ApplicationMidlet.ScreenNo == 4) {
                        GameCanvas.showFullAd = false;    
                        if(midlet.gameCanvas.doubleJumpLevel){
                            GameCanvas.state = GameCanvas.doubleJumpState;
                            midlet.gameCanvas.doubleJumpLevel = false;
                    }
                        else
                           GameCanvas.state = GameCanvas.STATE_GAME; 

                    } else if (ApplicationMidlet.ScreenNo == 1) {
                        midlet.mainMenuScreen.adOpen = false;
                    }
       
    }

    // Ads are received here --------------------------------------
    public final void adsReceived(Vector ad) {
           
        // The new ad fills the spare slot only when it is empty; later ads are dropped until the
        // slot is used.
        if(pendingAdImage == null) {      
        pendingAdImage = (Image) ad.elementAt(0);
        pendingAdUrl = (String) ad.elementAt(1);
      }      
        
        // The spare is promoted only when no ad is shown, so a shown ad stays and the spare is
        // kept.
        if (pendingAdImage != null && adImage == null) {
            adImage = pendingAdImage;
            adUrl = pendingAdUrl;
            pendingAdImage = null;
            pendingAdUrl = "";
        }

       
    }

    public final void adsReceivedError(int errorCode) {
    }
}
