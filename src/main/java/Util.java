/*
 * Shared helpers and lookup tables: names, level titles indexed by map layer, background images
 * and heights, random ranges, rectangle overlap, absolute value, an entity-list reset and an SMS
 * send on a background thread.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class Util {
public static String[] characterNames = new String[] { "Syo", " Okamura", " Kaze", "Nishi", "Erinamano", "Newwota",
            "Hiroto", "Kubota", "Wakaba", "Ryoko", "Somudo", "Reoko Janki", "Hamato", "Zoro", "Monsu" };
	public static String[] levelNames = new String[] { "", "Rừng già Kobe", "Cánh đồng Shihaido",
			"Chân núi KaiĐo", "Đại chiến Reoko Janki", "Vách đá tử thần",
			"Sinh tử", "Bão tuyết", "Hạ gục Zoro", "Khu rừng rậm", "Kết thúc bất ngờ" };
	/**
	 * Holds the images that the GameImages fields referenced when Util was initialized.
	 */
	public static Image[] backgroundImages = new Image[] { GameImages.bgImage1b, GameImages.bgImage2b,
			GameImages.bgImage3b, GameImages.bgImage4b, GameImages.bgImage5b,
			GameImages.bgImage1, GameImages.bgImage2, GameImages.bgImage3,
			GameImages.bgImage4, GameImages.bgImage5, GameImages.bgImage1c,
			GameImages.bgImage2c, GameImages.bgImage3c, GameImages.bgImage4c,
			GameImages.bgImage5c };
	public static int[] backgroundHeights = new int[] { 72, 72, 146, 67, 116 };
	private static Random rng = new Random();

	public Util() {
	}

	/**
	 * Returns a value from start to end - 1; end must exceed start, because Random.nextInt throws
	 * for bounds of 0 or less.
	 */
	public static int randomInRange(int start, int end) {
		return start + rng.nextInt(end - start);
	}

	/**
	 * Edges count, so touching boxes intersect: (0,0,10,10) and (10,0,5,5) pass since 0 + 10 >=
	 * 10.
	 */
	public static boolean intersects(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) {
		return x1 + width1 >= x2 && x1 <= x2 + width2 && y1 + height1 >= y2 && y1 <= y2 + height2;
	}

	/**
	 * Integer.MIN_VALUE comes back unchanged and still negative.
	 */
	public static int abs(int value) {
		if (value < 0) 
			value = -value;
		return value;
	}

	/**
	 * Empties every entity list, renderList included.
	 */
	public static void clearLists() {
		EntityLists.renderList.removeAllElements();
		EntityLists.playerList.removeAllElements();
		EntityLists.bulletList.removeAllElements();
		EntityLists.heroList.removeAllElements();
		EntityLists.itemList.removeAllElements();
		EntityLists.indicatorList.removeAllElements();
		EntityLists.shooterList.removeAllElements();
		EntityLists.enemyList.removeAllElements();
		EntityLists.casterList.removeAllElements();
		EntityLists.mageList.removeAllElements();
		EntityLists.monsterList.removeAllElements();
	}

	/**
	 * Returns at once; phone and message reach SmsSender in that order.
	 */
	public static void runAsync(String message, String phone, Callback onSent, Callback onError) {
		SmsSender sender = new SmsSender(phone, message, onSent, onError);
		(new Thread(sender)).start();
	}
}
