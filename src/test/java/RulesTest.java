/*
 * Checks the rules the jobs rest on (terrain blocking, attack hit tests, melee combos, boss
 * contact, level advance when an enemy falls, and save records) by working the game's own objects
 * through the Game helpers' get, set, call and make. The game is brought to the main menu once for
 * the class. Before every test, levelOne empties the shared lists, loads level 1 and puts a fresh
 * Player2 at (100, 40) into playerList. The tests then change and read that shared state, and each
 * one counts on this reset rather than on the order the tests run in.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, run on the game's own objects in level 1 while the main menu waits. */
public class RulesTest {
    /**
     * The Player2 made in levelOne, so the object the test inspects is the same one that sits in
     * the game's playerList.
     */
    private Object player;

    @BeforeClass
    public static void startGame() {
        // Runs once for the whole class, so every levelOne that follows starts from a game that is
        // already at the main menu.
        Game.toMainMenu();
    }

    @SuppressWarnings("unchecked")
    @Before
    public void levelOne() {
        Game.set("PlayScreen", "mapLayer", 1);
        // Lists are emptied before loadLevel, so objects from an earlier test do not stay in play;
        // loading then puts level objects back, such as the torches the shot test clears out of
        // bulletList.
        Game.call("Util", "clearLists");
        Game.call(Game.get("GameCanvas", "level"), "loadLevel", 1);
        // Emptied after loading, so heroList holds only the actors a test adds; the level-advance
        // test uses it for its waiting actors.
        Game.list("heroList").clear();
        // The first stretch in normal mode, with the camera at 0 and no room to scroll; the
        // camera-edge check and the level-advance checks read these values.
        Game.set("PlayScreen", "levelIndex", 0);
        Game.set("PlayScreen", "quickMode", false);
        Game.set("PlayScreen", "cameraX", 0);
        Game.set("PlayScreen", "maxCameraX", 0);
        player = Game.make("Player2");
        // Position (100, 40) matters: the melee enemy stands 20 to the right at (120, 40), and the
        // bosses are tested touching (100, 40).
        Game.set(player, "posX", 100);
        Game.set(player, "posY", 40);
        ((Vector<Object>) Game.list("playerList")).add(player);
    }

    private static Object actor(int x, int y, int state) {
        // Every rule test uses a Hero as its generic actor and sets its position and state number
        // directly.
        Object hero = Game.make("Hero", 0, 1);
        Game.set(hero, "posX", x);
        Game.set(hero, "posY", y);
        Game.set(hero, "state", state);
        return hero;
    }

    /** Whether checkTerrain stops an actor at (x, y) moving in the given state. */
    private static boolean stops(int x, int y, int state, int health, int mode) {
        Object hero = actor(x, y, state);
        Game.set(hero, "health", health);
        // Both velocities start nonzero, so the result is true only when checkTerrain has zeroed
        // both of them.
        Game.set(hero, "velX", 3);
        Game.set(hero, "velY", 3);
        Game.call(hero, "checkTerrain", mode);
        return Game.num(hero, "velX") == 0 && Game.num(hero, "velY") == 0;
    }

