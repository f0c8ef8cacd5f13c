/*
 * Shows the startup splash screen. The constructor stores the screen size in this object and in
 * Config, loads and scales the logo, main and back images, and schedules a RepaintTask every 500
 * ms. Each paint draws the logo, a red progress bar and a text line, and counts a frame. Frames 6
 * to 10 cover everything with the full-screen main image, and frame 11 cancels the timer and asks
 * the midlet for the main menu. sizeChanged compares each new size with the stored one; on a
 * mismatch paint shows a size message and stops counting frames.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FallbackScreen extends Canvas
{
    private StartupHelper font;
    private Timer timer;
    private Image logoImage;
    private static Image mainImage;
    private int screenHeight;
    private int lastHeight;
    private int screenWidth;
    private int lastWidth;
    /**
     * Half of the 100-pixel outline width, so the bar starts at screenWidth/2 - 50 and is centred.
     */
    private int barOffset = 50;
    private int progress = 0;
    private int frameCount = 0;
    private int barBottomOffset = 80;
    private int progressStep = 4;
    private int textOffset = 70;
    private ApplicationMidlet midlet;
    /**
     * Chooses between the splash sequence and the size message in paint; set by the constructor
     * and by sizeChanged.
     */
    private boolean sizeSupported = false;
    /**
     * Public and static so other screens can draw the same scaled back image after this
     * constructor has loaded it.
     */
    public static Image backImage= null;
	private int matchCount=0;
	private int mismatchCount=0;
		
    protected final void sizeChanged(int newWidth, int newHeight)
    {
		lastHeight=newHeight;
		lastWidth=newWidth;
    	// Only a size equal to the one read in the constructor counts as supported. Any other
    	// size, for example width and height swapped, switches paint to the message and requests a
    	// repaint.
    	if (screenHeight == lastHeight && screenWidth == lastWidth)
    	{matchCount++;
    		System.out.println("Hellloooooooooooooooooooooooiiiii====" +  matchCount);
    		
    		sizeSupported= true;
    	}
    	else
    	{ 	mismatchCount++;
    		System.out.println("Helllooooooooooooooooooooooojjjj====" +  screenHeight+"hellliii"+screenWidth );
    		sizeSupported = false;
    		repaint();
    	}
    }

    public FallbackScreen(ApplicationMidlet midlet)
    {
    	 // Full-screen mode is set before the size is read, so the stored size is the full-screen
    	 // one.
    	 setFullScreenMode(true);
    	 sizeSupported = true;
    	this.screenHeight = getHeight();
        this.screenWidth = getWidth();
        // Config keeps the size for screens built later, such as PolicyScreen, which copies it
        // when it is constructed.
        Config.screenHeight = getHeight();
        Config.screenWidth = getWidth();
        this.font = new StartupHelper();
        this.midlet = midlet;
        try
        {
        	System.out.println("before loading");
          // The logo is scaled to fixed fractions of the stored size; if any load fails, the
          // remaining images stay as they were.
          this.logoImage=scaleImage(Image.createImage("/res/logo.png"),(int)( 0.8333333333333334*screenWidth), (int)(0.14375*screenHeight));      
          System.out.println("before loading2");
          mainImage=Image.createImage("/res/main.png");
		  backImage=scaleImage(Image.createImage("/res/back.png"),(int)( 0.20833333333333337*screenWidth), (int)(0.075*screenHeight));
        }
        catch (Exception e)
        {
        }
        // The field starts null, so each new screen creates and owns one timer.
        if (this.timer == null)
        {
          this.timer = new Timer();
          this.timer.schedule(new RepaintTask(this), 10L, 500L);
        }
    }

    public final void paint(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        if(sizeSupported)
        {
        g.drawImage(this.logoImage, this.screenWidth / 2, this.screenHeight / 2 - 2 * this.logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 0, 0);
        // The fill width is progress * 5. progress climbs 0, 4, 8, 12, 16, 20 over frames 0 to 5,
        // so the fill reaches 100 and matches the outline drawn next.
        g.fillRect(this.screenWidth / 2 - this.barOffset, this.screenHeight - this.barBottomOffset, this.progress * 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect(this.screenWidth / 2 - this.barOffset, this.screenHeight - this.barBottomOffset, 100, 5);
        g.setColor(255, 0, 0);
        font.drawText(g, "www.gamestudio.example", this.screenWidth / 2, this.screenHeight - this.textOffset,
              5, 6);
        // Frames 0 to 4 raise progress after drawing; from frame 5 on it stays at 20.
        if (this.frameCount < 6)
        {
          if (this.progress < 20)
            this.progress += this.progressStep;
        }
        else
        {
	          if (this.frameCount>5&& this.frameCount<=10)
	          {
	          	// The main image is rescaled on every paint of frames 6 to 10 and drawn centred
	          	// over the whole screen.
	          	if(this.sizeSupported)
	          	{
	          		// for main splach screen image 
	            g.drawImage(scaleImage(mainImage,this.screenWidth,this.screenHeight), this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
	          	
	          	}
	          }
	           // At frame 11 the timer is stopped and the main menu is shown.
	           if (this.frameCount == 11)
	           {
	            if (this.frameCount > 6)
	            {
	          	  
	            	if(this.sizeSupported)
	            	{
	            		if (timer != null) {
	            	          timer.cancel();
	            	          timer = null;
	            	          
	            			}
	            			else
	            			{
	            				repaint();
	            			}	  		
	            		}
	            // The main menu is requested on frame 11, after the timer has been cancelled.
	            this.midlet.showMainMenuScreen();           
	            }
	          }
        }
        // Only counted in the supported branch, so the sequence pauses while the size is
        // unsupported and resumes when it matches again.
        this.frameCount += 1;
        }
        else if(sizeSupported == false)
        {
        	g.setColor(255, 255, 255);
            // Uses the last reported size, not the stored one, so the message is centred on the
            // current screen.
            g.fillRect(0, 0, lastWidth, lastHeight);
        	 g.drawImage(this.logoImage, lastWidth / 2, lastHeight / 2 - 2 * this.logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
             g.setColor(0, 0, 0);
             g.drawString("SIZE NOT SUPORTED.", lastWidth/2, lastHeight/2,
                       Graphics.HCENTER | Graphics.TOP);
        	
        }
    }

    protected final void pointerPressed(int x, int y)
    {
    }

    protected final void keyPressed(int keyCode)
    {
    }
    
    // Bilinear scaling with 1/16 pixel fixed-point source coordinates.
    public static Image scaleImage(Image sourceImage, int newWidth, int newHeight)
	{
		// Reads every source pixel as packed ARGB, one int per pixel, row by row.
		int[] sourcePixels = new int[sourceImage.getHeight() * sourceImage.getWidth()];
		sourceImage.getRGB(sourcePixels, 0, sourceImage.getWidth(), 0, 0, sourceImage.getWidth(), sourceImage.getHeight());
		
		int[] destinationPixels = new int[newWidth * newHeight];

		// Largest fixed-point x, so the right neighbour srcX[0] + 1 never passes the last column.
		int sourceWidth_16 = (sourceImage.getWidth() - 1) << 4;
		int[] xMap = new int[newWidth];
		for(int i = 0; i < newWidth; i++)
		{
			// Maps the centre of destination pixel i to a source position in sixteenths: 16 * ((i
			// + 0.5) * srcW / newW - 0.5). For srcW 4 and newW 2, i = 0 gives 8 (x 0.5) and i = 1
			// gives 40 (x 2.5), clamped to [0, sourceWidth_16].
			xMap[i] = (((i << 1) + 1) * sourceImage.getWidth() << 3) / newWidth - 8;
			if (xMap[i] < 0)
				xMap[i] = 0;
			else if (xMap[i] > sourceWidth_16)
						xMap[i] = sourceWidth_16;
		}
		int sourceHeight = sourceImage.getHeight();
		int[] yMap = new int[newHeight];
		int sourceHeight_16_1 = (sourceHeight - 1) << 4;
		int y;
		for(y = 0; y < newHeight; y++)
		{
			yMap[y] = (((y << 1) + 1) * sourceHeight << 3) / newHeight - 8;
			if (yMap[y] < 0)
				yMap[y] = 0;
			else if (yMap[y] > sourceHeight_16_1)
				yMap[y] = sourceHeight_16_1;
		}
		int[] srcX = new int[2];
		int[] srcY = new int[2];
		int[] weightX = new int[2];
		int[] weightY = new int[2];
		for (y = 0; y < newHeight; y++)
		{
			// Integer part picks the upper row; the 4-bit fraction weights the lower row and 16
			// minus it the upper one.
			srcY[0] = yMap[y] >>> 4;
			weightY[1] = yMap[y] & 0xF;
			weightY[0] = 16 - weightY[1];
			// With a zero fraction the second row repeats the first; its weight is 0, so it is
			// skipped below.
			srcY[1] = weightY[1] == 0 ? srcY[0] : srcY[0] + 1;
			for (int x = 0; x < newWidth; x++)
			{
				srcX[0] = xMap[x] >>> 4;
				weightX[1] = xMap[x] & 0xF;
				weightX[0] = 16 - weightX[1];
				srcX[1] = weightX[1] == 0 ? srcX[0] : srcX[0] + 1;
				int weightsSum = 0;
				int outAlpha = 0;
				int alphaWeightSum = 0;
				int redSum = 0;
				int greenSum = 0;
				int blueSum = 0;
				
				for (int cornerY = 0; cornerY < 2; cornerY++)
				{
					for (int cornerX = 0; cornerX < 2; cornerX++)
					{
						// Corner weights multiply to at most 256. Corners with zero weight are
						// never read, which keeps index + 1 inside the array at the clamped edge.
						if (weightY[cornerY] != 0 && weightX[cornerX] != 0)
						{
							
							int cornerWeight = weightX[cornerX] * weightY[cornerY];
							weightsSum += cornerWeight;
							int sourcePixel = sourcePixels[srcX[cornerX] + srcY[cornerY] * sourceImage.getWidth()];
							
							int sourceAlpha = sourcePixel >>> 24;
							// Transparent pixels add to weightsSum but not to the colour sums, so
							// they lower the output alpha without pulling the colour toward black.
							if (sourceAlpha != 0)
							{
								int weightedAlpha = sourceAlpha * cornerWeight;
								alphaWeightSum += weightedAlpha;
								int sourceRed = sourcePixel >>> 16 & 0xFF;
								int sourceGreen = sourcePixel >>> 8 & 0xFF;
								int sourceBlue = sourcePixel & 0xFF;
								// Colour is weighted by alpha times corner weight. The largest sum
								// is about 255 * 256 * 255 * 4, which fits in an int.
								redSum += weightedAlpha * sourceRed;
								greenSum += weightedAlpha * sourceGreen;
								blueSum += weightedAlpha * sourceBlue;
							}
						}
					}
				}
				// When all four corners are transparent, the pixel stays 0, fully transparent
				// black.
				if (alphaWeightSum > 0) {
					outAlpha = alphaWeightSum / weightsSum;
					redSum /= alphaWeightSum;
					greenSum /= alphaWeightSum;
					blueSum /= alphaWeightSum;
				}
				// Each channel is a weighted average of 0 to 255 values, so it fits its 8 bits
				// without masking.
				destinationPixels[x + y * newWidth] = outAlpha << 24 | redSum << 16 | greenSum << 8 | blueSum;
			}
		}
		// Passing true keeps the computed alpha channel in the new image.
		Image destinationImage = Image.createRGBImage(destinationPixels, newWidth, newHeight, true);
		return destinationImage;
	}

 }
