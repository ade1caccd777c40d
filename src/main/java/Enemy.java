/*
 * A boss actor that draws itself from 70 px frames and picks each move from its offset to the
 * first entry in EntityLists.playerList. checkCollisionDirection returns an action code and can,
 * as side effects, damage that player, put it into state 11, or queue an AttackEffect in both
 * bulletList and renderList.
 */
import javax.microedition.lcdui.Graphics;

public final class Enemy extends Actor
{
	int cooldown = 0;
	int width;
	int speed;
	int spare;
	
	/**
	 * Sprite indexes per state, one per animation frame; paint reads animFrames[state][frame], so
	 * frame must stay below the length of the current state's row.
	 */
	int[][] animFrames = {  
			 {0,0,0,0,0,0},
		     {0,0, 1,1, 2,2},
			 {0,0, 1,1, 2,2},
			 {0,0, 1,1, 2,2},
			 {0,0, 1,1, 2,2},
			 {12},
			 {6,6,6,7,7,7},
			 {0},
			 {3,3,3,3,4,4,4,4,5,5,5,5,},
			 {8,8,8,9,9,9,10,10,10,11,11,11,},
			 {12,12,},
			 {12,12,13,13,13,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,},
			 {0},
			 {14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,14,},
		     {0},			 
			 {0},
			 {0},
			 {0},
			 };

	 public Enemy()
	{
	      
		 mode = 1;
		 scoreGain = 2500;
		 health = 180;  
		 fullHealth = health; 
		 width = 40;
	     speed = 5;
	}
 
	
	public final void paint(Graphics g) 
	{		  
		// Nothing is drawn on odd frames of state 13, which makes it blink, or when mode is
		// neither 0 nor 2.
		if ((state == 13) && (frame % 2 != 0));
	    else if (mode != 0 && mode != 2);
		else 
		{	
			g.setColor(0x625951);
			if (state !=  11 || frame > 11) shadowY = posY;  
			g.fillArc(posX - 15, BattleHud.screenHeight - 165 + shadowY, 30, 10, 0, 360);			
			// Frames are stacked vertically in boss2Image; facing is passed as the MIDP transform,
			// 0 unflipped and 2 mirrored.
			g.drawRegion(GameImages.boss2Image, 0, 70 * animFrames[state][frame], 70, 70, facing, posX - 35, BattleHud.screenHeight - 165 + posY - 65, 0);								     
		}
	} 
 
	public final int checkCollisionDirection(int x, int y) 
	{	 	
		int newX = Util.abs(x - ((Player2)EntityLists.playerList.elementAt(0)).posX);
		int newY = Util.abs(y - ((Player2)EntityLists.playerList.elementAt(0)).posY);		  
    	int diffX = x - ((Player2)EntityLists.playerList.elementAt(0)).posX;  
        int diffY = y - ((Player2)EntityLists.playerList.elementAt(0)).posY;  
   
        
	    // More than 10 px apart vertically always returns 1 (x, y below the player) or 2 (above).
	    if (newY > 10) 
		{     
            if (diffY > 10)  return 1;                      
            if (diffY < -10)  return 2;	                           
        }
		else 
		{  	
			if (newX <= 10)
			{   
				Actor player = (Player2)EntityLists.playerList.elementAt(0); 
				// Player states 8 and up, other than 10 and 15, take no melee damage; otherwise
				// only this actor's first two frames hit.
				if (player.state >= 8 && player.state != 10 && player.state != 15);
				else if (frame < 2)  player.health -= tryMeleeHit(x, y, 45);						
				if (player.health <= 0 && player.state != 13 && player.state != 11) 
				{
					player.frame = 0;
					player.state = 11;
					
				}  
				return 6;
			} 
 				
			else 
			{
				// Once cooldown exceeds 210 the boss turns toward the player and fires; (facing -
				// 1) * 30 puts the shot 30 px left for facing 0 or 30 px right for facing 2.
				if (cooldown > 210)
				{
					if (x > ((Player2)EntityLists.playerList.elementAt(0)).posX) facing = 0; else facing = 2;					
					cooldown = 0;
					frame = 0;
					if (Util.randomInRange(0, 2) == 0)
					{
						AttackEffect effect = new AttackEffect(x + ((facing - 1) * 30), y - 5, 14, facing, 0);
				 		EntityLists.bulletList.addElement(effect);
				 		EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));  
				 		return 8;
					}
					else
					{
						AttackEffect effect = new AttackEffect(x + ((facing - 1) * 30), y, 15, facing, 0);
				 		EntityLists.bulletList.addElement(effect);
				 		EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));  
				 		return 9;
					} 
		 		}
				 
				// Within 10 px vertically but farther than 10 px horizontally, this returns 3 when
				// x is right of the player and 4 when it is left.
				if (diffX > 10) return 3;	 						
				if (diffX < -10) return 4;					
			} 
		}
		 		    	
		return 0;  
	} 
	 

}
