/*
 * Works the main menu with key presses to check its continue choice. With no "save" record the
 * game stays on MainMenu. With a record, it restores the chapter and the player's counts, and the
 * save on the map screen writes them back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class SaveTest {

    @Test
    public void continueWithoutASaveDoesNothing() {
        Game.toMainMenu();
        assertNull(Game.call("SaveStore", "readRecord", "save"));
        Game.press(56);
        Game.press(53); // "Chơi Tiếp"
        Game.sleep(300);
        assertEquals("MainMenu", Game.sceneName());
    }

    @Test
    public void continueRestoresChapterAndCountsAndTheMapScreenSavesThem() {
        Game.toMainMenu();
        // The first four values match the totalScore, lives, ammo and bombs asserted below.
        Game.call("SaveStore", "writeRecord", Game.call("SaveStore", "toBytes", new int[] {1234, 3, 4, 5, 3}), "save");
        Game.press(56);
        Game.press(53); // "Chơi Tiếp"
        Game.waitScene("DialogueScreen");
        assertEquals(3, Game.num("PlayScreen", "mapLayer"));
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("MenuScreen");
        // The record is emptied first, so the final loadProgress check passes only if the "Lưu
        // Lại" press writes it again.
        Game.call("SaveStore", "writeRecord", new byte[0], "save");
        Game.press(Game.LEFT_SOFT); // "Lưu Lại"
        Game.waitScene("PlayScreen");
        Object player = Game.player();
        assertEquals(1234, Game.num(player, "totalScore"));
        assertEquals(3, Game.num(player, "lives"));
        assertEquals(4, Game.num(player, "ammo"));
        assertEquals(5, Game.num(player, "bombs"));
        assertArrayEquals(new int[] {1234, 3, 4, 5, 3}, Arrays.copyOf((int[]) Game.call("SaveStore", "loadProgress"), 5));
    }
}
