/*
 * Shows the help page over the animated menu background. The help text is word-wrapped once, when
 * the screen object is built. render draws it line by line under a title. update returns to the
 * main menu when either back key is held, while keeping weather particles and music running.
 */
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BattleHud {

	private String helpText = "Sử dụng các "
			+ "phím di "
			+ "chuyển để lên xuống qua "
			+ "lại phím 5 "
			+ "để thực hiện độ"
			+ "ng tác đánh. "
			+ "Phím 1 (hoặc 7) và 3"
			+ " (hoặc 9) dùng "
			+ "khi muốn sử dụ"
			+ "ng tuyệt chiêu. N"
			+ "ếu muốn vào tùy "
			+ "chọn bạn hãy ấn p"
			+ "hím trái. Chúc b"
			+ "ạn có những thời"
			+ " gian giải trí vui vẻ.";

	/**
	 * The text is wrapped against a width 20 pixels narrower than the screen.
	 */
	private String[] helpLines = Fonts.normalFont.wrapText(helpText, BattleHud.screenWidth - 20);

	public final void render(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, BattleHud.screenWidth, BattleHud.screenHeight);

		GameCanvas.background.drawBackground(g, stage * 2);
		GameCanvas.level.updateView();

    drawParticles(g);

		Fonts.titleFont.drawText(g, "Hướng Dẫn", centerX, 20, 2);

		for (int i = 0; i < helpLines.length; i++) {
			// Lines start at y 40 and step 15 pixels, so index 3 sits at y 85.
			Fonts.bodyFont.drawText(g, helpLines[i], centerX, 40 + 15 * i, 2);
		}

		drawLabelBox(g, 1, "Thoát");
	}

	public final void update() {
		if (GameCanvas.keyHeld[13] || GameCanvas.keyHeld[11]) {
			GameCanvas.mainMenu.enterMode(0);
		}

		spawnWeather(true);
    updateParticles();
		playMusic(0, 3);
	}

}
