/*
 * Builds and draws one enemy fighter. The constructor scales health and score reward to the map
 * layer. paint draws a ground ellipse and one frame from the sheet chosen by kind, picked through
 * the inherited combatFrames table and a random variant block.
 */
import javax.microedition.lcdui.Graphics;

public final class Hero extends Actor {

	int followTicks;
	int speed;
	int kind;
	int variant;
	int reserved;
	{
		followTicks = 40;
		speed = 5;
		variant = Util.randomInRange(0, 2);
	}

	public Hero(int mode, int kind) {
		this.mode = mode;
		this.kind = kind;
		// Layers pair into five bands, with exclusive upper bounds; for example, layer 3 gives
		// health 15-24 and reward 220-270. Any other layer leaves both fields untouched.
		switch (PlayScreen.mapLayer) {
		case 1:
		case 2:
			fullHealth = Util.randomInRange(10, 18);
			scoreGain = Util.randomInRange(200, 261);
			break;
		case 3:
		case 4:
			fullHealth = Util.randomInRange(15, 25);
			scoreGain = Util.randomInRange(220, 271);
			break;
		case 5:
		case 6:
			fullHealth = Util.randomInRange(18, 33);
			scoreGain = Util.randomInRange(230, 281);
			break;
		case 7:
		case 8:
			fullHealth = Util.randomInRange(25, 38);
			scoreGain = Util.randomInRange(240, 291);
			break;
		case 9:
		case 10:
			fullHealth = Util.randomInRange(30, 48);
			scoreGain = Util.randomInRange(260, 301);
			break;
		}
		health = fullHealth;
	}

	public final void paint(Graphics gc) {
		// Odd frames of state 13 draw nothing, so the sprite blinks.
		if (state == 13 && frame % 2 != 0) {
			return;
		}
		if (mode == 0 || mode == 2) {
			gc.setColor(6445393);
			// During state 11 the shadow keeps its Y until frame 12.
			if (state != 11 || frame > 11) {
				shadowY = posY - 7;
			}
			if (state != 10 && state != 11
					&& state != 13) {
				gc.fillArc(posX - 12, BattleHud.screenHeight - 165 + shadowY, 25,
						10, 0, 360);
			} else {
				gc.fillArc(posX - 12 - (facing - 1) * 7, BattleHud.screenHeight - 165 + shadowY,
						25, 10, 0, 360);
			}
			// Each sheet stacks one nine-row block per variant: kind 1, variant 1 and frame index
			// 3 read y 495 + 165 = 660. facing doubles as the drawRegion transform (0 none, 2
			// mirror).
			switch (kind) {
			case 1:
				gc.drawRegion(GameImages.person1Image, 0, variant * 495 + combatFrames[state][frame] * 55, 55,
						55, facing, posX - 28, BattleHud.screenHeight - 165 + posY - 55, 0);
				break;
			case 2:
				gc.drawRegion(GameImages.person2Image, 0, variant * 495 + combatFrames[state][frame] * 55, 55,
						55, facing, posX - 28, BattleHud.screenHeight - 165 + posY - 55, 0);
				break;
			case 3:
				gc.drawRegion(GameImages.person3Image, 0, variant * 450 + combatFrames[state][frame] * 50, 50,
						50, facing, posX - 25, BattleHud.screenHeight - 165 + posY - 50, 0);
				break;
			case 4:
				gc.drawRegion(GameImages.person4Image, 0, variant * 450 + combatFrames[state][frame] * 50,  45,
						50, facing, posX - 25, BattleHud.screenHeight - 165 + posY - 50, 0);
				break;
			case 5:
				gc.drawRegion(GameImages.person5Image, 0, variant * 495 + combatFrames[state][frame] * 55, 55,
						55, facing, posX - 29, BattleHud.screenHeight - 165 + posY - 55, 0);
			}
		}
	}

}