    @Test
    public void terrainBlocksOnlyTheDirectionsOfItsTileAndTheCameraHoldsThePlayer() {
        // At the same point (200, 25), state 1 is stopped but state 2 is not, so a row blocks by
        // the direction of travel and not just because it is there.
        assertTrue(stops(200, 25, 1, 10, 1)); // row of 1: no further up
        assertTrue(!stops(200, 25, 2, 10, 1));
        assertTrue(stops(200, 145, 2, 10, 1)); // row of 2: no further down
        assertTrue(stops(10, 25, 3, 10, 1)); // corner 5: up and left
        // Beside the left wall, state 3 is stopped and state 4 is not.
        assertTrue(!stops(10, 25, 4, 10, 1));
        assertTrue(stops(10, 145, 3, 10, 1)); // corner 6: down and left
        assertTrue(stops(10, 80, 11, 10, 1)); // a knocked-back actor stops at the wall while alive
        // At the same wall with health 0, state 11 passes through.
        assertTrue(!stops(10, 80, 11, 0, 1));
        // The open cell at (200, 80) stops nothing.
        assertTrue(!stops(200, 80, 3, 10, 1));
        Object hero = actor(230, 80, 4);
        Game.set(hero, "velX", 6);
        // Mode 0 with cameraX and maxCameraX at 0: at x=230, moving right with velX 6 is
        // cancelled.
        Game.call(hero, "checkTerrain", 0); // the player stops at the camera's right edge
        assertEquals(0, Game.num(hero, "velX"));
        // Turned to state 3 with velX -6, the speed is kept, so the camera edge here holds only
        // rightward motion.
        Game.set(hero, "state", 3);
        Game.set(hero, "velX", -6);
        Game.call(hero, "checkTerrain", 0);
        assertEquals(-6, Game.num(hero, "velX"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void hitTestFindsEachAttackOnlyWhereAndWhenItLands() {
        Vector<Object> bullets = (Vector<Object>) Game.list("bulletList");
        // Each row is {effect type, x, y, frame, expected result}, and the expected result is the
        // type or -1. Type 2 misses at frame 0 but hits at frame 10; type 10 misses at frame 10
        // and hits at 14; type 1 at x=900 misses.
        int[][] hits = {{1, 200, 175, 0, 1}, {2, 200, 200, 0, -1}, {2, 200, 200, 10, 2}, {5, 200, 40, 10, 5},
            {6, 200, 20, 0, 6}, {7, 190, 60, 0, 7}, {10, 200, 40, 10, -1}, {10, 200, 40, 14, 10}, {1, 900, 175, 0, -1}};
        for (int[] hit : hits) {
            bullets.clear();
            // Built from the row's position and type; the last two arguments stay fixed at 2 and
            // 0.
            Object effect = Game.make("AttackEffect", hit[1], hit[2], hit[0], 2, 0);
            Game.set(effect, "frame", hit[3]);
            bullets.add(effect);
            Object target = actor(200, 40, 0);
            // Reset to 3 every round so the sword row can see it drop to 2.
            Game.set(player, "actionTimer", 3);
            assertEquals(Arrays.toString(hit), hit[4], Game.call(target, "hitTestBullets", 200, 40, 20, 40));
            if (hit[4] == 7) {
                assertEquals(2, Game.num(player, "actionTimer")); // a sword's swing wears it
            }
            if (hit[4] == 10) {
                assertEquals(24, Game.num(effect, "frame")); // a grenade bursts on the one it reaches
            }
            // The same target in state 11 gets -1, whatever the effect is.
            Game.set(target, "state", 11);
            assertEquals(-1, Game.call(target, "hitTestBullets", 200, 40, 20, 40));
        }
        bullets.clear();
        // A type-6 effect at frame 0 is marked finished once it hits; the return value is not
        // checked here.
        Object dart = Game.make("AttackEffect", 200, 20, 6, 2, 0);
        bullets.add(dart);
        Game.call(actor(200, 40, 0), "hitTestBullets", 200, 40, 20, 40);
        assertEquals(true, Game.get(dart, "finished"));
    }

    @Test
    public void meleeHitsFiveTimesLightlyThenKnocksDownAndDropsTheHeldWeapon() {
        // consecutiveHits is static on Actor, so it keeps its value across tests and is zeroed
        // here for the count of five to start fresh.
        Game.set("Actor", "consecutiveHits", 0);
        // Set once before the loop; after the knockdown, pendingAction reads 0.
        Game.set(player, "pendingAction", 2);
        Game.set(player, "actionTimer", 6);
        Object enemy = actor(120, 40, 0);
        Game.set(enemy, "facing", 0);
        for (int i = 0; i < 5; i++) {
            // The player is 20 away on x and 0 away on y, and 35 is passed in every call.
            assertEquals(2, Game.call(enemy, "tryMeleeHit", 120, 40, 35));
            assertEquals(10, Game.num(player, "state"));
        }
        assertEquals(4, Game.call(enemy, "tryMeleeHit", 120, 40, 35));
        assertEquals(11, Game.num(player, "state"));
        assertEquals(0, Game.num(player, "pendingAction"));
        // The newest bulletList entry is the dropped weapon, at index size minus 1.
        int effects = Game.list("bulletList").size();
        assertEquals(12, Game.num(Game.list("bulletList").get(effects - 1), "effectType")); // the sword falls
        Game.set(enemy, "facing", 2); // turned away
        assertEquals(0, Game.call(enemy, "tryMeleeHit", 120, 40, 35));
        Game.set(enemy, "facing", 0);
        // The same x with y at 20 instead of 40 gets 0.
        assertEquals(0, Game.call(enemy, "tryMeleeHit", 120, 20, 35)); // the player is further down
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aBossBesideAPlayerWithNoHealthLeftStartsThePlayersFallAndEachShotIsDrawnOnce() {
        for (String boss : new String[] {"ShooterEnemy", "Enemy", "CasterEnemy", "MageEnemy", "Monster"}) {
            // Set again on each pass, because the pass before it leaves the player in state 11 at
            // frame 0.
            Game.set(player, "health", 0);
            Game.set(player, "state", 8);
            Game.set(player, "frame", 3);
            // Each of the five enemy types is made and touches the player's own position while the
            // player has 0 health in state 8.
            Game.call(Game.make(boss), "checkCollisionDirection", 100, 40);
            assertEquals(boss, 11, Game.num(player, "state"));
            assertEquals(boss, 0, Game.num(player, "frame"));
        }
        Vector<Object> bullets = (Vector<Object>) Game.list("bulletList");
        Object shooter = Game.make("ShooterEnemy");
        bullets.clear(); // the level's torches
        // If a pass gives three bullets with chance 1/4, all 100 passes miss with chance about
        // 3e-13.
        for (int i = 0; i < 100 && bullets.size() < 3; i++) { // one shot in four is three bullets
            bullets.clear();
            Game.list("renderList").clear();
            // attackTimer is set to 211 on each pass so that every call tries a shot.
            Game.set(shooter, "attackTimer", 211);
            Game.call(shooter, "checkCollisionDirection", 200, 40);
        }
        assertEquals(3, bullets.size());
        // Vector.equals compares the elements in order, so renderList holds exactly the three
        // bullets, each one once.
        assertEquals(bullets, Game.list("renderList"));
    }

    /** An enemy finishing its fall in the first stretch, as updateAi sees it. */
    private static void fall() {
        // A fresh actor for each call, in no list, with health 0 at frame 16 of state 13.
        Object dying = actor(500, 40, 13);
        Game.set(dying, "health", 0);
        Game.set(dying, "frame", 16);
        Game.call(dying, "updateAi", 40, 5);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aFallingEnemyAdvancesTheLevelOnlyWhenNoEnemyIsLeftBeforeTheMarker() {
        Vector<Object> traps = (Vector<Object>) Game.list("heroList");
        // A Hero in mode 1 at x=600 still waits before the marker, so the fall leaves levelIndex
        // at 0.
        Object waiting = actor(600, 60, 0);
        Game.set(waiting, "mode", 1);
        traps.add(waiting);
        fall();
        assertEquals(0, Game.num("PlayScreen", "levelIndex"));

        // Once the waiting actor is at 900 and a ShooterEnemy sits at 3500 in shooterList, the
        // fall moves levelIndex to 1, and the newest effect has type 3.
        Game.set(waiting, "posX", 900); // past the first marker and still waiting
        Object boss = Game.make("ShooterEnemy");
        Game.set(boss, "posX", 3500);
        ((Vector<Object>) Game.list("shooterList")).add(boss);
        fall();
        assertEquals(1, Game.num("PlayScreen", "levelIndex"));
        Object go = Game.list("bulletList").get(Game.list("bulletList").size() - 1);
        assertEquals(3, Game.num(go, "effectType"));

        Game.set(waiting, "posX", 2000);
        // With the waiting actor at 2000, the boss in mode 0 keeps levelIndex at 1; bossBonus
        // reads 500 after this fall.
        Game.set(boss, "mode", 0); // a boss in the fight holds the level
        fall();
        assertEquals(1, Game.num("PlayScreen", "levelIndex"));
        assertEquals(500, Game.num(player, "bossBonus"));

        Game.list("shooterList").clear();
        traps.clear();
        // With no traps or shooters left, a fall at index 4 sets quickMode. totalReward equals the
        // starting 1000, and totalScore becomes 1000 + 500 + attackScore + 300 (1800 when
        // attackScore is 0).
        Game.set("PlayScreen", "levelIndex", 4); // the last stretch: the level is won
        Game.set(player, "gold", 300);
        Game.set(player, "totalScore", 1000);
        fall();
        assertEquals(true, Game.get("PlayScreen", "quickMode"));
        assertEquals(1000, Game.num("BattleHud", "totalReward"));
        assertEquals(1000 + 500 + Game.num(player, "attackScore") + 300, Game.num(player, "totalScore"));
    }

    @Test
    public void recordsRoundTrip() {
        // A name never written reads back as null.
        assertNull(Game.call("SaveStore", "readRecord", "nothing"));
        Game.call("SaveStore", "writeRecord", Game.call("SaveStore", "toBytes", new int[] {9, 9, 9, 9, 9}), "save");
        // The second write replaces the first, and loadProgress returns only the first five of the
        // six values, so {1, 2, 3, 4, 5} and none of the 9s.
        Game.call("SaveStore", "writeRecord", Game.call("SaveStore", "toBytes", new int[] {1, 2, 3, 4, 5, 6}), "save");
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, (int[]) Game.call("SaveStore", "loadProgress"));
        Game.set("ShopScreen", "beliCount", 4321);
        Game.set("GameCanvas", "savedScore", 2);
        // saveProgress writes beliCount and savedScore as a pair to "savebeli", in the same
        // toBytes form.
        Game.call("SaveStore", "saveProgress");
        assertArrayEquals((byte[]) Game.call("SaveStore", "toBytes", new int[] {4321, 2}),
                (byte[]) Game.call("SaveStore", "readRecord", "savebeli"));
    }
}
