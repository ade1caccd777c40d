/*
 * Runs a ranged enemy whose health and score are set from PlayScreen.mapLayer when it is built.
 * paint draws a shadow and a 64-pixel sprite cell chosen through frames. checkCollisionDirection
 * compares the given position with the first player and returns an action code. That code is 1 or
 * 2 when the rows differ by over 5, 6 after a possible contact hit, 8 after firing once
 * attackTimer passes 210, or a horizontal move code.
 */
import javax.microedition.lcdui.Graphics;

public final class ShooterEnemy extends Actor {

	int attackTimer;

	int hitRange;
	int moveSpeed;
	int spawnDelay;

	// sprite frame index for each state and animation step
	int[][] frames = { { 3, 3, 3, 3, 3, 3 }, { 0, 0, 1, 1, 2, 2 }, { 0, 0, 1, 1, 2, 2 },
			{ 0, 0, 1, 1, 2, 2 }, { 0, 0, 1, 1, 2, 2 }, { 3 },
			{ 3, 3, 4, 4, 5, 5 }, { 0 }, { 3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5 }, { 0 },
			{ 6, 6 },
			{ 6, 6, 7, 7, 7,
					8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
					8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 },
			{ 0 },
			{ 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
					8, 8, 8, 8, 8, 8 },
			{ 0 }, { 0 }, { 0 }, { 0 } };

	public ShooterEnemy() {
		this.attackTimer = 0;
		this.mode = 1;
		this.hitRange = 40;
		this.moveSpeed = 5;

		// Map layer 2 gives 100 health and 1000 score; every other layer gives 60 and 500.
		if (PlayScreen.mapLayer == 2) {
			this.health = 100;
			scoreGain = 1000;
		} else {
			this.health = 60;
			scoreGain = 500;
		}

		this.fullHealth = health;
	}

	public final void paint(Graphics g) {
		// Odd frames of state 13 are skipped so the sprite flickers.
		if (state == 13 && frame % 2 != 0)
			return;

		if (mode == 0 || mode == 2) {
			g.setColor(0x625951);
			if (state != 11 || frame > 11)
				shadowY = posY;
			g.fillArc(posX - 15, BattleHud.screenHeight - 165 + shadowY, 30, 10, 0, 360);

			// 64-pixel cells are stacked vertically, so frames index 5 reads from y 320.
			g.drawRegion(GameImages.boss1Image, 0, 64 * frames[state][frame], 64, 64, facing, posX - 32, BattleHud.screenHeight - 165 + posY - 55, 0);

		}
	}

	public final int checkCollisionDirection(int u, int v) {
		int playerX = ((Player2) EntityLists.playerList.elementAt(0)).posX;
		int playerY = ((Player2) EntityLists.playerList.elementAt(0)).posY;

		// The vertical tolerance is 5, tighter than the horizontal 10. For example, v 107 against
		// playerY 100 returns 1.
		if (Util.abs(v - playerY) > 5) {
			if (v - playerY > 5)
				return 1;
			else if (v - playerY < -5)
				return 2;
		} else {
			if (Util.abs(u - playerX) > 10) {
			} else {
				Player2 player = (Player2) EntityLists.playerList.elementAt(0);
				// frame is not reset on entry in this class. Contact damage of up to 35 is
				// therefore tried only in frames 0 and 1, and only against player states below 8,
				// 10 or 15.
				if ((player.state >= 8 && player.state != 10 && player.state != 15) || frame >= 2) {

				} else
					player.health -= tryMeleeHit(u, v, 35);

				if (player.health <= 0 && player.state != 13 && player.state != 11) {
					player.frame = 0;
					player.state = 11;
				}

				return 6;
			}

		}

		if (attackTimer > 210) {

			if (u > playerX) {
				facing = 0;
			} else {
				facing = 2;
			}
			// On a roll of 0, three type-13 effects fire with last argument -3, 0 and 3. Otherwise
			// one fires with 0. Both paths return 8.
			if (Util.randomInRange(0, 3) == 0) {
				for (int i = -1; i < 2; i++) {
					EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 30, v, 13, facing, i * 3));
					EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
				}
			} else {
				EntityLists.bulletList.addElement(new AttackEffect(u + (facing - 1) * 30, v, 13, facing, 0));
				EntityLists.renderList.addElement(EntityLists.bulletList.elementAt(EntityLists.bulletList.size() - 1));
			}
			attackTimer = 0;
			frame = 0;
			return 8;
		}

		// With no attack ready, the result is 3 when more than 10 right of the player, 4 when more
		// than 10 left, and 0 otherwise.
		if (u - playerX > 10)
			return 3;
		else if (u - playerX < -10)
			return 4;

		return 0;
	}
}
