/*
 * Starts level 1, then calls the game's draw methods directly on one 240x320 off-screen Graphics.
 * Between calls it sets fields to reach each level, HUD target, menu, particle, player status,
 * frame, item look, effect, logo, activation, shop, item menu, map and dialogue state. Any
 * exception from a draw comes back from Game.call as an AssertionError, which draw relabels with
 * what was being drawn.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Every screen, actor, enemy, effect and item draws from the art without a region outside its image. */
public class RenderTest {

    /**
     * Created once the level is running and shared by every draw call, so it must be set before
     * draw is used.
     */
    private Graphics g;

    private void draw(Object target, String method, String what) {
        try {
            // Game.call picks the method by name and argument count, so each method drawn here
            // takes only the Graphics.
            Game.call(target, method, g);
        } catch (AssertionError e) {
            // Keeps the original error as the cause and prefixes the label, e.g. "Hero state 3
            // frame 2: ...".
            throw new AssertionError(what + ": " + e.getMessage(), e);
        }
    }

    /** Paints an actor in each state and frame that its frame table holds. */
    private void paintFrames(Object actor, String table) {
        // The first index is taken as the state and the second as the frame, so each row's length
        // bounds the frames tried for that state.
        int[][] frames = (int[][]) Game.get(actor, table);
        for (int state = 0; state < frames.length; state++) {
            for (int frame = 0; frame < frames[state].length; frame++) {
                Game.set(actor, "state", state);
                Game.set(actor, "frame", frame);
                draw(actor, "paint", actor.getClass().getName() + " state " + state + " frame " + frame);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyScreenActorEnemyEffectAndItemDraws() {
        Game.toMainMenu();
        Game.toLevel();
        g = Image.createImage(240, 320).getGraphics();
        Object play = Game.scene();
        Game.call(Game.get("GameCanvas", "equipMenu"), "enterMode", 0); // the game loop waits on the item menu
        Object player = Game.player();

        for (int level = 1; level <= 10; level++) {
            // mapLayer is set first, so the scenery and every HUD render below are drawn with that
            // level in place.
            Game.set("PlayScreen", "mapLayer", level);
            for (int kind : new int[] {1, 3, 4}) {
                for (int offset : new int[] {10, 11}) {
                    draw(Game.make("Indicator", kind, offset), "draw", "scenery " + kind);
                }
            }
            // hudType runs from -1 to 14, each paired with 0, 40, 120 and 200, which serves as
            // both hudHealth and hudExtra.
            for (int hud = -1; hud <= 14; hud++) {
                for (int health : new int[] {0, 40, 120, 200}) {
                    Game.set("PlayScreen", "hudType", hud);
                    Game.set("PlayScreen", "hudHealth", health);
                    Game.set("PlayScreen", "hudExtra", health);
                    draw(play, "render", "level " + level + " target " + hud);
                }
            }
        }
        for (int weather = 0; weather <= 5; weather++) {
            Vector<Object> particles = (Vector<Object>) Game.list("particleList");
            for (int age = 0; age <= 5; age++) {
                // Each weather type gets six particles with age and variant 0 to 5. They are drawn
                // eight times, then cleared so the next type draws alone.
                Object particle = Game.make("Particle", 10, 10, weather);
                Game.set(particle, "age", age);
                Game.set(particle, "variant", age);
                particles.add(particle);
            }
            for (int i = 0; i < 8; i++) {
                Game.call("BattleHud", "drawParticles", g);
            }
            particles.clear();
        }
        for (int action : new int[] {0, 1, 2, 3}) {
            Game.set(player, "pendingAction", action);
            // reversing is on only for actions 2 and 3, and animStep runs from 0 to 20 for each
            // action.
            Game.set(player, "reversing", action > 1);
            for (int step = 0; step <= 20; step++) {
                Game.set(player, "animStep", step);
                Game.call(play, "drawPlayerStatus", g);
            }
            paintFrames(player, "walkFrames");
        }
        Game.set(player, "pendingAction", 0);
        // The five menuIndex values are drawn with the menu closed and then open.
        for (int open = 0; open < 2; open++) {
            for (int entry = 0; entry < 5; entry++) {
                Game.set("PlayScreen", "menuOpen", open == 1);
                Game.set("PlayScreen", "menuIndex", entry);
                draw(play, "render", "in-game menu " + entry);
            }
        }
        Game.set("PlayScreen", "menuOpen", false);
        Game.set("PlayScreen", "quickMode", true);
        // The reward panel is drawn with quickMode on, which playThrough treats as the level's
        // end; it is switched back off for the later draws.
        Game.set("BattleHud", "yOffset", 200);
        draw(play, "render", "reward panel");
        Game.set("PlayScreen", "quickMode", false);

        for (int kind = 1; kind <= 5; kind++) {
            for (int variant = 0; variant < 2; variant++) {
                // Each Hero kind 1 to 5 is painted in variants 0 and 1.
                Object hero = Game.make("Hero", 0, kind);
                Game.set(hero, "variant", variant);
                paintFrames(hero, "combatFrames");
            }
        }
        // Each boss class is paired with the name of its frame table, which for Enemy is
        // animFrames.
        String[][] bosses = {{"ShooterEnemy", "frames"}, {"Enemy", "animFrames"}, {"CasterEnemy", "frames"},
            {"MageEnemy", "frames"}, {"Monster", "frames"}};
        for (String[] boss : bosses) {
            Object enemy = Game.make(boss[0]);
            // Mode 0 is what playThrough treats as an enemy that has joined the fight.
            Game.set(enemy, "mode", 0);
            paintFrames(enemy, boss[1]);
        }
        for (int kind = 0; kind <= 5; kind++) {
            for (int look = 1; look <= 4; look++) {
                Object item = Game.make("Item", kind, 0);
                // frame3 is capped at 3 while variant and timer run from 1 to 4; blinking is on
                // only for looks 3 and 4.
                Game.set(item, "frame3", Math.min(look, 3));
                Game.set(item, "variant", look);
                Game.set(item, "timer", look);
                Game.set(item, "blinking", look > 2);
                draw(item, "paint", "item " + kind);
            }
        }

        // each effect runs through the frames that the game's own update gives it, until it ends
        int[][] effects = {{1, 0}, {2, 0}, {3, 0}, {4, 0}, {5, 0}, {6, 0}, {7, 0}, {8, 0}, {9, 0}, {10, 0}, {11, 0},
            {12, 0}, {13, 0}, {14, 0}, {15, 0}, {16, 0}, {17, -1}, {17, 0}, {17, 1}, {18, 0}, {19, 1}, {20, 0},
            {21, 0}, {22, 0}, {23, 0}, {24, 0}, {25, 0}, {25, 1}, {25, 2}, {25, 3}, {25, 4}, {25, 5}, {25, 6}, {26, 0}};
        // These are the game's live lists, and the tick loop takes removal from bulletList as the
        // effect's end.
        Vector<Object> bullets = (Vector<Object>) Game.list("bulletList");
        Vector<Object> render = (Vector<Object>) Game.list("renderList");
        for (int[] effect : effects) {
            // The last argument comes from the table and is nonzero only for types 17, 19 and 25;
            // 25 runs from 0 to 6.
            Object attack = Game.make("AttackEffect", 100, 100, effect[0], 2, effect[1]);
            bullets.add(attack);
            render.add(attack);
            // Each effect gets at most 60 ticks; each tick paints it at its current frame, then
            // runs one play update.
            for (int tick = 0; tick < 60 && bullets.contains(attack); tick++) {
                draw(attack, "paint", "effect " + effect[0] + " frame " + Game.num(attack, "frame"));
                Game.call(play, "update");
            }
            // Everything left in renderList is painted after each effect, so actors the effect
            // changed are drawn as well.
            for (Object actor : render.toArray()) {
                draw(actor, "paint", "after effect " + effect[0]);
            }
        }

        Object activation = Game.get("GameCanvas", "activationScreen");
        // The logo is drawn for states -19 to 19, negative states included.
        for (int state = -19; state <= 19; state++) {
            Game.set(activation, "state", state);
            draw(activation, "render", "logo " + state);
        }
        // savedScore takes 0 and 2, each drawn with activationState 0, 1 and 2.
        for (int saved = 0; saved <= 2; saved += 2) {
            for (int result = 0; result <= 2; result++) {
                Game.set("GameCanvas", "savedScore", saved);
                Game.set(activation, "activationState", result);
                draw(activation, "render", "activation " + saved + " " + result);
            }
        }
        // savedScore and BattleHud mode go back to 0 before the screens are drawn through each
        // stage.
        Game.set("GameCanvas", "savedScore", 0);
        Game.set("BattleHud", "mode", 0);
        for (int stage = 1; stage <= 5; stage++) {
            Game.set("BattleHud", "stage", stage);
            for (String screen : new String[] {"gameScene", "mainMenu", "helpScreen"}) {
                draw(Game.get("GameCanvas", screen), "render", screen + " stage " + stage);
            }
        }
        Object menu = Game.get("GameCanvas", "mainMenu");
        // slideY takes twelve values, 24 to 167 in steps of 13; selectedIndex is slide % 5, e.g.
        // 37 gives 2.
        for (int slide = 24; slide <= 167; slide += 13) {
            Game.set(menu, "slideY", slide);
            Game.set(menu, "selectedIndex", slide % 5);
            Game.set(menu, "blinkCounter", slide);
            draw(menu, "render", "main menu " + slide);
        }
        Object shop = Game.get("GameCanvas", "shopScreen");
        for (int buy = 0; buy < 2; buy++) {
            // Without buyMode, indexes 0 to 4 are drawn with resultState 0; with it, indexes 0 to
            // 2 are drawn with resultState 0 to 2.
            for (int index = 0; index < 5 - buy * 2; index++) {
                for (int result = 0; result <= 2 * buy; result++) {
                    Game.set(shop, "buyMode", buy == 1);
                    Game.set(shop, "selectedIndex", index);
                    Game.set(shop, "resultState", result);
                    draw(shop, "render", "shop " + buy + " " + index + " " + result);
                }
            }
        }
        Object equip = Game.get("GameCanvas", "equipMenu");
        for (int index = 0; index < 5; index++) {
            Game.set(equip, "selectedIndex", index);
            // messageTimer alternates between 0 and 20. equipped[0] and then equipped[1] become 1,
            // so from index 1 on both are drawn as equipped.
            Game.set(equip, "messageTimer", index % 2 * 20);
            ((int[]) Game.get("EquipMenu", "equipped"))[index % 2] = 1;
            draw(equip, "render", "item menu " + index);
        }
        Object map = Game.get("GameCanvas", "menuScreen");
        for (int level = 1; level <= 10; level++) {
            Game.set("PlayScreen", "mapLayer", level);
            // loading is on for even levels, loadProgress rises by 6 per level (6 to 60), and
            // canContinue holds from level 6.
            Game.set(map, "loading", level % 2 == 0);
            Game.set(map, "loadProgress", level * 6);
            Game.set("MenuScreen", "canContinue", level > 5);
            draw(map, "render", "map screen " + level);
        }
        Object dialogue = Game.get("GameCanvas", "dialogueScreen");
        // The lines array is indexed by chapter minus 1, for chapters 1 to 12.
        String[][] lines = (String[][]) Game.get(dialogue, "dialogues");
        for (int chapter = 1; chapter <= 12; chapter++) {
            Game.set("PlayScreen", "mapLayer", chapter);
            for (int line = 0; line < lines[chapter - 1].length; line++) {
                Game.set(dialogue, "lineIndex", line);
                // showDialogue gets 0 and 1 by turns, and advance runs three times before each
                // render.
                Game.call(dialogue, "showDialogue", line % 2);
                for (int i = 0; i < 3; i++) {
                    Game.call("TypewriterBubble", "advance");
                }
                draw(dialogue, "render", "chapter " + chapter + " line " + line);
            }
        }
    }
}
