/*
 * Runs the title menu over the animated background. update moves a five-entry cursor on latched
 * keys 2 and 8 and runs the chosen entry on keys 5 or 12. It also advances the highlight slide and
 * label bob that render reads. Each cursor move restarts the highlight width slideY at 24, and the
 * selected label is drawn and bobs only once slideY is back at 167. Holding key 13 or 11 destroys
 * the application.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenu extends BattleHud {

	private String[] menuItems = { "Chơi Mới", "Chơi Tiếp", "Trang Bị", "Hướng Dẫn", "Game Khác" };
	private int selectedIndex = 0;

	private int slideY = 167;
	private int slideVelocity = 0;
	private int bobOffset2 = 0;
	private int bobDirection2 = -2;

	private int[] savedData = null;

	public final void render(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, BattleHud.screenWidth, BattleHud.screenHeight);

		GameCanvas.background.drawBackground(g, stage * 2);
		GameCanvas.level.updateView();

		// Rows start 180 pixels above the bottom and are 30 apart. The selected row is skipped in
		// this loop and drawn separately over the highlight.
		int itemY = BattleHud.screenHeight - 180;
		// Draw menu items
		for (int i = 0; i < 5; i++) {
			if (i != selectedIndex) {
				Fonts.normalFont.drawText(g, menuItems[i], centerX - (Fonts.normalFont.textWidth(menuItems[i]) / 2), itemY + 8, 0);
			}
			itemY += 30;
		}
		g.drawRegion(GameImages.selectMenuImage, 0, 0, slideY, 34, 0, centerX - 83, BattleHud.screenHeight - 180 + selectedIndex * 30, 0);
		// The pointer alternates between two 26-pixel frames every 3 ticks of blinkCounter.
		g.drawRegion(GameImages.dartMenuImage, 0, 26 * ((blinkCounter / 3) % 2), 25, 26, 0, centerX - 79, BattleHud.screenHeight - 176 + selectedIndex * 30, 0);

		// Draw selected item
		if (slideY == 167) Fonts.titleFont.drawText(g, menuItems[selectedIndex], (centerX + 5) - (Fonts.normalFont.textWidth(menuItems[selectedIndex]) / 2) + bobOffset2, BattleHud.screenHeight - 172 + selectedIndex * 30, 0);

		drawLabelBox(g, 0, "Chọn");
		drawLabelBox(g, 1, "Thoát");
	}

	public final void update() {
		blinkCounter++;

		// Clearing latched keys after each move makes one press step exactly one entry. The index
		// wraps from 0 to 4 and from 4 to 0.
		if (GameCanvas.keyLatched[2]) {
			selectedIndex--;
			if (selectedIndex < 0)
				selectedIndex = 4;
			slideY = 24;
			GameCanvas.clearLatched();
		} else if (GameCanvas.keyLatched[8]) {
			selectedIndex++;
			if (selectedIndex > 4)
				selectedIndex = 0;
			slideY = 24;
			GameCanvas.clearLatched();
		} else if (GameCanvas.keyLatched[5] || GameCanvas.keyLatched[12]) {
			switch (selectedIndex) {
				case 0:
					// A new game resets the map layer and the four item counts before opening
					// dialogue 0.
					PlayScreen.mapLayer = 1;
					PlayScreen.itemCounts[0] = 0;
					PlayScreen.itemCounts[1] = 0;
					PlayScreen.itemCounts[2] = 0;
					PlayScreen.itemCounts[3] = 0;
					GameCanvas.dialogueScreen.showDialogue(0);
					GameCanvas.dialogueScreen.enterMode(1);
					MenuScreen.canContinue = false;
					EntityLists.particleList.removeAllElements();
					break;

				case 1:
					// Continue acts only when a save record exists. The loaded array fills
					// itemCounts from its first entries and mapLayer from index 4, so it needs at
					// least that many values.
					if (SaveStore.readRecord("save") != null) {
						savedData = SaveStore.loadProgress();
						for (int i = 0; i < PlayScreen.itemCounts.length; i++) {
							PlayScreen.itemCounts[i] = savedData[i];
						}
						PlayScreen.mapLayer = savedData[4];
						GameCanvas.dialogueScreen.enterMode(1);
						GameCanvas.dialogueScreen.showDialogue(1);
						EntityLists.particleList.removeAllElements();
						MenuScreen.canContinue = false;
					}
					break;

				case 2:
					GameCanvas.shopScreen.fromGameMenu = false;
					GameCanvas.shopScreen.enterMode(0);
					break;

				case 3:
					GameCanvas.helpScreen.enterMode(0);
					break;

				case 4:
					// The application exits after requesting the external page, and also exits if
					// that request throws.
					try {
            TMidlet.instance.platformRequest( "http://wap.games.example" );
            TMidlet.instance.notifyDestroyed();
          } catch (Exception e) {
            TMidlet.instance.notifyDestroyed();
            e.printStackTrace();
          }
					break;
			}
			// Every selection puts the cursor back on the first entry.
			selectedIndex = 0;
			GameCanvas.clearLatched();
		} else if (GameCanvas.keyHeld[13] || GameCanvas.keyHeld[11]) {
			try {
				TMidlet.instance.destroyApp(true);
			} catch (MIDletStateChangeException ex) {
				ex.printStackTrace();
			}
		}

		// From 24 the velocity grows by 5 per update, giving 29, 39, 54, 74, 99, 129 and 164. The
		// eighth update reaches 204, which is clamped to 167.
		if (slideY < 167) {
			slideVelocity += 5;
			slideY += slideVelocity;
			if (slideY > 167) {
				slideY = 167;
				slideVelocity = 0;
			}
		}

		if (slideY == 167) {
			// The offset moves 2 per update and reverses above 25 or below -20. Starting at 0 it
			// swings between -22 and 26.
			if (bobOffset2 > 25) {
				bobDirection2 = -2;
			} else if (bobOffset2 < -20) {
				bobDirection2 = 2;
			}

			bobOffset2 += bobDirection2;
		}

		spawnWeather(true);
    updateParticles();
		playMusic(0, 4);
	}
}
