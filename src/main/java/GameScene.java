/*
 * Title screen: it redraws the current stage's backdrop and drops the title image with gravity
 * until it rests at centerY, and after 41 updates it switches the main menu to mode 0.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScene extends BattleHud 
{	
	private int spriteY;
	private int vy;
	private int frameCounter;

	public final void render(Graphics g) 
	{		      
		g.setColor(0x000000);
		g.fillRect(0,0,screenWidth, screenHeight);
		GameCanvas.background.drawBackground(g, stage << 1);  		
		GameCanvas.level.updateView();  		 
		g.drawImage(GameImages.titleImage, centerX, spriteY, 3);
	}

	public final void update() 
	{	
		frameCounter++;		
		if (frameCounter > 40) 
		{
			frameCounter = 0;
			GameCanvas.mainMenu.enterMode(0);
			spriteY = 0;
		}				
		if (spriteY < centerY) 
		{		 
			vy += 2;		 
			spriteY += vy;
		}
		else spriteY = centerY;
	}


}
