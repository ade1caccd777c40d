import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    /** Puts the player just left of (x, y), facing right. */
    private static void standBeside(Object player, int x, int y) {
        Game.set(player, "posX", x - 20);
        Game.set(player, "posY", y);
        Game.set(player, "facing", 2);
    }

    private static Object find(String list, String kindField, int kind) {
        for (Object o : Game.list(list).toArray()) {
            // Only Hero objects in heroList and Item objects in itemList match; other classes in
            // those lists are skipped.
            if (o.getClass().getName().equals(list.equals("heroList") ? "Hero" : "Item") && Game.num(o, kindField) == kind) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void attackDefeatsAGruntCaskBreaksIntoAnItemThatFiveNearbyPicksUpAndSkillsUseAmmoAndBombs() {
        Game.toMainMenu();
        Game.toLevel();
        Object player = Game.player();

        // the grunt standing in the first stretch (mode 2) wakes when hit and falls to repeated blows
        Object grunt = null;
        for (Object o : Game.list("heroList").toArray()) {
            if (Game.num(o, "mode") == 2) {
                grunt = o;
            }
        }
        // Up to 60 blows. The player is moved beside the grunt before each one, because the grunt
        // moves once woken.
        for (int i = 0; i < 60 && Game.list("heroList").contains(grunt); i++) {
            standBeside(player, Game.num(grunt, "posX"), Game.num(grunt, "posY"));
            Game.press(53);
        }
        assertFalse(Game.list("heroList").contains(grunt));
        assertTrue(Game.num(player, "attackScore") > 0);

        // the cask near the start holds a sword
        Object cask = find("itemList", "kind", 0);
        // Blows stop once the cask blinks.
        for (int i = 0; i < 10 && !(Boolean) Game.get(cask, "blinking"); i++) {
            standBeside(player, Game.num(cask, "posX"), Game.num(cask, "posY"));
            Game.press(53);
        }
        // The cask leaves itemList, and an item of kind 2, the sword, appears in its place.
        Game.waitFor("item out of the cask", () -> find("itemList", "kind", 2) != null);
        assertFalse(Game.list("itemList").contains(cask));
        Object sword = find("itemList", "kind", 2);
        Game.sleep(400);
        Game.set(player, "posX", Game.num(sword, "posX"));
        Game.set(player, "posY", Game.num(sword, "posY"));
        Game.press(53);
        // Picking up the sword sets pendingAction to 2 and actionTimer to 10.
        Game.waitFor("sword picked up", () -> Game.num(player, "pendingAction") == 2);
        assertFalse(Game.list("itemList").contains(sword));
        assertEquals(10, Game.num(player, "actionTimer"));

        // 1 fires "Bảo lửa" for one ammo, 3 fires "Kình địa" for one bomb
        Game.waitFor("player free", () -> Game.num(player, "state") < 6);
        Game.press(49);
        assertEquals(1, Game.num(player, "ammo"));
        // The second skill waits until the first has moved the player out of state 8.
        Game.waitFor("player free", () -> Game.num(player, "state") != 8);
        Game.press(51);
        assertEquals(1, Game.num(player, "bombs"));

        // the letter keys R, Z, C stand in for 3, 7, 9 and let go of them when released
        for (int letter : new int[] {82, 90, 67}) {
            Game.press(letter);
        }
        // keyHeld is indexed by digit, so the letters must clear entries 3, 7 and 9.
        boolean[] held = (boolean[]) Game.get("GameCanvas", "keyHeld");
        assertFalse(held[3] || held[7] || held[9]);
    }
}
