/*
 * An enemy drawn from boss5Image, with health and reward that depend on the map layer.
 * checkCollisionDirection compares a position with the first Player2 and returns a movement code,
 * firing an AttackEffect or striking along the way. frames maps each state to its sheet rows.
 */
import javax.microedition.lcdui.Graphics;

public final class Monster extends Actor {
	int[][] frames = { { 3, 3, 3, 3, 3, 3 }, { 0, 0, 1, 1, 2, 2 },
			{ 0, 0, 1, 1, 2, 2 }, { 0, 0, 1, 1, 2, 2 }, { 0, 0, 1, 1, 2, 2 },
			{ 3 }, { 4, 4, 4, 5, 5, 5 }, { 0 },
			{ 6, 6, 6, 6, 7, 7, 7, 7 }, { 0 }, { 8, 8 },
			{ 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
					10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
			{ 0 }, { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
					10, 10, 10, 10 }, { 0 }, { 0 }, { 0 }, { 0 } };
	int speed;
	int reserve;
	int range;
	int cooldown = 0;

	public Monster() {
		mode = 1;
		range = 40;
		speed = 5;
		if (PlayScreen.mapLayer == 4) {
			health = 140;
			scoreGain = 1500;
		} else {
			health = 80;
			scoreGain = 750;
		}
		fullHealth = health;
	}

	public final void paint(Graphics gr) {
		if (state == 13 && frame % 2 != 0)
			return;
		if (mode == 0 || mode == 2) {
			gr.setColor(6445393);
			if (state != 11 || frame > 11)
				shadowY = posY;
			gr.fillArc((posX - 15), (BattleHud.screenHeight - 165 + shadowY),
					30, 10, 0, 360);
			gr.drawRegion(GameImages.boss5Image, 0, frames[state][frame] * 70,
					70, 70, facing, (posX - 35), (BattleHud.screenHeight - 165
							+ posY - 65), 0);
		}
	}

	/**
	 * Returns 1 when y - playerY > 10 and 2 when it is below -10. Otherwise, if x is more than 10
	 * away, it returns 8 after a shot, or 3 or 4 by side. Within 10 on both axes it returns 6
	 * after a melee attempt.
	 */
	public final int checkCollisionDirection(int x, int y) {
		Actor entity;
		int playerX = ((Player2) EntityLists.playerList.elementAt(0)).posX;
		int playerY = ((Player2) EntityLists.playerList.elementAt(0)).posY;
		if (Util.abs(y - playerY) > 10) {
			if (y - playerY > 10) 
				return 1;
			if (y - playerY < -10)
				return 2;
		} else if (Util.abs(x - playerX) > 10) {
			// Once cooldown passes 250, the monster faces the player and shoots from 30 pixels on
			// that side: at x 200 with the player at 100, facing is 0 and the effect starts at
			// 170.
			if (cooldown > 250) {
				if (x > playerX) {
					facing = 0;
				} else
					facing = 2;
				cooldown = 0;
				frame = 0;
				EntityLists.bulletList.addElement(new AttackEffect(
						x + (facing - 1) * 30, y - 5, 23, facing, 0));
				EntityLists.renderList.addElement(EntityLists.bulletList
						.elementAt(EntityLists.bulletList.size() - 1));
				return 8;
			} else if (x - playerX > 10) {
				return 3;
			} else if (x - playerX < -10)
				return 4;
			
				
		} else {
			// Melee hit only lands on a vulnerable player during the first frames
			if (((entity = (Player2) EntityLists.playerList.elementAt(0)).state >= 8
					&& entity.state != 10 && entity.state != 15)
					|| frame >= 2) {
			
			} else {
				entity.health -= tryMeleeHit(x, y, 40);
			}

			// This check runs even when no hit landed, and it starts death only once.
			if (entity.health <= 0 && entity.state != 13
					&& entity.state != 11) {
				entity.frame = 0;
				entity.state = 11;
			}
			return 6;
		}

		return 0;
	}

}
