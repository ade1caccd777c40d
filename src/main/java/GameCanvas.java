/*
 * Runs the game on a full-screen canvas: statics hold the screen objects, a thread loop calls
 * update and repaint on whichever screen is in scene, and key events set slots in two flag arrays
 * that screens poll. A press sets keyHeld and keyLatched, and a release clears only keyHeld, so a
 * tap stays visible until a screen calls clearLatched or clearKeys. The constructor also restores
 * two saved counters from the record store.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
	/**
	 * Slots 0-9 are the digit keys, 10 is star, 11 is pound, and 12 and 13 are the codes -6 and
	 * -7; letter keys and game actions reuse the digit slots.
	 */
	public static boolean keyHeld[] = new boolean[21];
	public static boolean keyLatched[] = new boolean[21];
	/**
	 * run and paint both dereference this field, so it must be set before launch starts the
	 * thread.
	 */
	public static BattleHud scene;
	public static PlayScreen playScreen = new PlayScreen();
	public static MenuScreen menuScreen = new MenuScreen();
	public static ActivationScreen activationScreen = new ActivationScreen();
	public static MainMenu mainMenu = new MainMenu();
	public static DialogueScreen dialogueScreen = new DialogueScreen();
	public static EquipMenu equipMenu = new EquipMenu();
	public static ShopScreen shopScreen;
	public static HelpScreen helpScreen;
	public static Background background;
	public static GameScene gameScene = new GameScene();
	public static Level level = new Level();
	public static boolean effectsOff;
	public static int music;
	public static int savedScore;


	public GameCanvas() {
		// Full-screen mode comes first so that the size read next covers the whole display.
		setFullScreenMode(true);
		BattleHud.screenWidth = getWidth();
		BattleHud.screenHeight = getHeight();
		BattleHud.centerX = getWidth() / 2;
		BattleHud.centerY = getHeight() / 2;
		background = new Background();
		shopScreen = new ShopScreen();
		helpScreen = new HelpScreen();
		activationScreen.enterMode(0);

		byte[] saveBytes;
		// The record holds two ints, the beli count and then the saved score. A shorter record
		// makes readInt throw EOFException, which is caught below and leaves any field not yet
		// read unchanged.
		if (SaveStore.readRecord("savebeli") != null
				&& (saveBytes = SaveStore.readRecord("savebeli")) != null) {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(saveBytes);
			DataInputStream data = new DataInputStream(inputStream);

			try {
				ShopScreen.beliCount = data.readInt();
				savedScore = data.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The upper bound is exclusive, so stage is 1 to 5.
		BattleHud.stage = Util.randomInRange(1, 6);
	}

	public final void launch() {
		System.out.println("chay may lannnnn");
		(new Thread(this)).start();
	}

	protected final void paint(Graphics g) {
		scene.render(g);
	}

	public final void run() {
		// Fixed step of about 50 ms per frame
		while (true) {
			// If update and repaint take 12 ms, the thread sleeps 38 ms; at 50 ms or more it still
			// sleeps 1 ms to yield. repaint only queues a paint, so the drawing itself falls
			// outside this timing.
			long nextInstant = System.currentTimeMillis();
			scene.update();
			this.repaint();
			long duration = System.currentTimeMillis() - nextInstant;

			try {
				if (duration < 50L) {
					Thread.sleep(50L - duration);
				} else {
					Thread.sleep(1L);
				}
			} catch (InterruptedException e) {
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		// Letter keys W/E/R, S/D/F, Z/X/C stand in for keypad 1-9
		switch (keyCode) {
		case -7:
			keyHeld[13] = true;
			keyLatched[13] = true;
			break;
		case -6:
			keyHeld[12] = true;
			keyLatched[12] = true;
			break;
		case -5:
			keyHeld[5] = true;
			keyLatched[5] = true;
			break;
		case 35:
			keyHeld[11] = true;
			keyLatched[11] = true;
			break;
		case 42:
			keyHeld[10] = true;
			keyLatched[10] = true;
			break;
		// KEY_NUM0 to KEY_NUM9 are 48 to 57, so '7' (55) sets slot 7.
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyHeld[keyCode - 48] = true;
			keyLatched[keyCode - 48] = true;
			break;
		case 67:
		case 99:
			keyHeld[9] = true;
			keyLatched[9] = true;
			break;
		case 68:
		case 100:
			keyHeld[5] = true;
			keyLatched[5] = true;
			break;
		case 69:
		case 101:
			keyHeld[2] = true;
			keyLatched[2] = true;
			break;
		case 70:
		case 102:
			keyHeld[6] = true;
			keyLatched[6] = true;
			break;
		case 82:
		case 114:
			keyHeld[3] = true;
			keyLatched[3] = true;
			break;
		case 83:
		case 115:
			keyHeld[4] = true;
			keyLatched[4] = true;
			break;
		case 87:
		case 119:
			keyHeld[1] = true;
			keyLatched[1] = true;
			break;
		case 88:
		case 120:
			keyHeld[8] = true;
			keyLatched[8] = true;
			break;
		case 90:
		case 122:
			keyHeld[7] = true;
			keyLatched[7] = true;
			break;
		default:
			// Any other key falls back to its game action: UP, LEFT, RIGHT, DOWN and FIRE set
			// slots 2, 4, 6, 8 and 5, the same slots as keypad 2, 4, 6, 8 and 5.
			switch (this.getGameAction(keyCode)) {
			case 1:
				keyHeld[2] = true;
				keyLatched[2] = true;
				break;
			case 2:
				keyHeld[4] = true;
				keyLatched[4] = true;
				break;
			case 5:
				keyHeld[6] = true;
				keyLatched[6] = true;
				break;
			case 6:
				keyHeld[8] = true;
				keyLatched[8] = true;
			default:
				break;
			case 8:
				keyHeld[5] = true;
				keyLatched[5] = true;
			}
		}

	}

	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		case -7:
			keyHeld[13] = false;
			break;
		case -6:
			keyHeld[12] = false;
			break;
		case -5:
			keyHeld[5] = false;
			break;
		case 35:
			keyHeld[11] = false;
			break;
		case 42:
			keyHeld[10] = false;
			break;
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			keyHeld[keyCode - 48] = false;
			break;
		case 67:
		case 99:
			keyHeld[9] = false;
			break;
		case 68:
		case 100:
			keyHeld[5] = false;
			break;
		case 69:
		case 101:
			keyHeld[2] = false;
			break;
		case 70:
		case 102:
			keyHeld[6] = false;
			break;
		case 82:
		case 114:
			keyHeld[3] = false;
			break;
		case 83:
		case 115:
			keyHeld[4] = false;
			break;
		case 87:
		case 119:
			keyHeld[1] = false;
			break;
		case 88:
		case 120:
			keyHeld[8] = false;
			break;
		case 90:
		case 122:
			keyHeld[7] = false;
			break;
		default:
			switch (this.getGameAction(keyCode)) {
			case 1:
				keyHeld[2] = false;
				break;
			case 2:
				keyHeld[4] = false;
				break;
			case 5:
				keyHeld[6] = false;
				break;
			case 6:
				keyHeld[8] = false;
			default:
				break;
			case 8:
				keyHeld[5] = false;
			}
		}

	}

	public static void clearKeys() {
		for (int i = 0; i < 21; ++i) {
			keyHeld[i] = false;
			keyLatched[i] = false;
		}

	}

	/**
	 * keyHeld is kept, so a key that is still down stays held without counting as a new press.
	 */
	public static void clearLatched() {
		for (int i = 0; i < 21; ++i) 
			keyLatched[i] = false;

	}

	static {
		// Creating a Util here forces its static tables, backgroundImages included, to be built
		// when GameCanvas loads.
		new Util();
		effectsOff = false;
		music = 1;
		savedScore = 0;
	}
}
