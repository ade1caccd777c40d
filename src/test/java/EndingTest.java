/*
 * Checks the game's end: a save whose last number is 10 is continued, level 10 is played through,
 * and a paid activation leads to a dialogue at mapLayer 11. Its lines advance one per 5 press, and
 * leaving it resets mapLayer to 1 at the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EndingTest {

    @Test
    public void afterTheTenthLevelTheEndingDialogueLeadsBackToTheMainMenu() {
        Game.toMainMenu();
        Game.call("SaveStore", "writeRecord", Game.call("SaveStore", "toBytes", new int[] {900, 2, 3, 4, 10}), "save");
        Game.press(56); // "Chơi Tiếp"
        Game.press(53);
        Game.waitScene("DialogueScreen");
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("MenuScreen");
        Game.press(Game.RIGHT_SOFT); // "Bắt Đầu" without saving
        Game.waitScene("PlayScreen");
        assertEquals(10, Game.num("PlayScreen", "mapLayer"));
        Game.playThrough();
        Game.press(53);
        Game.waitScene("ActivationScreen");
        // The SMS gateway answers paid before the left soft key, so activation succeeds and the
        // ending dialogue follows.
        org.microemu.cldc.sms.Connection.answerPaid(true);
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("DialogueScreen");
        assertEquals(11, Game.num("PlayScreen", "mapLayer"));
        Object dialogue = Game.scene();
        for (int line = 1; line < 8; line++) {
            Game.press(53);
            assertEquals(line, Game.num(dialogue, "lineIndex"));
        }
        Game.press(Game.LEFT_SOFT); // "Chơi lại"
        Game.waitScene("MainMenu");
        assertEquals(1, Game.num("PlayScreen", "mapLayer"));
    }
}
