/*
 * Draws the disclaimer page inside MainCanvas: wrapped text, the shared back image in the
 * bottom-right corner, and yellow separator lines when ad images exist. Key and pointer presses
 * either return the owner to its menu state or open MainCanvas.adUrl through the midlet. While the
 * owner's adOpen flag is set, painting and keys go to the game canvas's full-screen ad instead.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PolicyScreen
{
  public MainCanvas owner;
  /**
   * Copied from Config when this object is constructed; later changes to Config are not seen.
   */
  int screenHeight = Config.screenHeight;
  private int screenWidth = Config.screenWidth;
  private int lineIndex;
  private int textY;
  private String disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
  private String[] lines;
  private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  public PolicyScreen(MainCanvas owner)
  {
    this.owner = owner;
  }

  final void paint(Graphics g)
  {
	  // While an ad is open, painting and keys go to the game canvas's full-screen ad.
	  if(!this.owner.adOpen)
	  {
		  g.setColor(0, 0, 0);
		  g.drawImage(FallbackScreen.backImage, this.screenWidth - FallbackScreen.backImage.getWidth(), this.screenHeight - FallbackScreen.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);

		  // Wrapped again on every paint to the full screen width.
		  this.lines = HelpScreen.wrapText(this.disclaimerText, this.font, this.screenWidth);
		  // Text starts at 60 - MainCanvas.topOffset, and each line moves down by one font height.
		  this.textY = (60 - MainCanvas.topOffset);
          this.lineIndex = 0;
          g.setFont(this.font);
          while (this.lineIndex < this.lines.length)
          {
                  g.drawString(this.lines[this.lineIndex], 2, this.textY, 0);
                  this.textY += this.font.getHeight();
                  this.lineIndex += 1;
            }
          try
          {
            // Separator lines mark the top and bottom ad areas, drawn only when the matching image
            // is present.
            if (MainCanvas.adImage != null)
            {
            	g.setColor(246, 234, 46);
                g.fillRect(0, 50-MainCanvas.topOffset, this.screenWidth, 2);
              
            }
            if (MainCanvas.adBannerImage != null)
            {
            	g.setColor(246, 234, 46);
             	g.fillRect(0, this.screenHeight -50- 2 + MainCanvas.topOffset, this.screenWidth, 2);
            }
          }
          catch (Exception e)
          {
          }
  	  }
  	 else if(this.owner.adOpen)
 
  	 {
           this.owner.midlet.gameCanvas.fullScreenAd.paint(g);
  	 }
  }

  protected final void handleKey(int keyCode)
  {
	  if(!this.owner.adOpen)
	  {
		  switch (keyCode)
		  {
		  case -7:
			  // Key -7 switches the owner back to its menu state.
			  this.owner.currentState = this.owner.stateMenu;
			  break;
		  case -5:
			  try
			  {
				  // Key -5 asks the midlet to open MainCanvas.adUrl and then reaches the cases
				  // below, which return. Any other key is ignored.
				  this.owner.midlet.platformRequest(MainCanvas.adUrl);
			  }
			  catch (Exception e)
			  {
				  System.out.println("Add");
			  }

		  case -6:
		  case -1:
		  case -2:
			  return;
		  }
	  }
	  else if(this.owner.adOpen)
	  {
		  this.owner.midlet.gameCanvas.fullScreenAd.handleKey(keyCode);
	  }

  }

protected final void handlePointer(int x, int y)
  {
                
	if(!this.owner.adOpen)
	{
		// A press in the bottom 50-pixel strip, outside the back image's corner, acts as key -5.
		if(((x>0&&x<screenWidth-0)&&(y>screenHeight-50&&y<screenHeight-FallbackScreen.backImage.getHeight()))
				||((x>0&&x<screenWidth-FallbackScreen.backImage.getWidth())&&(y>screenHeight-50&&y<screenHeight)))
		{
			  handleKey(-5);
		}
		else if((x>0&&x<screenWidth-0)&&(y>0&&y<50))
		{
			  
			// A press in the top 50-pixel strip also acts as key -5.
			handleKey(-5);
		}
		else if(x>screenWidth-FallbackScreen.backImage.getWidth() && y>screenHeight-FallbackScreen.backImage.getHeight())
		{
			// A press on the back image in the bottom-right corner returns the owner to its menu
			// state.
			this.owner.currentState = this.owner.stateMenu;
		}
		  
	}
	    
	  
	  
  }

  /**
   * This page acts on the press; its release does nothing.
   */
  protected final void handleRelease(int x, int y)
  {
  }
}
