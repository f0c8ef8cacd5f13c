/*
 * Hosts the game and draws it in one of three states, game, full-screen ad or result, chosen by
 * the static state field. Painting, key presses and pointer presses are all routed by that field.
 * startGame resets the board and item manager, picks the ad state when an ad image exists, and
 * starts a GameTickTask timer plus the result panel's timer; stopGame stops the board and cancels
 * the tick timer. sizeChanged compares each size with the one read at construction. While
 * orientationOk is false, paint shows only a message and input is ignored. Several static flags
 * are shared with other classes.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameBoard;
import unnamed.GameEngine;
import unnamed.ItemManager;

public final class GameCanvas extends Canvas
{
	/**
	 * Tick timer created by startGame and cancelled by stopGame.
	 */
	private  Timer timer = null;
	/**
	 * The constructor reads the size once full-screen mode is set: the host keeps the first size
	 * a canvas reads.
	 */
	private int initHeight;
	private int initWidth;
	
    /**
     * 20 when the screen height is 240 or less, otherwise 10. The header line sits at 50 -
     * headerOffset, for example y 30 on a 240-high screen.
     */
    public int headerOffset;
    public int selection;
    public int itemCount;
    /**
     * Static and shared; while false, paint shows only the orientation message and all key and
     * pointer input is dropped.
     */
    static public boolean orientationOk=false;
    static public boolean levelComplete = false;
    static public boolean gameLost = false;
    static public boolean paused = false;
    static public boolean readyToStart = false;
    public ApplicationMidlet midlet;
    public Image backButtonImage;
    public Image levelUpImage;
    public int selectionLimit;
    public int defaultSelection;
    /**
     * Holds one of STATE_GAME, STATE_AD or STATE_RESULT. These constants are plain statics
     * compared by value.
     */
    public static int state;
    public static int STATE_GAME = 1;
    public static int STATE_AD = 2;
    public static int STATE_RESULT = 3;
    public static boolean showFullAd = false;
    public boolean doubleJumpLevel = false;
    public static int doubleJumpState;
    public GameEngine engine;
    public int totalScore;
    /**
     * False while a level is played; true once the result panel is up.
     */
    public static boolean inputEnabled = false;
    FullScreenAd fullScreenAd;
    /**
     * With both true, startGame sets defaultSelection to 0 and selectionLimit to itemCount + 1.
     */
    private boolean[] toggles = { true, true };
    private Image readyImage;
    private Image gameOverImage;
    public int highScore;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Image pauseImage;
    public Image offImage;
    public Image lostImage;
    public boolean gameOver = false;
    public boolean showHelp = false;
    public GameBoard board;
    public SoundPlayer soundPlayer;
    private int phase = 0;
    public ResultPanel scorePanel;
    public ItemManager itemManager;
    private ResultPanel resultPanel;

    @Override
    protected final void sizeChanged(int w, int h) {
    	// Only a change in both dimensions clears the flag, and only an exact match sets it. A
    	// size that differs in just one dimension leaves the flag as it was.
    	if(w != initWidth && h!=initHeight)
    	{
    		orientationOk=false;
    	}
    	else if(w == initWidth && h==initHeight)
    	{
    		orientationOk=true;
    	}
    }
    public GameCanvas(ApplicationMidlet midlet)
    {
    	setFullScreenMode(true);
    	this.midlet = midlet;
    	// Set true before the size is read, so a freshly built canvas starts in the normal
    	// display.
    	orientationOk=true;
    	initHeight=getHeight();
    	initWidth=getWidth();
       if(initHeight<=240)
       {
    	  headerOffset=20;
       }
       else
       { 
    	   headerOffset=10;
       }
        this.board = new GameBoard(this);
        this.engine = new GameEngine(this);
        this.soundPlayer = new SoundPlayer();
        this.fullScreenAd = new FullScreenAd(midlet);
        try
        {
          // The back and off images are 30 - headerOffset high, that is 10 or 20 pixels.
          this.backButtonImage = FallbackScreen.scaleImage(Image.createImage("/res/back.png"),(int)( 0.20833333333333337*initWidth), 30-headerOffset);
          this.readyImage = FallbackScreen.scaleImage(Image.createImage("/res/item/ready.png"), (int)(initWidth * 0.8333333333333334),(int)( initHeight * 0.3125));
          this.pauseImage = FallbackScreen.scaleImage(Image.createImage("/res/item/pause.png"), this.initWidth, (int)( this.initHeight * 0.3125));
          this.gameOverImage = FallbackScreen.scaleImage(Image.createImage("/res/item/gameover.png"),(int)( this.initWidth * 0.8333333333333334), (int)(this.initHeight * 0.375));
          this.offImage = FallbackScreen.scaleImage(Image.createImage("/res/item/OFF.png"),(int)(this.initWidth * 0.16666666666666663),30-headerOffset);
          this.levelUpImage = FallbackScreen.scaleImage(Image.createImage("/res/item/LevelUp.png"),(int)( this.initWidth * 0.8333333333333334), (int)(this.initHeight * 0.3125));
          this.lostImage = FallbackScreen.scaleImage(Image.createImage("/res/item/lost.png"), (int)(this.initWidth * 0.8333333333333334), (int)(this.initHeight * 0.3125));
        }
        catch (Exception e) {
        	  // On a failed load the remaining images stay null.
        	  System.out.println("Exception= " + e);
        }
        
        // The ad is sized from the stored size, so it matches the layout used in paint.
        this.fullScreenAd.init(this.initWidth, this.initHeight);
        // Two ResultPanel objects are built; paint, input, reset and startTimer all use
        // resultPanel, not scorePanel.
        this.scorePanel = new ResultPanel(this);
        this.itemManager = new ItemManager(this);
        this.resultPanel = new ResultPanel(this);
      }

    public final void startGame()
    {
    	// The field is cleared first, so the check below creates a new timer on every call.
    	timer= null;
    	// Starts in the ad state whenever FullScreenAd holds an image, otherwise straight in the
    	// game.
    	if(FullScreenAd.adImage==null)
    	 {
    		 state = STATE_GAME;
    	 }
    	 else
    	 {
    		 state = STATE_AD;
    	 }
    	
        this.selection = 1;
        this.itemCount = 1;
        this.board.level = 1;
        this.board.score = 0;
        this.board.reset();
        this.itemManager.reset();
        paused = false;
        gameLost = false;
        if (this.toggles[0])
          this.defaultSelection = 0;
        else
          this.defaultSelection = 1;
        // With itemCount 1 and toggles[1] true, selectionLimit is 2.
        if (this.toggles[1])
          this.selectionLimit = (this.itemCount + 1);
        else
          this.selectionLimit = this.itemCount;
        if (timer == null)
        {
          this.timer = new Timer();
          // Runs a GameTickTask on this canvas after 50 ms, then every 40 ms.
          this.timer.schedule(new GameTickTask(this), 50L, 40L);
        }
        this.resultPanel.reset();
        this.resultPanel.startTimer();
        this.board.start();
        // Shows the ready overlay in paint; the pause overlay stays hidden while this is true.
        readyToStart = true;
        this.gameOver = false;
        this.phase = 2;
      }
    protected final void hideNotify()
    {
        super.hideNotify();
        
    }
    protected final void showNotify()
    {
        super.showNotify();
    }
    @Override
    public final void paint(Graphics g)
    {
    	if(orientationOk)
    	{
        if (state == STATE_GAME)
        {
            g.drawImage(CreditsScreen.backgroundImage, 0,0,Graphics.LEFT|Graphics.TOP);
        // Runs on every game-state paint, so the stored high score is checked once per frame.
        updateHighScore();
        board.paint(g);
        drawSelection(g);
        // The score bar is centred on the line 50 - headerOffset.
        g.drawImage(board.scoreBar, 0, 50-headerOffset-board.scoreBar.getHeight()/2, Graphics.TOP | Graphics.LEFT);
        g.setColor(0, 0, 0);
        g.setFont(font);
        g.drawString("" + board.score, (int)(0.2*initWidth), 50-headerOffset-board.scoreBar.getHeight()/2+(int)(0.025*initHeight), Graphics.TOP | Graphics.LEFT);
        g.drawString("" + highScore, (int)(0.9*initWidth), 50-headerOffset-board.scoreBar.getHeight()/2+8, Graphics.TOP | Graphics.RIGHT);
        if (readyToStart)
          g.drawImage(readyImage, initWidth / 2,initHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        if ((!readyToStart) && paused)
          g.drawImage(pauseImage, initWidth/ 2, initHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
        // The game-over overlay is drawn after ready and pause, so it lies on top of them.
        if (gameOver)
          g.drawImage(gameOverImage, initWidth/ 2, initHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
        // Anchors the back button's top-left so its bottom-right corner meets the screen's
        // bottom-right corner.
        g.drawImage(backButtonImage, initWidth
                 - backButtonImage.getWidth(), -backButtonImage.getHeight()
                 + initHeight, Graphics.LEFT | Graphics.TOP);
        }
        else if (state == STATE_RESULT)
        {
        	g.drawImage(CreditsScreen.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            this.resultPanel.paint(g);
        }
        else if (state == STATE_AD)
        {
        	g.drawImage(CreditsScreen.backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
            this.fullScreenAd.paint(g);
        }
      }
    	else
    	{
    		// Centres the message on the current size, not the stored one.
    		int width=getWidth();
   		    int height=getHeight();
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", width/2,55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported",  width/2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to",  width/2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation",  width/2, 115, Graphics.TOP | Graphics.HCENTER);
    	}
    }
    protected final void keyPressed(int keyCode)
    {
    	if(orientationOk)
    	{
        	  if (state == STATE_GAME)
              {
                  this.board.keyPressed(keyCode);
              }
        	  else if (state == STATE_AD)
               {
                 this.fullScreenAd.handleKey(keyCode);
               }
               else if (state == STATE_RESULT)
               {
                 this.resultPanel.keyPressed(keyCode);
               }
    	}
      }
    protected final void keyReleased(int keyCode)
    {
    }

    private void updateHighScore()
    {
      // Reads the stored high score; an empty record counts as 0.
      String stored = RecordStoreUtil.readRecord("HighScore");
      if (stored.length() == 0)
      {
        this.highScore = 0;
      }
      else
      {
        try
        {
          // A value that does not parse leaves highScore at its previous value.
          this.highScore = Integer.parseInt(stored);
        }
       catch (NumberFormatException e) {
          }
      }
      // Example: stored 120 and score 80 returns early; score 150, or any score while the stored
      // value is 0, overwrites it. An equal score is written again, so the record is rewritten on
      // each paint while the current score leads.
      if ((this.highScore > this.board.score) && (this.highScore != 0))
        return;
      this.highScore = this.board.score;
      String scoreText = this.highScore + "";
      RecordStoreUtil.writeRecord("HighScore", scoreText);
    }

    private void drawSelection(Graphics g)
    {
      try
      {
        // Selection 0 underlines the top banner, whose bottom edge sits on the header line.
        if (this.selection == 0)
        {
          g.setColor(0, 255, 0);
          g.fillRect(0, (50-headerOffset)+2,MainCanvas.adBannerImage.getWidth(), 2);
          System.out.println("Helllo down seletion");
        }
        // With itemCount 1, selection 2 underlines the bottom banner, two pixels above its top
        // edge.
        if (this.selection == this.itemCount + 1)
        {
          g.setColor(0, 255, 0);
          g.fillRect(0, (this.initHeight - 50-2)+headerOffset, MainCanvas.adBannerImage.getWidth(), 2);
          System.out.println("Helllo down seletion");
        }
        // The top banner's bottom edge and the bottom banner's top edge are placed by
        // headerOffset, matching the underline positions.
        g.drawImage(MainCanvas.adBannerImage, 0,50-headerOffset, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(MainCanvas.adBannerImage, 0, this.initHeight - 50+headerOffset, Graphics.TOP | Graphics.LEFT);
      }
      catch (Exception e) {
      }
    }

   
  public final void refresh()
  {
    // Repaints and waits for the paint to finish before returning.
    repaint();
    serviceRepaints();
  }
  public final void stopGame()
  {
	  // In game state the main menu is shown before the board stops and the timer is cancelled.
	  if(state==STATE_GAME)
	  {
		  midlet.showMainMenuScreen();
	  }
	  board.stop();
      // After the first call the field is null, so a repeated call skips the cancel.
      if (timer != null) {
        
    	  timer.cancel();
          timer = null;
  	}
  }
   

  protected final void pointerPressed(int x, int y)
  {
	  if(orientationOk)
	  {
	   // Pointer presses follow the same routing as keys, and only while orientationOk is true.
	   if (state == STATE_GAME)
      {
        this.board.pointerPressed(x, y);
      }
      else if (state == STATE_AD)
      {
        this.fullScreenAd.handlePointer(x, y);
      }
      else if (state == STATE_RESULT)
      {
        this.resultPanel.pointerPressed(x, y);
      }
	}
  }

  protected final void pointerReleased(int x, int y)
  {
  }
  }
