/*
 * Paints the play-field backdrop in world coordinates at the camera position: a flat fill, three
 * tiled image layers, optional particles, then a ground strip. Every choice reads static
 * PlayScreen and BattleHud state, which must be set before each call.
 */
import javax.microedition.lcdui.Graphics;

public final class Background
{
	/**
	 * Indexed by stage - 1 or by (mapLayer - 1) / 2, so both must fall in 0..4.
	 */
	private int[] palette  = {0x171808, 0xb8c098, 0xadb5bd, 0xe5f2ec, 0};

	public final void drawBackground(Graphics g, int stageCode)
	{
		if (PlayScreen.mapLayer > 10)
		{
			g.setColor(0);
			g.fillRect(PlayScreen.cameraX, PlayScreen.cameraY, BattleHud.screenWidth, BattleHud.screenHeight);	
		}
		else
		{
			if (BattleHud.mode == 1) 
			{
				g.setColor(palette[(PlayScreen.mapLayer - 1) / 2]);			
				g.fillRect(PlayScreen.cameraX, PlayScreen.cameraY, BattleHud.screenWidth, BattleHud.screenHeight);	
			}
			else
			{
				g.setColor(palette[BattleHud.stage - 1]);			
				g.fillRect(PlayScreen.cameraX, PlayScreen.cameraY, BattleHud.screenWidth, BattleHud.screenHeight);	
			}			
			int j;
			// The far layer scrolls at one eighth of camera speed; 84 px tiles are placed right to
			// left until one tile past the screen edge. GameScene passes stage << 1, so (stageCode
			// - 1) / 2 is stage - 1: stage 3 gives 5 / 2 = 2.
			for (j = PlayScreen.cameraX / 8 % 84; j < BattleHud.screenWidth + 84; j += 84) 
			{				
				g.drawImage(Util.backgroundImages[10 + (stageCode - 1) / 2], PlayScreen.cameraX + BattleHud.screenWidth - j, BattleHud.screenHeight - 310, 0);			 
			}
			for (j = PlayScreen.cameraX % 84; j < BattleHud.screenWidth + 84; j += 84) 
			{
				g.drawImage(Util.backgroundImages[5 + (stageCode - 1) / 2], PlayScreen.cameraX + BattleHud.screenWidth - j, BattleHud.screenHeight - 150, 0);			 				 
			}
			for (j = PlayScreen.cameraX % 84; j < BattleHud.screenWidth + 84; j += 84) 
			{
				g.drawImage(Util.backgroundImages[(stageCode - 1) / 2], PlayScreen.cameraX + BattleHud.screenWidth - j, 
				BattleHud.screenHeight - 150 - Util.backgroundHeights[(stageCode - 1) / 2], 0);			 				
			}
			if ((BattleHud.mode != 1 || !GameCanvas.effectsOff)) 
			{
				BattleHud.drawParticles(g);
			}
			drawGround(g);		
		}
	}
	
	/**
	 * Ground strip of 98 by 14 px tiles from glassImage along the bottom, with the source row
	 * chosen the same way as the fill color.
	 */
	public static void drawGround(Graphics g) 
	{
		for (int j = PlayScreen.cameraX % 98; j < BattleHud.screenWidth + 98; j += 98) 
		{
			if (BattleHud.mode != 1)		g.drawRegion(GameImages.glassImage, 0, (BattleHud.stage - 1) * 14, 98, 14, 0, PlayScreen.cameraX + BattleHud.screenWidth - j, BattleHud.screenHeight - 14, 0);
			else		g.drawRegion(GameImages.glassImage, 0, ((PlayScreen.mapLayer - 1) / 2) * 14, 98, 14, 0, PlayScreen.cameraX + BattleHud.screenWidth - j, BattleHud.screenHeight - 14, 0);			
		}
	}
	

}
