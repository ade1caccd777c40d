/*
 * Shows the level map and loads the selected level. A latched confirm key makes update build the
 * Player2 for the map layer, optionally save its counters, load the level and reset PlayScreen's
 * shared state. A bar then grows by random steps over several frames before PlayScreen takes over.
 * render draws the map, the title, either the bar or the menu labels, and the level markers.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BattleHud {

	private boolean loading = false;
	private boolean saveEnabled = false;
	static boolean canContinue = false;
	private int loadProgress = 0;
	private int[] offsetX;
	private int[] offsetY;
	private int tick;

	public MenuScreen() {
		// Marker offsets from the screen centre, indexed by map layer - 1.
		offsetX = new int[] { 0, 45, 10, -40, -45, -70, -80, -40, -15, 60 };
		offsetY = new int[] { 70, 55, 25, -5, -40, -55, -75, -80, -40, -45 };
	}

	public final void render(Graphics gc) {
		gc.setColor(0);
		gc.fillRect(0, 0, screenWidth, screenHeight);
		gc.drawImage(GameImages.mapImage, centerX - 90, centerY - 88, 0);
		Fonts.titleFont.drawText(gc, "Màn: " + Util.levelNames[PlayScreen.mapLayer], centerX + Util.levelNames[PlayScreen.mapLayer].length(),
				(centerY - GameImages.mapImage.getHeight() / 2) / 2, 2);

		if (loading) {
			Fonts.smallFont.drawText(gc, "đang nạp", screenWidth - 62, screenHeight - 29, 0);
			gc.setColor(16777215);
			gc.drawRect(screenWidth - 67, screenHeight - 13, 61, 7);
			// loadProgress runs from 0 to 60 and is the width of the strip drawn inside the
			// 61-pixel box.
			gc.drawRegion(GameImages.totalFrame0, 0, 0, loadProgress, 6, 0, screenWidth - 66, screenHeight
					- 12, 0);
		}
		if (!loading) {
			if (canContinue) {
				BattleHud.drawLabelBox(gc, 0, "Lưu Lại");
				BattleHud.drawLabelBox(gc, 1, "Bắt Đầu");
				
			} else {
				BattleHud.drawLabelBox(gc, 2, "Bắt Đầu");
			}

		}
		// Past levels get the cell at y 33, and the current one cycles through y 0, 11 and 22
		// every 3 ticks; for example, tick 7 gives 7 / 3 % 3 * 11 = 22. mapLayer must be 1-10.
		for (int i = 0; i < 10; ++i) 
			if (i < PlayScreen.mapLayer - 1) 
				gc.drawRegion(GameImages.checkMapEffect, 0, 33, 12, 11, 0, centerX + offsetX[i],
						centerY + offsetY[i], 0);
		gc.drawRegion(GameImages.checkMapEffect, 0, tick / 3 % 3 * 11, 12, 11, 0, centerX
				+ offsetX[PlayScreen.mapLayer - 1], centerY + offsetY[PlayScreen.mapLayer - 1], 0);
	}

	public final void update() {
		++tick;
		if ((GameCanvas.keyLatched[5] || GameCanvas.keyLatched[12] || GameCanvas.keyLatched[13]
				|| GameCanvas.keyLatched[10] || GameCanvas.keyLatched[11])
				&& !loading) {
			// Saving is enabled only when neither slot 13 nor slot 11 is latched.
			if (!GameCanvas.keyLatched[13] && !GameCanvas.keyLatched[11]) {
				saveEnabled = true;
			}
			loading = true;
			Util.clearLists();
			Player2 initialHero;
			int[] saveData;
			// Later layers carry score, lives, ammo and bombs over from PlayScreen.itemCounts;
			// health is reset to 60 either way.
			if (PlayScreen.mapLayer == 1) {
				initialHero = new Player2();
				initialHero.posX = 80;
				initialHero.posY = 40;
				initialHero.health = 60;
				initialHero.totalScore = 0;
				initialHero.lives = 2;
				initialHero.ammo = 2;
				initialHero.bombs = 2;
				EntityLists.playerList.addElement(initialHero);
				EntityLists.renderList.addElement(EntityLists.playerList.elementAt(0));
				initialHero.state = 4;
			} else {
				initialHero = new Player2();
				initialHero.posX = 80;
				initialHero.posY = 40;
				initialHero.totalScore = PlayScreen.itemCounts[0];
				initialHero.health = 60;
				initialHero.lives = PlayScreen.itemCounts[1];
				initialHero.ammo = PlayScreen.itemCounts[2];
				initialHero.bombs = PlayScreen.itemCounts[3];
				EntityLists.playerList.addElement(initialHero);
				EntityLists.renderList.addElement(EntityLists.playerList.elementAt(0));

				if (saveEnabled) {
					saveData = new int[20];
					initialHero = (Player2) EntityLists.playerList.elementAt(0);
					saveData[0] = initialHero.totalScore;
					saveData[1] = initialHero.lives;
					saveData[2] = initialHero.ammo;
					saveData[3] = initialHero.bombs;
					saveData[4] = PlayScreen.mapLayer;
					SaveStore.writeRecord(SaveStore.toBytes(saveData),
							"save");
				}
			}

			GameCanvas.level.loadLevel(PlayScreen.mapLayer);
			PlayScreen.quickMode = false;
			killTotal = 0;
			attackTotal = 0;
			goldTotal = 0;
			totalReward = 0;
			yOffset = 0;
			yVelocity = 0;
			PlayScreen.maxCameraX = 0;
			PlayScreen.cameraX = 0;
			PlayScreen.cameraY = 0;
			PlayScreen.levelIndex = 0;
			// Consuming the press here keeps it from restarting the load on the next frame.
			GameCanvas.clearLatched();
		}
		if (loading && loadProgress < 60) {
			// The bar gains 0-4 per tick, so it needs at least 15 ticks. Reaching 60 enters
			// PlayScreen and resets the flags for the next visit.
			loadProgress += Util.randomInRange(0, 5);
			if (loadProgress >= 60) {
				loadProgress = 60;
				EntityLists.particleList.removeAllElements();
				GameCanvas.playScreen.enterMode(1);
				loading = false;
				saveEnabled = false;
				canContinue = true;
				loadProgress = 0;
			}
		}
		BattleHud.playMusic(0, 2);
	}
}
