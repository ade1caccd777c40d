/*
 * Tests the main menu's wrap-around selection and help screen, quitting with the right soft key,
 * and the entry that asks the host to open a page and then ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest {

    private static void waitEnded() {
        Game.waitFor("game ended", Game::ended);
    }

    @Test
    public void upAndDownWrapAroundAndFiveOpensTheHelpScreenWhichRightSoftLeaves() {
        Game.toMainMenu();
        Object menu = Game.scene();
        Game.press(56); // 8: down
        assertEquals(1, Game.num(menu, "selectedIndex"));
        Game.press(50); // 2: up
        Game.press(50);
        // From index 1, two presses up go to 0 and then wrap to 4, the last of five entries; the
        // four presses down then go 0, 1, 2, 3.
        assertEquals(4, Game.num(menu, "selectedIndex"));
        Game.press(56);
        Game.press(56);
        Game.press(56);
        Game.press(56);
        assertEquals(3, Game.num(menu, "selectedIndex")); // "Hướng Dẫn"
        Game.press(53);
        Game.waitScene("HelpScreen");
        Game.press(Game.RIGHT_SOFT);
        Game.waitScene("MainMenu");
    }

    @Test
    public void rightSoftKeyQuits() {
        Game.toMainMenu();
        Game.press(Game.RIGHT_SOFT);
        waitEnded();
    }

    @Test
    public void otherGamesAsksTheHostForThePublishersPageAndEnds() {
        List<String> messages = new Vector<>();
        // The listener is added before the game starts, so the host's message about the platform
        // request is caught even though the game ends at once.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        Game.toMainMenu();
        Game.press(50); // up from "Chơi Mới" to "Game Khác"
        Game.press(Game.LEFT_SOFT);
        waitEnded();
        Game.waitFor("platform request", () -> messages.stream().anyMatch(m -> m.contains("http://wap.games.example")));
        assertTrue(messages.size() >= 1);
    }
}
