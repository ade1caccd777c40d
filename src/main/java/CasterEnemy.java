/*
 * Runs an enemy with contact and ranged attacks. paint draws a shadow and a 70-pixel sprite cell,
 * chosen from frames by state and frame. checkCollisionDirection compares the given position with
 * the first player in EntityLists.playerList and returns an action code for the caller. On the way
 * it may damage that player, or fire AttackEffect bolts into both bulletList and renderList once
 * attackTimer passes 200. The constructor starts in mode 1, which paint does not draw.
 */
import javax.microedition.lcdui.Graphics;

public final class CasterEnemy extends Actor {

	int attackTimer;

	int hitRange;
	int moveSpeed;
	int spawnDelay;

	// sprite frame index for each state and animation step
	int[][] frames = { { 9, 9, 9, 9, 9, 9, 9, 9 }, { 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
			{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 }, { 9 },
			{ 4, 4, 4, 5, 5, 5 }, { 9 }, { 6, 6, 6, 6, 7, 7, 7, 7 }, { 8, 8, 8, 8 },
			{ 10, 10 },
			{ 10, 10, 11, 11, 11,
					12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
					12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12 },
			{ 0 },
			{ 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
					12, 12, 12, 12, 12, 12 },
			{ 0 }, { 0 }, { 0 }, { 0 } };

	public CasterEnemy() {
		this.attackTimer = 0;
		this.mode = 1;
		this.scoreGain = 2000;
		this.health = 160;
		this.fullHealth = health;
		this.hitRange = 40;
		this.moveSpeed = 5;
	}

	public final void paint(Graphics g) {
		// In state 13 only even frames are drawn, so the sprite blinks.
		if (state == 13 && frame % 2 != 0)
			return;

		if (mode == 0 || mode == 2) {
			g.setColor(0x625951);
			// In state 11, up to frame 11, the shadow keeps its last height instead of following
			// posY.
			if (state != 11 || frame > 11)
				shadowY = posY;
			g.fillArc(posX - 15, BattleHud.screenHeight - 165 + shadowY, 30, 10, 0, 360);
			// Cells are stacked vertically 70 pixels apart, so state 6 frame 3 maps to cell 5,
			// read from y 350.
			g.drawRegion(GameImages.boss3Image, 0, 70 * frames[state][frame], 70, 70, facing, posX - 35, BattleHud.screenHeight - 165 + posY - 65, 0);

		}
	}

	public final int checkCollisionDirection(int u, int v) {
		frame = 0;
		int playerX = ((Player2) EntityLists.playerList.elementAt(0)).posX;
		int playerY = ((Player2) EntityLists.playerList.elementAt(0)).posY;

		// Any vertical gap over 10 returns at once: 1 when v is larger (v 115 against playerY
		// 100), 2 when smaller. Everything below runs only when the rows are within 10.
		if (Util.abs(v - playerY) > 10) {
			if (v - playerY > 10)
				return 1;
			else if (v - playerY < -10)
				return 2;
		} else {
			if (Util.abs(u - playerX) > 10) {
			} else {
				Player2 player = (Player2) EntityLists.playerList.elementAt(0);
				// frame was set to 0 on entry, so the frame test does not block here. Damage is
				// skipped only for player states 8 and up other than 10 and 15.
				if ((player.state >= 8 && player.state != 10 && player.state != 15) || frame >= 2) {

				} else
					player.health -= tryMeleeHit(u, v, 45);
				// Only a player not already in state 11 or 13 is moved into state 11, with its
				// animation restarted.
				if (player.health <= 0 && player.state != 13 && player.state != 11) {
					player.frame = 0;
					player.state = 11;
				}
				return 6;
			}
		}

		if (attackTimer > 200) {

			// facing is 0 when right of the player and 2 otherwise. (facing - 1) * 25 then spawns
			// the bolt 25 pixels toward the player.
			if (u > playerX) {
				facing = 0;
			} else {
				facing = 2;
			}
			attackTimer = 0;
			if (Util.randomInRange(0, 2) == 0) {
				EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 25, v - 10, 16, facing, 0));
				// The newest bolt is also queued for drawing, so both lists hold the same object.
				EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				return 8;
			} else {
				for (int i = -1; i < 2; i++) {
					EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 25, v - 20, 17, facing, i));
					EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				}
			}

			return 9;
		}

		// With no attack ready, this returns 3 when more than 10 pixels right of the player, 4
		// when more than 10 left, and 0 when lined up.
		if (u - playerX > 10)
			return 3;
		else if (u - playerX < -10)
			return 4;

		return 0;
	}
}
