/*
 * Drives the in-game menu of a chapter 2 level. It opens and closes the menu, turns music and
 * effects off, and fails to equip speed without beli. It then buys beli through the shop and
 * equips it, quits to the main menu and checks that a new game has no boss.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameMenuTest {

    @Test
    public void continueUseItemWithAndWithoutBeliMusicEffectsAndExit() {
        Game.toMainMenu();
        Game.call("SaveStore", "writeRecord", Game.call("SaveStore", "toBytes", new int[] {0, 2, 2, 2, 2}), "save");
        Game.press(56);
        Game.press(53); // "Chơi Tiếp": chapter 2, whose level has a boss
        Game.waitScene("DialogueScreen");
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("MenuScreen");
        Game.press(Game.RIGHT_SOFT);
        Game.waitScene("PlayScreen");
        // One shooter boss confirms the continued save loaded chapter 2's level.
        assertEquals(1, Game.list("shooterList").size());

        Game.press(Game.LEFT_SOFT);
        assertEquals(true, Game.get("PlayScreen", "menuOpen"));
        Game.press(Game.LEFT_SOFT); // "Tiếp tục"
        assertEquals(false, Game.get("PlayScreen", "menuOpen"));

        Game.press(Game.LEFT_SOFT);
        // The three 8 presses go down to the music entry, where 4 sets music to 0; one entry
        // lower, 6 turns effects off.
        Game.press(56);
        Game.press(56);
        Game.press(56); // "Nhạc nền"
        Game.press(52);
        assertEquals(0, Game.num("GameCanvas", "music"));
        Game.press(56); // "Hiệu ứng"
        Game.press(54);
        assertEquals(true, Game.get("GameCanvas", "effectsOff"));

        Game.press(50);
        Game.press(50);
        Game.press(50); // "Dùng item"
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("EquipMenu");
        Object equip = Game.scene();
        Game.press(Game.LEFT_SOFT); // speed costs 3000 beli, there are none
        assertEquals("Không đủ ngân sách", Game.get(equip, "statusText"));
        assertEquals(0, ((int[]) Game.get("EquipMenu", "equipped"))[0]);

        Game.press(53); // "Nạp beli" from the game
        Game.waitScene("ShopScreen");
        Object shop = Game.scene();
        org.microemu.cldc.sms.Connection.answerPaid(true);
        Game.press(Game.LEFT_SOFT);
        // The purchase brings beli to 5000. Waiting for resultState 0 means the shop is back on
        // its amounts, so the right soft key then leaves for the play screen.
        Game.waitFor("beli bought", () -> Game.num("ShopScreen", "beliCount") == 5000);
        Game.waitFor("back to the amounts", () -> Game.num(shop, "resultState") == 0);
        Game.press(Game.RIGHT_SOFT);
        Game.waitScene("PlayScreen");
        Game.press(Game.LEFT_SOFT); // the menu is still on "Dùng item"
        Game.waitScene("EquipMenu");
        Game.press(Game.LEFT_SOFT);
        assertEquals("Đã được trang bị", Game.get(equip, "statusText"));
        assertEquals(1, ((int[]) Game.get("EquipMenu", "equipped"))[0]);
        // Equipping speed took its 3000 beli from the 5000 just bought, leaving 2000.
        assertEquals(2000, Game.num("ShopScreen", "beliCount"));
        Game.press(Game.RIGHT_SOFT);
        Game.waitScene("PlayScreen");

        Game.press(56); // "Thoát"
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("MainMenu");
        Game.toLevel(); // a new game does not carry the boss of the level left behind
        assertTrue(Game.list("shooterList").isEmpty());
    }
}
