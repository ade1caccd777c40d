/*
 * Follows a new game from the story dialogue through the map screen into level 1. It checks that
 * wrapped bubble lines fit and that skipping resets the line index. It also checks that the player
 * starts with two lives, ammo and bombs in a level of five markers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void storyDialogueThenMapScreenThenLevelOne() {
        Game.toMainMenu();
        Game.press(53); // "Chơi Mới"
        Game.waitScene("DialogueScreen");
        Object dialogue = Game.scene();
        assertEquals(1, Game.num("PlayScreen", "mapLayer"));
        assertBubbleFits(); // the story's first line, across the screen
        Game.press(53); // next line
        // The second line uses a narrower bubble, so waiting for a width under 200 makes the next
        // fit check see the new wrap.
        Game.waitFor("the grey bubble", () -> Game.num("TypewriterBubble", "width") < 200);
        assertBubbleFits();
        Game.press(53);
        assertEquals(2, Game.num(dialogue, "lineIndex"));
        Game.press(Game.LEFT_SOFT); // skip the story
        Game.waitScene("MenuScreen");
        assertEquals(0, Game.num(dialogue, "lineIndex"));
        Game.press(53); // "Bắt Đầu"
        // Either the map screen's loading flag or an already shown play screen ends this wait, so
        // a fast load cannot stall it.
        Game.waitFor("loading bar", () -> Game.sceneName().equals("PlayScreen") || (Boolean) Game.get(Game.scene(), "loading"));
        Game.waitScene("PlayScreen");
        Object player = Game.player();
        assertEquals(2, Game.num(player, "lives"));
        assertEquals(2, Game.num(player, "ammo"));
        assertEquals(2, Game.num(player, "bombs"));
        assertEquals(5, ((int[]) Game.get("Level", "spawnX")).length);
        assertTrue(Game.list("heroList").size() > 0);
    }

    /** Lines wrapped for the bubble fit its room in the face that paints them. */
    private static void assertBubbleFits() {
        // 20 pixels of the bubble's width count as unavailable for text, e.g. width 200 leaves
        // 180.
        int room = Game.num("TypewriterBubble", "width") - 20;
        for (String line : (String[]) Game.get("TypewriterBubble", "lines")) {
            int width = (Integer) Game.call(Game.get("Fonts", "textFont"), "textWidth", line);
            assertTrue(line + ": " + width + " px in " + room, width <= room);
        }
    }
}
