/*
 * Runs an enemy with contact damage and three ranged attacks. paint draws a shadow and a 65-pixel
 * sprite cell picked through frames. checkCollisionDirection measures the gap to the first player
 * in EntityLists.playerList and returns a code for the caller. It returns 1 or 2 for a vertical
 * move, 6 after a possible contact hit, 7, 8 or 9 after firing, or a horizontal move code. Each
 * attack adds one AttackEffect to bulletList and renderList and restarts attackTimer.
 */
import javax.microedition.lcdui.Graphics;

public final class MageEnemy extends Actor {

	int attackTimer;

	int hitRange;
	int moveSpeed;
	int spawnDelay;

	// sprite frame index for each state and animation step
	int[][] frames = { { 4, 4, 4, 4, 4, 4, 4, 4 }, { 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 },
			{ 0, 0, 1, 1, 2, 2, 3, 3 }, { 0, 0, 1, 1, 2, 2, 3, 3 }, { 4 },
			{ 5, 5, 5, 6, 6, 6 }, { 14, 14, 14, 14, 14, 14, 14, 14 }, { 7, 7, 7, 7, 8, 8, 8, 8 }, { 9, 9, 9, 9, 9, 10, 10, 10 },
			{ 11, 11 },
			{ 11, 11, 12, 12, 12,
					13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
					13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13 },
			{ 0 },
			{ 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 13,
					13, 13, 13, 13, 13, 13 },
			{ 0 }, { 0 }, { 0 }, { 0 } };

	public MageEnemy() {
		this.attackTimer = 0;
		this.mode = 1;
		this.scoreGain = 3000;
		this.health = 200;
		this.fullHealth = health;
		this.hitRange = 40;
		this.moveSpeed = 5;
	}

	public final void paint(Graphics g) {
		// State 13 skips odd frames, which makes the sprite blink.
		if (state == 13 && frame % 2 != 0)
			return;

		if (mode == 0 || mode == 2) {
			g.setColor(0x625951);
			// During state 11 frames 0 to 11 the shadow stays at its previous height.
			if (state != 11 || frame > 11)
				shadowY = posY;
			g.fillArc(posX - 15, BattleHud.screenHeight - 165 + shadowY, 30, 10, 0, 360);
			// Cells are 65 pixels apart vertically, so frames index 9 reads from y 585. The sprite
			// is drawn 35 pixels left of and 55 above its foot position.
			g.drawRegion(GameImages.boss4Image, 0, 65 * frames[state][frame], 65, 65, facing, posX - 35, BattleHud.screenHeight - 165 + posY - 55, 0);
		}
	}

	public final int checkCollisionDirection(int u, int v) {
		frame = 0;
		int playerX = ((Player2) EntityLists.playerList.elementAt(0)).posX;
		int playerY = ((Player2) EntityLists.playerList.elementAt(0)).posY;

		// A vertical gap above 10 always returns here, so the attack and horizontal checks run
		// only when the rows are within 10.
		if (Util.abs(v - playerY) > 10) {
			if (v - playerY > 10)
				return 1;
			else if (v - playerY < -10)
				return 2;
		} else {
			if (Util.abs(u - playerX) > 10) {
			} else {
				Player2 player = (Player2) EntityLists.playerList.elementAt(0);
				// Since frame was zeroed on entry, only the player state decides whether contact
				// damage of up to 45 is tried.
				if ((player.state >= 8 && player.state != 10 && player.state != 15) || frame >= 2) {

				} else
					player.health -= tryMeleeHit(u, v, 45);

				// Only a player not already in state 11 or 13 is switched to state 11, with frame
				// restarted.
				if (player.health <= 0 && player.state != 13 && player.state != 11) {
					player.frame = 0;
					player.state = 11;
				}

				return 6;
			}

		}

		if (attackTimer > 200) {

			if (u > playerX) {
				facing = 0;
			} else {
				facing = 2;
			}
			attackTimer = 0;
			frame = 0;
			// The roll picks the attack. 0 fires effect type 18 and returns 8. 1 fires type 19 and
			// returns 9. Anything else fires type 20 and returns 7.
			int i = Util.randomInRange(0, 3);
			if (i == 0) {
				EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 20, v, 18, facing, 0));
				EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				return 8;
			} else if (i == 1) {
				int yRand = -1;

				// Type 19 gets 1 when v exceeds playerY and -1 otherwise. For example, v 105
				// against playerY 100 gives 1.
				if (v > playerY)
					yRand = 1;

				EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 25, v, 19, facing, yRand));
				EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				return 9;
			} else {
				EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 20, v, 20, facing, 0));
				EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				return 7;
			}

		}

		// Without an attack, the horizontal gap gives 3 (over 10 right of the player), 4 (over 10
		// left) or 0.
		if (u - playerX > 10)
			return 3;
		else if (u - playerX < -10)
			return 4;

		return 0;
	}
}
