package cyratro.resource;

import cyratro.LoadingCanvas;
import cyratro.MyGameCanvas;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bat 
{
	//declaration
	MyGameCanvas GC;
	Image mBatImage;
	Sprite mBatSprite;
	int movementY;
	int mBatStartX;

	//constructor
	public Bat(MyGameCanvas GC, int maxBats)
	{
		this.GC = GC;
			// Divides by maxBats, so zero throws ArithmeticException.
			mBatStartX = GC.getWidth() / maxBats;
		// Pixels per move step, e.g. 2 on a 320-pixel-high canvas; below 125 pixels the bat does
		// not move.
		movementY = GC.getHeight() / 125;
	}

	//method which loads the image
	public void load(int spriteIndex)
	{
		try
		{
			// The sheet holds 7 frames side by side, e.g. 240 wide gives 85 per frame and a
			// 595-pixel sheet.
			int TempBatX = 7 * (int) (GC.ScreenW * 0.3541666666666667 );
			int TempBatY = (int) (GC.ScreenH * 0.21875);
			mBatImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/ufo/batsprite" + spriteIndex + ".png") , TempBatX, TempBatY);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading Balloon" +e);
		}
	}

	//method which creates the default image of the sprite
	public void createSprite() 
	{
		// Frame width is a seventh of the sheet, exact because load scales the width to a multiple
		// of 7, as Sprite requires; throws if load failed.
		mBatSprite = new Sprite(mBatImage, mBatImage.getWidth()/7, mBatImage.getHeight());
	}	
		
	//method of the visiblity
	public void setVisibility(boolean value)
	{
		mBatSprite.setVisible(value);
	}

	//method of getting the sprite
	public Sprite getSprite()
	{
		return mBatSprite;
	}
	
	//method of setting the movement of the batsprite
	public void move()
	{
		mBatSprite.move(0, movementY);
	}

	//method of setting the new position of the bat
	public void setPosition(int position)
	{
		Random random = new Random();
		int[] batPositionX = {GC.ScreenW/4, GC.ScreenW/8, 4*GC.ScreenW/7, 3*GC.ScreenW/8,GC.ScreenW/2, 5*GC.ScreenW/8, 3*GC.ScreenW/4, 7*GC.ScreenW/8};
		// Position 0 picks from the first five x values, 1 and 2 from the first seven; any other
		// value leaves the sprite in place.
		if(position == 0)
			mBatSprite.setPosition(batPositionX[random.nextInt(5)], 0);
		else if(position == 1)
			mBatSprite.setPosition(batPositionX[random.nextInt(7)], 0);
		else if(position == 2)
			mBatSprite.setPosition(batPositionX[random.nextInt(7)] , 0);
	}

	//method of creating next frame of the sprite
	public void repeatFrame()
	{
		mBatSprite.nextFrame();
	}
	
	//method which draw the sprite on the canvas
	public void draw(Graphics g)
	{
		mBatSprite.paint(g);
	}
}
