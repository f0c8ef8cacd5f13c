/*
 * Runs the game's MIDlet: the constructor builds each screen once, the show methods switch between
 * them, and the static ScreenNo records which one is active so startApp and showRateForm can bring
 * it back. A rating prompt sits on top of this. showRateForm creates the strings, commands and
 * dialog. checkRateMe counts its calls in a one-byte record store and prompts when the count
 * reaches 5. commandAction either hands the rate URL to the platform or resets the count.
 * showRateForm has to run before checkRateMe or commandAction, since both use the objects it
 * creates.
 */
package MelnoVio;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.RateMeDialog;
import unnamed.Strings;

public class ApplicationMidlet extends MIDlet implements CommandListener{
    
        //screens
        private OptionsScreen splashScreen;
	private FallbackScreen fallbackScreen;
	/**
	 * Package-visible so other classes can reach it; FullScreenAd clears its adOpen flag through
	 * this field.
	 */
	MainCanvas mainMenuScreen;
	GameCanvas gameCanvas;
        private LevelScreen levelScreen;
        
        /**
         * Replaced in the constructor by the App-ID and App-Store application properties;
         * getAppProperty gives null when a property is absent.
         */
        static String appId = "";
	static String appStore = "";
        /**
         * Screen code: 0 splash, 1 main menu, 2 level screen, 3 credits, 4 game. startApp and
         * showRateForm use it to restore the current screen.
         */
        public static int ScreenNo = 0;
        private CreditsScreen creditsScreen;
        
        /**
         * Both are set in showRateForm: contentNo from the contentNo property, and rateUrl by
         * inserting it into a fixed comment-page URL that commandAction opens.
         */
        private static String contentNo = "";
        private static String rateUrl = "";
        
      /*---Rate code start -------------*/
        
        public static Command RATEME_NOW = null; 
	/**
	 * Created in showRateForm; commandAction tells them apart by reference, and LATER and CANCEL
	 * share one branch.
	 */
	public static Command RATEME_LATER = null;
        public static Command RATEME_CANCEL = null;
        private Strings strings;
        private Form rateForm = null;
        private int rateCount;
        private RateMeDialog rateMeDialog = null;
        public static ApplicationMidlet Jigsaw;
      /*---Rate code end -------------*/
        
        //constructor
        public ApplicationMidlet()
	{
            ScreenNo = 0;
            Jigsaw = this;
		// retrieve App ID and App Store from the jad/manifest.
		appId = getAppProperty("App-ID");
		appStore = getAppProperty("App-Store");
                // The screens are built once here and reused; the show methods only switch to
                // them, resetting the level and credits screens first.
                splashScreen = new OptionsScreen(this);
		fallbackScreen = new FallbackScreen(this);
		mainMenuScreen = new MainCanvas(this);
                creditsScreen = new CreditsScreen(this);
                gameCanvas = new GameCanvas(this);
                levelScreen = new LevelScreen(this);
	}
	
	protected void destroyApp(boolean unconditional) {
	}
        
        /**
         * Any exception from platformRequest is swallowed and its boolean result ignored, so the
         * caller learns neither of a failure nor of a required exit.
         */
        public void openUrl(String url) 
	{
            System.out.println("oepn URL" + url);
            try 
            {
                platformRequest(url);
            } 
            catch (Exception e) 
            {
            }
	}
	
	final void exitApp() 
	{
            destroyApp(false);
            notifyDestroyed();
	}
        
         public void StartLevelScreen() 
        {
            ScreenNo = 2;
            levelScreen.reset();
            Display.getDisplay(this).setCurrent(levelScreen);
	}
	

       
        final void showCreditsScreen()
	{
            ScreenNo = 3;
            creditsScreen.reset();
            Display.getDisplay(this).setCurrent(creditsScreen);
	}

	final void showMainMenuScreen() 
	{
            ScreenNo = 1;
            Display.getDisplay(this).setCurrent(mainMenuScreen);
	}

	/**
	 * Unlike the resume paths, which only re-show gameCanvas, this calls startGame, so play starts
	 * over.
	 */
	final void showGameScreen()
	{
            ScreenNo = 4;
            gameCanvas.startGame();
            Display.getDisplay(this).setCurrent(gameCanvas);
	}
        
        /* Rate Code Start */
        
        protected final void showRateForm() 
        {
        contentNo = getAppProperty("contentNo");
        System.out.println("contentNo" +contentNo);
         rateUrl = "http://store.ovi.mobi/content/"+contentNo+"/comments/add"; 
            strings = Strings.getInstance(null);
            RATEME_NOW = new Command(strings.get("RATE_ME_NOW"), Command.OK, 2);
                RATEME_LATER = new Command(strings.get("RATE_ME_LATER"), Command.CANCEL, 3); 
                RATEME_CANCEL = new Command(strings.get("RATE_ME_CANCEL"), Command.CANCEL, 4); 
                
		rateMeDialog = new RateMeDialog(this);
                rateForm = new Form(strings.get("JungleJump"));
		rateForm.setCommandListener(this);
                StringItem rateText = new StringItem(strings.get("LABEL"), strings.get("CONTENT"));
		rateForm.append(rateText);
		// The dialog is handed the form, and the switch below then re-shows the screen that
		// ScreenNo names; code 0 and any unknown code fall back to fallbackScreen.
		rateMeDialog.show(rateForm);
                if (ScreenNo == 1) 
                {
                  showMainMenuScreen();
                } 
                else if (ScreenNo == 2)
                {
                  StartLevelScreen();
                }
                else if (ScreenNo == 3)
                {
                  showCreditsScreen();
                }  
                else if (ScreenNo == 4)
                {
                  // As in startApp, the running game goes on rather than restarting.
                  Display.getDisplay(this).setCurrent(gameCanvas);
                } 
                else 
                {
                  Display.getDisplay(this).setCurrent(fallbackScreen);
                }           
         }
        
