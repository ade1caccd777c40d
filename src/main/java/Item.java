/*
 * Paints a pickup or projectile sprite at its actor position and chooses the image by kind. The
 * constructor sets the kind once, along with its reach and frame count. Kinds 1 to 5 flicker while
 * timer is 10 or less, and kind 0 has its own blink.
 */
import javax.microedition.lcdui.Graphics;

public final class Item extends Actor {
	boolean blinking = false;
	int slot;
	int phase;
	int timer;
	int kind;
	int frames;
	int frame3;
	int reach;
	int variant;

	public Item(int type, int index) {
		this.kind = type;
		this.slot = index;
		// Only kinds 1 to 3 get a reach. Kinds 0, 4 and 5 keep reach 0, and kinds above 5 also
		// keep frames 0.
		switch (type) {
		case 0:
			this.frames = 0;
			return;
		case 1:
			reach = 20;
			frames = 7;
			return;
		case 2:
			reach = 10;
			frames = 10;
			return;
		case 3:
			reach = 5;
			frames = 7;
			return;
		case 4:
		case 5:
			frames = 15;
		}
	}

	public final void paint(Graphics graphics) {
		// With timer at 10 or less, kinds 1 to 5 are skipped on odd ticks: timer 7 hides them,
		// while timer 12 always shows them.
		if (timer > 10 || timer % 2 == 0 || kind == 0) {
			switch (kind) {
			case 0:
				if (blinking) {
					// While blinking, the cask shows its lower 28-pixel row on even phases and
					// nothing on odd phases.
					if (phase % 2 == 0)
						graphics.drawRegion(GameImages.caskImage, 0, 28, 33, 28,
								0, posX - 16, BattleHud.screenHeight - 165
										+ posY - 28, 0);
				} else
					graphics.drawRegion(GameImages.caskImage, 0, 0, 33, 28, 0,
							posX - 16, BattleHud.screenHeight - 165 + posY - 28,
							0);
				break;
			case 1:
				// The dart's source row alternates with timer parity: timer 11 reads from y 9.
				graphics.drawRegion(GameImages.dartEffect, 0, timer % 2 * 9, 9,
						9, 0, posX, (BattleHud.screenHeight - 165 + posY), 0);
				break;
			case 2:
				graphics.drawImage(GameImages.swordEffect, posX,
						(BattleHud.screenHeight - 165 + posY), 0);
				break;
			case 3:
				graphics.drawRegion(GameImages.grenadesEffect, 0, 0, 10, 14, 0,
						posX, (BattleHud.screenHeight - 165 + posY), 0);
				break;
			case 4:
				// frame3 is 1-based, so frame3 2 reads the 19-pixel row starting at y 19. posX -
				// 12 centres the 24-pixel-wide sprite.
				graphics.drawRegion(GameImages.goldImage, 0,
						(frame3 - 1) * 19, 24, 19, 0, posX - 12,
						(BattleHud.screenHeight - 165 + posY), 0);
				break;
			case 5:
				graphics.drawRegion(GameImages.foodImage, 0,
						(variant - 1) * 19, 24, 19, 0, posX - 12,
						(BattleHud.screenHeight - 165 + posY), 0);
			}

		}
	}
}
