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
        Game.press(53); // next line
        Game.press(53);
        assertEquals(2, Game.num(dialogue, "lineIndex"));
        Game.press(Game.LEFT_SOFT); // skip the story
        Game.waitScene("MenuScreen");
        assertEquals(0, Game.num(dialogue, "lineIndex"));
        Game.press(53); // "Bắt Đầu"
        Game.waitFor("loading bar", () -> Game.sceneName().equals("PlayScreen") || (Boolean) Game.get(Game.scene(), "loading"));
        Game.waitScene("PlayScreen");
        Object player = Game.player();
        assertEquals(2, Game.num(player, "lives"));
        assertEquals(2, Game.num(player, "ammo"));
        assertEquals(2, Game.num(player, "bombs"));
        assertEquals(5, ((int[]) Game.get("Level", "spawnX")).length);
        assertTrue(Game.list("trapList").size() > 0);
    }
}