     /* Rate Code End */
         
        public void constructorMainApp() 
	{
	}

   
	/**
	 * Runs at launch and again on resume. Code 0 starts the splash, 1 to 3 go through the show
	 * methods, and 4 re-shows the game canvas without startGame; any other code leaves the display
	 * unchanged.
	 */
	public void startApp() {		
		if (ScreenNo == 0 ) 
		{
                    splashScreen.start(true);
                    Display.getDisplay(this).setCurrent(splashScreen);
		} 
		else if (ScreenNo == 1)
		{
                   showMainMenuScreen();
		} 
		else if (ScreenNo == 2)
		{
                   StartLevelScreen();
                }
                else if (ScreenNo == 3)
		{
                    showCreditsScreen();
		}
                 else if (ScreenNo == 4)
		{
                    
                  Display.getDisplay(this).setCurrent(gameCanvas);
                    
		}
	}

	protected void pauseApp() {
	}

        public void commandAction(Command c, Displayable d) 
        {
		// platformRequest returns true when the MIDlet must exit before the request can be served,
		// hence destroy on true and pause on false. Saving 6 first moves the stored count past 5,
		// so the next checkRateMe reads 6, stores 7 and does not prompt.
		if (c == RATEME_NOW) 
                {
                    rateMeDialog.close();
                    try 
                    {
                             boolean status = platformRequest(rateUrl); 
                             saveRateCount(6);
                             if (!status) 
                             {
                                notifyPaused();
                             } 
                             else 
                             {
                                notifyDestroyed();
                             }
                             
                    } 
                    catch (Exception e) 
                    {
                            Alert alt = new Alert(strings.get("RATE_ERROR_TITLE"));
                            alt.setString(strings.get("RATE_ERROR_MESSAGE"));
                            alt.setType(AlertType.ERROR);
                            alt.setTimeout(3000);
                            Display.getDisplay(this).setCurrent(alt,rateForm);
                    }
		
            } 
            
            else if (c == RATEME_LATER || c== RATEME_CANCEL ) 
            {
                // Resetting to 0 restarts the countdown: the next five checkRateMe calls store 1
                // to 5, and the fifth prompts again.
                rateCount = 0; 
                saveRateCount(rateCount);
                rateMeDialog.close();
            }
        }
        
        public void checkRateMe()
        {
           
                rateCount = 0;
                // A missing or empty store yields null, so the count starts from 0. The stored
                // byte is signed, so values above 127 read back negative.
                byte[] record = ResultPanel.readRecord("RameMyAppBasketball");
                if (record != null) 
                {
                    rateCount =  record[0];
                }
                rateCount++;
                 
                saveRateCount(rateCount);
                 // Only an exact match prompts, for example stored 4, read and incremented to 5,
                 // saved, then shown. The alert uses strings, RATEME_NOW, RATEME_CANCEL and
                 // rateMeDialog, all of which come from showRateForm.
                 if (rateCount == 5) 
		{
			Alert alt = new Alert(strings.get("RATE_ME_TITLE"));
			alt.setString(strings.get("RATE_ME_MESSAGE"));
			alt.setCommandListener(this);
			alt.addCommand(RATEME_NOW);
			alt.addCommand(RATEME_CANCEL);
			alt.setTimeout(Alert.FOREVER);
			rateMeDialog.show(alt);
		} 
       }
        
       /**
        * Keeps the store to a single record: if any record exists, the store is closed, deleted
        * and recreated before the byte is added. The cast keeps only the low 8 bits of value. On a
        * store error the whole store is deleted so the next read starts empty, and a second
        * failure is ignored.
        */
       private static void saveRateCount(int value) 
       {
               byte[] data = new byte[1];
               data[0] = (byte) value;
               String name = "RameMyAppBasketball";
               try 
               {
            	   RecordStore record = RecordStore.openRecordStore(name, true);
                   if (record.getNumRecords() != 0){
                   record.closeRecordStore();
                   RecordStore.deleteRecordStore(name);
                   record = RecordStore.openRecordStore(name, true);
                   }
                   record.addRecord(data, 0, data.length);
                   record.closeRecordStore();
               } 
               catch (RecordStoreException e) 
               {
                       try
                       {
                               RecordStore.deleteRecordStore(name);
                       }
                       catch (RecordStoreException ex) 
                       {
                    
                        }
               }
       }
}
