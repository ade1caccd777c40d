/*
 * Draws one piece of road scenery picked by a mode number. Modes 1 and 3 put a shadow strip,
 * chosen by map layer, under a glass or stone image. Mode 4 draws one of two water frames, and any
 * other mode draws nothing.
 */
import javax.microedition.lcdui.Graphics;

public final class Indicator {
	/**
	 * x is never assigned in this class, so it stays 0 unless it is set from outside before draw.
	 */
	int x;
	int width;
	int height;
	private int kind;
	/**
	 * Shifts every image drawn by this indicator down from the baseline screenHeight - 145.
	 */
	private int offsetY;
	private int frame;

	public Indicator(int mode, int offsetY) {
		this.kind = mode;
		switch (mode) {
		case 1:
			height = 25;
			this.offsetY = offsetY;
			return;
		case 3:
			height = 29;
			this.offsetY = offsetY;
			return;
		case 4:
			height = 60;
			this.offsetY = offsetY;
			// The parity of the offset picks the water frame: offsetY 3 gives frame 1, which reads
			// source row y 25 in draw.
			if (offsetY % 2 == 0) {
				frame = 0;
			} else {
				frame = 1;
			}
		}

	}

	public final void draw(Graphics gc) {
		switch (kind) {
		case 1:
			// The shadow row advances 8 pixels for each pair of map layers: mapLayer 5 gives (4 /
			// 2) << 3 = 16.
			gc.drawRegion(GameImages.shadowGlassImage, 0, (PlayScreen.mapLayer - 1) / 2 << 3, 25, 8, 0, x, BattleHud.screenHeight
					- 145 - 9 + offsetY, 0);
			gc.drawImage(GameImages.glassInRoadImage, x, BattleHud.screenHeight - 145 - 20
					+ offsetY, 0);
			break;
		case 2:
		default:
			break;
		case 3:
			gc.drawRegion(GameImages.shadowGlassImage, 0, (PlayScreen.mapLayer - 1) / 2 << 3, 25, 8, 0, x, BattleHud.screenHeight
					- 145 - 7 + offsetY, 0);
			// Layers 1 to 8 use the first stone image, and deeper layers use the second.
			if (PlayScreen.mapLayer <= 8) {
				gc.drawImage(GameImages.stoneImage, x, BattleHud.screenHeight - 145 - 15
						+ offsetY, 0);
			} else {
				gc.drawImage(GameImages.stone2Image, x, BattleHud.screenHeight - 145 - 15
						+ offsetY, 0);
			}
			break;
		case 4:
			gc.drawRegion(GameImages.waterImage, 0, frame * 25, 60, 25, 0, x, BattleHud.screenHeight
					- 145 - 15 + offsetY, 0);
		}

	}
}
