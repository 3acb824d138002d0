package cyratro.resource;

import cyratro.LoadingCanvas;
import cyratro.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Canon 
{
	//declaration
	MyGameCanvas GC;
	Image mCanonImage;
	/**
	 * Static, so every Canon shares one sprite and the last createSprite call replaces it.
	 */
	public static Sprite mCanonSprite;
	
	//constructor
	public Canon(MyGameCanvas GC)
	{
		this.GC = GC;
	}

	//method which loads the image
	public void load()
	{
		try
		{
			//the sprite sheet holds 29 frames side by side
			int TempCanonX = 29 * (int) (GC.ScreenW * 0.6166666666666667/2);
			int TempCanonY = (int) (GC.ScreenH * 0.3/2);
			mCanonImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/canon/canon.png"), TempCanonX, TempCanonY);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading Canon "+e);
		}
	}

	//method which creates the default image of the sprite
	public void createSprite() 
	{
		// Frame width is exact because the sheet width is a multiple of 29; e.g. 74-pixel frames
		// in a 2146-pixel sheet on a 240-wide screen.
		mCanonSprite = new Sprite(Image.createImage(mCanonImage), mCanonImage.getWidth()/29, mCanonImage.getHeight());
	}	

	//method of getting the sprite
	public Sprite getSprite()
	{
		return mCanonSprite;
	}

	//method of setting the new Position of the Canon Sprite
	public void setPosition(int adHeight)
	{
		// Centred horizontally with its bottom edge adHeight above the screen bottom, e.g. x = 120
		// - 37 = 83.
		mCanonSprite.setPosition((GC.getWidth()/2) - (mCanonSprite.getWidth()/2), GC.ScreenH - adHeight - mCanonSprite.getHeight());
	}

	//method of creating next frame of the sprite
	public void repeatFrame()
	{
		mCanonSprite.nextFrame();
	}
	
	//method which draw the sprite on the canvas
	public void draw(Graphics g)
	{
		mCanonSprite.paint(g);
	}
}
