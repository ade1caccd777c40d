/*
 * Checks that losing the last life leads to a dialogue with mapLayer 12, and that leaving it
 * returns to the main menu with mapLayer back at 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeathTest {

    @Test
    public void dyingWithNoLivesLeftShowsTheGameOverDialogueThenTheMainMenu() {
        Game.toMainMenu();
        Game.toLevel();
        Object player = Game.player();
        Game.set(player, "lives", 0);
        Game.set(player, "health", 1);
        Game.hold(54); // walk into the grunts, who fight back
        // The long timeout covers walking to the grunts and being worn down from one health point;
        // the test takes state 13 as down.
        Game.waitFor("player down", () -> Game.num(player, "state") == 13, 90000);
        Game.release(54);
        Game.waitScene("DialogueScreen");
        assertEquals(12, Game.num("PlayScreen", "mapLayer"));
        Game.press(53);
        Game.press(Game.LEFT_SOFT); // "Chơi lại"
        Game.waitScene("MainMenu");
        assertEquals(1, Game.num("PlayScreen", "mapLayer"));
    }
}
