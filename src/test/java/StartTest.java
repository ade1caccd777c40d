/*
 * Starts or restarts the game and checks its start path: the activation screen and its sound
 * prompt, GameScene, then MainMenu. It also checks whether MIDI music plays, and that beliCount
 * and savedScore, once written with saveProgress, are read back after a restart. A saved
 * activation state of 2 makes the prompt come at once, and the right soft key then ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

    @Test
    public void logoSoundPromptTitleThenMainMenuWithoutMusic() {
        Game.start();
        Game.waitScene("ActivationScreen");
        Game.waitFor("sound prompt", () -> Game.num(Game.get("GameCanvas", "activationScreen"), "state") == 0);
        Game.press(54); // 6: "Không"
        Game.press(53);
        Game.waitScene("GameScene");
        Game.waitScene("MainMenu");
        Game.sleep(300);
        // Turning sound off leaves music at 0, no MIDI Player and lastState at -1.
        assertEquals(0, Game.num("GameCanvas", "music"));
        assertNull(Game.get("MidiPlayer", "player"));
        assertEquals(-1, Game.num("MidiPlayer", "lastState"));
    }

    @Test
    public void soundOnAsksTheHostToPlayTheMenuMusic() {
        Game.toMainMenu();
        // With sound on, lastState reaches 0 and the stored MMAPI Player has audio/midi content
        // and the STARTED state.
        Game.waitFor("menu music", () -> Game.num("MidiPlayer", "lastState") == 0);
        Player player = (Player) Game.get("MidiPlayer", "player");
        assertEquals("audio/midi", player.getContentType());
        assertEquals(Player.STARTED, player.getState());
    }

    @Test
    public void beliAndActivationStateAreReadFromSavebeliAtStart() {
        Game.toMainMenu();
        Game.set("ShopScreen", "beliCount", 7000);
        Game.set("GameCanvas", "savedScore", 1);
        Game.call("SaveStore", "saveProgress");
        // The values written just before the restart are what the new start reads back.
        Game.restart();
        assertEquals(7000, Game.num("ShopScreen", "beliCount"));
        assertEquals(1, Game.num("GameCanvas", "savedScore"));
    }

    @Test
    public void aSavedNeedsActivationStateAsksAtOnceAndRightSoftQuits() {
        Game.toMainMenu();
        // A savedScore of 2 saved before the restart makes the ActivationScreen ask straight away.
        Game.set("GameCanvas", "savedScore", 2);
        Game.call("SaveStore", "saveProgress");
        Game.restart();
        Object screen = Game.get("GameCanvas", "activationScreen");
        Game.waitFor("activation prompt", () -> Game.num(screen, "state") == 0);
        Game.press(53); // the sound prompt is not shown: 5 does nothing here
        assertEquals("ActivationScreen", Game.sceneName());
        // Key 5 leaves activationState at 0.
        assertEquals(0, Game.num(screen, "activationState"));
        Game.press(Game.RIGHT_SOFT);
        Game.waitFor("game ended", Game::ended);
    }
}
