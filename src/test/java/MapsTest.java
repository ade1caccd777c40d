/*
 * Loads each of the ten levels directly, without playing, and checks its marker count. It also
 * checks that every marker has an enemy between it and the previous marker, the item cap and that
 * the named boss list holds one boss. It then checks two bosses' starting health.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MapsTest {

    @Test
    public void everyMapFillsItsSpawnMarkersWithEnemiesBeforeEachAndItsBoss() {
        Game.toMainMenu();
        int[] markers = {5, 8, 8, 5, 7, 6, 8, 5, 9, 9};
        String[] bosses = {"", "shooterList", "", "monsterList", "", "casterList", "shooterList", "enemyList", "monsterList", "mageList"};
        for (int level = 1; level <= 10; level++) {
            Game.set("PlayScreen", "mapLayer", level);
            // Lists are cleared before each load so enemies left from an earlier level cannot
            // satisfy this level's checks.
            Game.call("Util", "clearLists");
            Game.call(Game.get("GameCanvas", "level"), "loadLevel", level);
            int[] spawnX = (int[]) Game.get("Level", "spawnX");
            assertEquals(markers[level - 1], spawnX.length);
            int previous = 0;
            for (int x : spawnX) {
                int from = previous;
                boolean enemy = false;
                for (String list : Game.ENEMY_LISTS) {
                    for (Object o : Game.list(list).toArray()) {
                        int posX = Game.num(o, "posX");
                        // An enemy counts for a marker when its posX lies from the previous marker
                        // up to, but not including, this one. For example, markers 300 then 600
                        // need posX in 300 to 599 for the second; the first starts at 0.
                        enemy |= posX >= from && posX < x;
                    }
                }
                assertTrue("level " + level + " marker " + x, x > previous && enemy);
                previous = x;
            }
            assertTrue(Game.list("itemList").size() <= 6);
            // An empty name marks a level without a boss, whose lists are not counted.
            if (!bosses[level - 1].isEmpty()) {
                assertEquals("level " + level, 1, Game.list(bosses[level - 1]).size());
            }
        }
        Game.set("PlayScreen", "mapLayer", 2);
        Game.call("Util", "clearLists");
        Game.call(Game.get("GameCanvas", "level"), "loadLevel", 2);
        assertEquals(100, Game.num(Game.list("shooterList").get(0), "health"));
        Game.set("PlayScreen", "mapLayer", 4);
        Game.call("Util", "clearLists");
        Game.call(Game.get("GameCanvas", "level"), "loadLevel", 4);
        assertEquals(140, Game.num(Game.list("monsterList").get(0), "health"));
    }
}
