package cyratro.resource;

import cyratro.LoadingCanvas;
import cyratro.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Blast 
{
	//declaration
	MyGameCanvas GC;
	Image mBlastImage;
	Sprite mBlastSprite;

	//constructor
	public Blast(MyGameCanvas GC)
	{
		this.GC = GC;
	}

	//method which loads the image
	public void load()
	{
		try
		{
			// 0.375 of width by 0.259375 of height, e.g. 90x83 on a 240x320 screen.
			int TempBlastX = (int) (GC.getWidth() * 0.375);
			int TempBlastY = (int) (GC.getHeight() * 0.259375);
			mBlastImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/blast/blast.png") ,TempBlastX, TempBlastY);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading Blast "+e);
		}
	}

	//method which creates the default image of the sprite
	public void createSprite() 
	{
		// A single frame covering the whole image; throws if load failed.
		mBlastSprite = new Sprite(mBlastImage);
	}	

	//method of getting the sprite
	public Sprite getSprite()
	{
		return mBlastSprite;
	}

	//method of the visiblity
	public void setVisibility(boolean value)
	{
		mBlastSprite.setVisible(value);
	}

	//method of setting the new Position of the Blast Sprite
	public void setPosition(int x, int y)
	{
		// Sets the upper-left corner, since the reference pixel is left at (0,0).
		mBlastSprite.setPosition(x, y);
	}

	//method which draw the sprite on the canvas
	public void draw(Graphics g)
	{
		mBlastSprite.paint(g);
	}
}
