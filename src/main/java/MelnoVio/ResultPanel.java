/*
 * Draws and drives the end-of-level score panel of GameCanvas. The constructor scales the plate
 * and three button images to the canvas. reset lays them out and starts a timer running DrawTask.
 * paint draws the two ad banners, the highlight, the plate with the level and total scores, and
 * the buttons. Selection indices 0 to 4 stand for top ad, restart, next level, menu and bottom ad.
 * Keys move through these indices and fireSelected acts on them, while pointerPressed hit-tests
 * the same areas. Button actions stop the timer and the game, may advance and save LevelScreen
 * progress, and switch screens through the midlet. The static readRecord is also used by
 * ApplicationMidlet.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ResultPanel {

    GameCanvas gameCanvas;
    //
    private Image plateImage, restartImage, nextLevelImage,menuImage;
    //
    private Font font;
    //
    private int restartX, plateX, plateY, buttonY,nextX,nextY,menuX,menuY,canvasHeight,canvasWidth;
    
    /**
     * Current highlight: 0 top ad, 1 restart, 2 next level, 3 menu, 4 bottom ad.
     */
    private int selectedButton;
    /**
     * Selection range.
     */
    private int selectionMin, selectionMax;
    private int adOffset;
    /**
     * Timer for the panel's periodic task.
     */
    private Timer timer;

    public ResultPanel(GameCanvas gc) {
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        selectedButton = 1;
        gameCanvas = gc;
         canvasHeight = gameCanvas.getHeight();
         canvasWidth = gameCanvas.getWidth();
     // On canvases shorter than 240 px both 50 px ad bands shrink by 15 px. For a height of 220,
     // the top band ends at y 35 and the bottom band starts at 220 - 50 + 15 = 185.
     if(canvasHeight < 240){
       adOffset = 15;  
     }else{
     adOffset = 0;
     }

        try {
            // Sizes follow the canvas: the plate is half the width by 40% of the height, and each
            // button a sixth by an eighth. On 240x320 the plate is 120x128 and each button 39x40.
            // reset reads these sizes, so it needs the images loaded.
            plateImage = FallbackScreen.scaleImage(Image.createImage("/res/item/ScorePlate.png"), (int) (canvasWidth * 0.5), (int) (canvasHeight * 0.4));
            restartImage =  FallbackScreen.scaleImage(Image.createImage("/res/item/Restart.png"), (int) (canvasWidth * 0.16666), (int) (canvasHeight * 0.125));
            nextLevelImage = FallbackScreen.scaleImage(Image.createImage("/res/item/nextLevel.png"), (int) (canvasWidth * 0.16666), (int) (canvasHeight * 0.125));
            menuImage = FallbackScreen.scaleImage(Image.createImage("/res/item/menu.png"), (int) (canvasWidth * 0.16666), (int) (canvasHeight * 0.125));
        } catch (IOException ioException) {
            System.out.println("Exception in ScorePalate= " + ioException);
        }
    }

    /**
     * Must run before paint or input, since it sets every position. The three buttons sit side by
     * side from the plate's left edge, directly above the bottom ad band, and the plate sits on
     * top of them. On 240x320: plateX 60, button x values 60, 99 and 138, buttonY 320 - 50 - 40 =
     * 230, plateY 230 - 128 = 102.
     */
    final void reset() {
        selectedButton = 1;
        plateX = canvasWidth / 2 - plateImage.getWidth() / 2;
        restartX = plateX;
        nextX = restartX + nextLevelImage.getWidth();
        menuX = restartX + 2 * nextLevelImage.getWidth();
        

        // Each showing of the panel restarts redrawing; startTimer does nothing while a timer is
        // already running.
        startTimer();
        buttonY = (canvasHeight-50+adOffset)-restartImage.getHeight();
        nextY=buttonY;
        menuY =  buttonY;
        
        plateY = menuY - plateImage.getHeight();
        selectionMin = 0;
        selectionMax = 4;
    }

    // ResultPanel Function calls to paint the complete score board.
    protected final void paint(Graphics g) {
        
         // The ad drawing is wrapped in a try, so a null banner image, on which drawImage throws,
         // does not stop the plate, scores and buttons below from being drawn.
         try{
             //show green line under the top ad when it is selected.
          if(selectedButton == 0){
        g.setColor(0, 255, 0);
        g.fillRect(0, 50-adOffset, MainCanvas.adImage.getWidth()  , 2);
        }
          //show green line above the bottom ad when it is selected.
           if(selectedButton == 4){
        g.setColor(0, 255, 0);
        g.fillRect(0, canvasHeight-50-2+adOffset, MainCanvas.adBannerImage.getWidth()  , 2);
        }
         // highlight the restart button.
          if (selectedButton == 1) {

            // Highlights are filled before the images are drawn, so each button image covers the
            // fill except a 2 px rim along its top and left.
            g.setColor(0, 255, 0);
            g.fillRect(restartX - 2, buttonY - 2, restartImage.getWidth() + 2, restartImage.getHeight() + 2);

        }
          // highlight the next level button.
           if (selectedButton == 2) {

            g.setColor(0, 255, 0);
            g.fillRect(nextX - 2, nextY - 2, nextLevelImage.getWidth() + 2, nextLevelImage.getHeight() + 2);

        }
            // highlight the menu button.
           if (selectedButton == 3) {

            g.setColor(0, 255, 0);
            g.fillRect(menuX - 2, menuY - 2, menuImage.getWidth() + 2, menuImage.getHeight() + 2);

        }        

            // The top banner is anchored by its bottom edge at the band limit and the bottom
            // banner by its top edge, so each grows toward its screen edge.
            g.drawImage(MainCanvas.adImage, 0, 50 - adOffset, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(MainCanvas.adBannerImage, 0, (canvasHeight - 50) + adOffset, Graphics.TOP | Graphics.LEFT);
        }catch(Exception e){
             
        }
        
        g.drawImage(plateImage, plateX, plateY, Graphics.LEFT | Graphics.TOP);
        // Draw result on panel
        g.setColor(0, 0, 0);
        g.setFont(font);
        // Score positions are fractions of the canvas measured from the plate corner. On 240x320
        // the level score starts 72 px right and 24 px down, and the total 76 px right and 51 px
        // down.
        g.drawString("" + gameCanvas.board.score, plateX + (int) (canvasWidth * 0.3), plateY + (int) (canvasHeight * 0.075), Graphics.LEFT | Graphics.TOP);
        g.drawString("" + gameCanvas.totalScore, plateX + (int) (canvasWidth * 0.32), plateY + (int) (canvasHeight * 0.16), Graphics.LEFT | Graphics.TOP);

        // Draw button to chose action-------------------------------------------
        g.drawImage(restartImage, restartX, buttonY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(nextLevelImage, nextX, nextY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuImage, menuX, menuY, Graphics.LEFT | Graphics.TOP);

    }

    /**
     * Pointer pressed event.
     */
    protected final void pointerPressed(int pointerX, int pointerY) {
        //Check the bottom ad
        if (pointerY > ((canvasHeight-50)+adOffset) && pointerX > 0) {
                // Ad areas are tested before the buttons and return early; both open siteUrl, and
                // a failed request is ignored.
                System.out.print("Adds Result Screen");
                selectedButton = 4;
                try {
                    gameCanvas.midlet.platformRequest(MainCanvas.siteUrl);
                } catch (Exception e) {
                }
                
                return;
            }
        //Check the top ad
        if (pointerY > 0 && pointerY <  (50-adOffset)) {
                System.out.print("Adds Result Screen");
                selectedButton = 0;
                try {
                    gameCanvas.midlet.platformRequest(MainCanvas.siteUrl);
                } catch (Exception e) {
                }
            return;
        }
        // Hit tests use strict bounds, so a tap exactly on an image edge misses.
        if (pointerX > restartX && pointerX < (restartX + restartImage.getWidth())) {
            if (pointerY > buttonY && pointerY < (buttonY + restartImage.getHeight())) {
                selectedButton = 1;
                gameCanvas.stopGame();
                stopTimer();

               // Restart replays a lost level. For a completed level it also raises currentLevel
               // by one, up to 3, and saves before starting. When neither flag is set it only
               // stops the game and the timer.
               if(gameCanvas.gameLost){
               gameCanvas.midlet.showGameScreen();
               }
               else if(gameCanvas.levelComplete){
                stopTimer();
               gameCanvas.stopGame();
                selectedButton = 2;
                if(LevelScreen.currentLevel < 3){
                 LevelScreen.currentLevel++;
                 LevelScreen.saveProgress();
               }
                      gameCanvas.midlet.showGameScreen();
               }
               
            }
            
        }else if (pointerX > nextX && pointerX < (nextX + nextLevelImage.getWidth())) {
            if (pointerY > nextY && pointerY < (nextY + nextLevelImage.getHeight())) {
                 if(!gameCanvas.gameLost){
                if(gameCanvas.levelComplete){
                stopTimer();
                gameCanvas.stopGame();
                selectedButton = 2;
                   // Next acts only for a completed level. When currentLevel is at most 2,
                   // currentLevel and unlockedLevel both become the next level (2 gives 3),
                   // progress is saved and the game starts. Otherwise it opens the level screen
                   // without changing either value.
                   if(LevelScreen.currentLevel <= 2){
                 LevelScreen.unlockedLevel = ++LevelScreen.currentLevel;
                 LevelScreen.saveProgress();

                      gameCanvas.midlet.showGameScreen();
                 }else{
                   gameCanvas.midlet.StartLevelScreen();
                 }
               }
                }
            }
        }else if (pointerX > menuX && pointerX < (menuX + menuImage.getWidth())) {
            if (pointerY > menuY && pointerY < (menuY + menuImage.getHeight())) {
               
               // Menu opens the level screen; a completed level is first advanced and saved, as
               // with next.
               if(gameCanvas.gameLost){
               stopTimer();
               gameCanvas.stopGame();
               gameCanvas.midlet.StartLevelScreen();
               }
               else if(gameCanvas.levelComplete){
               stopTimer();
               gameCanvas.stopGame();
                selectedButton = 2;
                 if(LevelScreen.currentLevel <= 2){
                 LevelScreen.unlockedLevel = ++LevelScreen.currentLevel;
                 LevelScreen.saveProgress();
               }
                      gameCanvas.midlet.StartLevelScreen();
               }
            }
        } 
    }

        /**
     * Key pressed event.
     */
    protected final void keyPressed(int keyCode) {
        if (GameCanvas.inputEnabled) {
        // device key codes: -5 select, -4 right, -3 left, -2 down, -1 up
        switch (keyCode) {
            case -5:
                fireSelected();
                break;
            case -3:
            case -1:
                selectPrevious();
                break;
            case -4:
            case -2:
                selectNext();
                break;
        }
        }
    }

    //
    /**
     * Selects previous.
     */
    private void selectPrevious() {
        // Wraps from 0 to selectionMax, so moving up from the top ad lands on the bottom ad.
        selectedButton -= 1;
        if (selectedButton < 0) {
            selectedButton = selectionMax;      
        }
    }

    /**
     * Selects next.
     */
    private void selectNext() {
        // Wraps past selectionMax back to 0, so 4 goes to the top ad.
        selectedButton += 1;
        if (selectedButton > selectionMax) {
            selectedButton = 0;
        }
    }

    /**
     * Fires the current selection.
     */
    private void fireSelected() {
        if (selectedButton == 0) {
                System.out.print("Adds Result Screen");
               try {
                    gameCanvas.midlet.platformRequest(MainCanvas.siteUrl);
                } catch (Exception e) {
                }
        } else if (selectedButton == 1) {
               
                gameCanvas.stopGame();
                stopTimer();

               if(gameCanvas.gameLost){
               gameCanvas.midlet.showGameScreen();
               }
               else if(gameCanvas.levelComplete){
                stopTimer();
               gameCanvas.stopGame();
                selectedButton = 2;
                if(LevelScreen.currentLevel < 3){
                 LevelScreen.currentLevel++;
                 LevelScreen.saveProgress();
               }
                      gameCanvas.midlet.showGameScreen();
               }
            //
        } else if (selectedButton == 2) {
            
            if(!gameCanvas.gameLost){
                if(gameCanvas.levelComplete){
                stopTimer();
                gameCanvas.stopGame();
                selectedButton = 2;
                   if(LevelScreen.currentLevel <= 2){
                 LevelScreen.unlockedLevel = ++LevelScreen.currentLevel;
                 LevelScreen.saveProgress();

                      gameCanvas.midlet.showGameScreen();
                 }else{
                   gameCanvas.midlet.StartLevelScreen();
                 }
               }
                }
        }else if (selectedButton == 4) {
               System.out.print("Adds Result Screen");
              try {
                    gameCanvas.midlet.platformRequest(MainCanvas.siteUrl);
                } catch (Exception e) {
                }
        } else if (selectedButton == 3) {
            
            if(gameCanvas.gameLost){
               stopTimer();
               gameCanvas.stopGame();
               gameCanvas.midlet.StartLevelScreen();
               }
               else if(gameCanvas.levelComplete){
               stopTimer();
               gameCanvas.stopGame();
                selectedButton = 2;
                 if(LevelScreen.currentLevel <= 2){
                 LevelScreen.unlockedLevel = ++LevelScreen.currentLevel;
                 LevelScreen.saveProgress();
               }
                      gameCanvas.midlet.StartLevelScreen();
               }
        }
    }

    /**
     * Starts the panel timer.
     */
    final void startTimer() {
        // The null check stops a second call from scheduling another task while one is running.
        if (timer == null) {
            timer = new Timer();
            // Runs DrawTask every 20 ms after a 50 ms delay; stopTimer cancels it and
            // clears the field so it can be started again.
            timer.schedule(new DrawTask(this), 50, 20);
        }
    }

    /**
     * Stops the timer.
     */
    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so clearing the field lets startTimer create a
            // fresh one next time.
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * Leaves every field unset; paint, reset and input need the GameCanvas constructor.
     */
    public ResultPanel(){}
    
    /**
	 * Return the first record's bytes from a saved recordStore.
	 *
	 * @param name
	 *            the recordStore name
	 * @return
	 */
	public static byte[] readRecord(String name) {
		byte[] data = null;
		RecordStore recordStore = null;
		try {
			// Opening with create true turns a missing store into an empty one, so the method
			// returns null instead of throwing.
			recordStore = RecordStore.openRecordStore(name, true);
			if (recordStore.getNumRecords() > 0) {
				// With no filter or comparator the enumeration order is implementation-defined, so
				// "first" is only certain when the store holds one record, which saveRateCount
				// maintains for the rating store.
				RecordEnumeration re = recordStore.enumerateRecords(null, null,
						false);
				try {
					if (re.hasNextElement()) {
						data = re.nextRecord();
					}
				} finally {
					// The enumeration is destroyed and the store closed in finally blocks even if
					// reading fails; store errors are swallowed and yield null.
					re.destroy();
				}
			}
		} catch (RecordStoreException e) {
		} finally {
			if (recordStore != null) {
				try {
					recordStore.closeRecordStore();
				} catch (RecordStoreException e) {
				}
			}
		}
		return data;
	}
}
