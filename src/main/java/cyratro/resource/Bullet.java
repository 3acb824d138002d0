package cyratro.resource;

import cyratro.LoadingCanvas;
import cyratro.MyGameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bullet 
{
	//declaration
	MyGameCanvas GC;
	Image mBulletImage;
	Sprite mBulletSprite;
	int movementY;
	
	//constructor
	public Bullet(MyGameCanvas GC)
	{
		this.GC = GC;
		// Pixels per move step, e.g. 4 on a 320-pixel-high canvas; canvases under 80 pixels high
		// give 0.
		movementY = GC.getHeight() / 80;
	}

	//method which loads the image
	public void load()
	{
		try
		{
			// E.g. a 240x320 screen gives a 27x27 bullet.
			int TempBulletX = (int) (GC.ScreenW * 0.1125);
			int TempBulletY = (int) (GC.ScreenH * 0.084375);
			mBulletImage = LoadingCanvas.scaleImage(Image.createImage("/res/items/bullet/bullet.png"), TempBulletX, TempBulletY);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading Bullet "+e);
		}
	}

	//method which creates the default image of the sprite
	public void createSprite() 
	{
		mBulletSprite = new Sprite(mBulletImage);
	}	

	//method of getting the sprite
	public Sprite getSprite()
	{
		return mBulletSprite;
	}

	//method of the visiblity
	public void setVisibility(boolean value)
	{
		mBulletSprite.setVisible(value);
	}

	//method of setting the position of the sprite
	public void setPosition(int x, int y)
	{
		mBulletSprite.setPosition(x, y);
	}

	//method of setting the movement of the bulletsprite
	public void move()
	{
		// Negative because the bullet travels up the screen.
		mBulletSprite.move(0, -movementY);
	}

	//method which draw the sprite on the canvas
	public void draw(Graphics g)
	{
		mBulletSprite.paint(g);
	}
}
