package cyratro.resource;

import cyratro.LoadingCanvas;
import cyratro.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background
{
	//declaration
	MyGameCanvas GC;
	Image BG1, BG2;
	int BGTempX1, BGTempX2, BGTempY1, BGTempY2;
	int BGmove;

	//constructor
	public Background(MyGameCanvas canvas)
	{
		GC = canvas;
	}
	
	//method which sets coordinates of background
	public void setCoordinates()
	{
		BGTempX1 = 0;
		BGTempY1 = 0;
		BGTempX2 = 0;
		// The second copy starts one full screen height above the first, e.g. -320 on a
		// 320-pixel-high canvas.
		BGTempY2 = BGTempY1 - GC.getHeight();
		BGmove = 1;
	}
		
	//method which load the images
	public void load()
	{
		try
		{
				int TempGBx = GC.getWidth();
				int TempGBy = GC.getHeight();
				// Stretched to the canvas size so one draw at (0,0) covers the whole screen; a
				// failed load leaves BG1 null.
				BG1 = LoadingCanvas.scaleImage(Image.createImage("/res/items/backgrounds/gameBG.png"), TempGBx, TempGBy);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading Background "+e);
		}
	}

	//method which draw the image on the canvas
	public void draw(Graphics g)
	{
		// An anchor of 0 is treated as TOP|LEFT.
		g.drawImage(BG1, BGTempX1, BGTempY1, 0);
	}

	//method for repeating the background; the background does not move
	public void repeat()
	{
	}
}
