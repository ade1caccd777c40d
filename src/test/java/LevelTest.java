/*
 * Plays level 1 to its reward panel. It then follows a never activated game through one failed and
 * one paid activation into the chapter 2 dialogue and map screen, checking the saved activation
 * state on the way.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {

    @Test
    public void levelOnePassesEachMarkerWithGoThenRewardPanelThenActivationThenChapterTwo() {
        Game.toMainMenu();
        Game.toLevel();
        int markers = ((int[]) Game.get("Level", "spawnX")).length;
        // Each marker after the first shows one "GO" sign as the player passes it, so the count is
        // one less than spawnX's length; levelIndex ends on the last marker.
        assertEquals(markers - 1, Game.playThrough());
        assertEquals(markers - 1, Game.num("PlayScreen", "levelIndex"));
        Object player = Game.player();
        assertTrue(Game.num(player, "totalScore") >= Game.num(player, "attackScore"));
        Game.waitFor("reward panel", () -> Game.num("BattleHud", "attackTotal") == Game.num(player, "attackScore"));

        // 5 on the reward panel: a game never activated asks for activation first
        Game.press(53);
        Game.waitScene("ActivationScreen");
        Object screen = Game.scene();
        assertEquals(2, Game.num("PlayScreen", "mapLayer"));
        // Field 1 of savebeli is 2 while the game is not activated and 1 once activation succeeds,
        // as checked below.
        assertEquals(2, Game.savebeli(1));
        Game.press(Game.LEFT_SOFT);
        Game.waitFor("activation failed", () -> Game.num(screen, "activationState") == 2);
        Game.waitFor("asked again", () -> Game.num(screen, "activationState") == 0);
        assertEquals("ActivationScreen", Game.sceneName());

        org.microemu.cldc.sms.Connection.answerPaid(true);
        Game.press(Game.LEFT_SOFT);
        Game.waitFor("activated", () -> Game.num(screen, "activationState") == 1);
        Game.waitScene("DialogueScreen");
        assertEquals(1, Game.savebeli(1));
        Game.press(Game.LEFT_SOFT);
        Game.waitScene("MenuScreen");
        assertEquals(2, Game.num("PlayScreen", "mapLayer"));
    }
}
