import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Test helper: starts TMidlet in MicroEmulator's headless launcher, presses keys through the host's
 * display and reads or sets the running game's state, which lives in the MIDlet's class loader.
 */
final class Game {
    /**
     * Soft keys have negative key codes, and number keys use their character codes, so 53 is 5 and
     * 56 is 8.
     */
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /** The lists that hold the enemies: the grunts, then each boss's own. */
    static final String[] ENEMY_LISTS = {"heroList", "shooterList", "enemyList", "casterList", "mageList", "monsterList"};
    /**
     * Set by the first Headless launch; every later start reuses the running emulator through
     * initMIDlet.
     */
    private static boolean launched;

    private Game() {
    }

    /** Starts the game with an empty record store and the SMS gateway answering unpaid. */
    static void start() {
        // Every start goes back to unpaid, so a test that answered paid does not carry that into
        // the next one.
        org.microemu.cldc.sms.Connection.answerPaid(false);
        // Stores are cleared only from the second start on, so every test begins with no saved
        // records.
        if (launched) {
            ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
        }
        restart();
    }

    /** Starts the game (again, in a fresh class loader, when it already ran in this JVM), keeping its records. */
    static void restart() {
        // Kept so the wait below can tell the newly started MIDlet from the one that ran before.
        Object old = MIDletBridge.getCurrentMIDlet();
        if (!launched) {
            launched = true;
            Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "TMidlet"});
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        // Waiting for a canvas matters because type() takes the game's class loader from the
        // current displayable.
        waitFor("TMidlet running", () -> MIDletBridge.getCurrentMIDlet() != old && !ended() && canvas() != null);
    }

    static boolean ended() {
        Object midlet = MIDletBridge.getCurrentMIDlet();
        // After the game quits, the current MIDlet is either null or of some class other than
        // TMidlet.
        return midlet == null || !midlet.getClass().getName().equals("TMidlet");
    }

    /** Starts the game and answers the sound prompt (5 = "Có", sound on) until the main menu shows. */
    static void toMainMenu() {
        start();
        waitScene("ActivationScreen");
        // Key 5 goes in only once the activation screen reaches state 0, the sound prompt.
        waitFor("sound prompt", () -> num(get("GameCanvas", "activationScreen"), "state") == 0);
        press(53);
        waitScene("MainMenu");
    }

    /** From the main menu: "Chơi Mới", skip the story, "Bắt Đầu" on the map screen, into level 1. */
    static void toLevel() {
        press(53);
        waitScene("DialogueScreen");
        press(LEFT_SOFT);
        waitScene("MenuScreen");
        press(53);
        waitScene("PlayScreen");
    }

    /**
     * Walks right through the level; each enemy that joins the fight falls at once. Ends on the reward panel
     * and answers how many "GO" signs showed on the way.
     */
    static int playThrough() {
        java.util.Set<Object> goSigns = new java.util.HashSet<>();
        hold(54);
        // The walk is capped at 150 s; polls run every 40 ms.
        long end = System.currentTimeMillis() + 150000;
        // quickMode turns true when the reward panel shows, which ends the walk.
        while (!(Boolean) get("PlayScreen", "quickMode")) {
            for (String name : ENEMY_LISTS) {
                // toArray takes a snapshot, so the game thread can change the list while this loop
                // reads it.
                for (Object enemy : list(name).toArray()) {
                    // Only enemies in mode 0 that are still alive are set to 0 health; the rest
                    // are left to the game.
                    if (num(enemy, "mode") == 0 && num(enemy, "health") > 0) {
                        set(enemy, "health", 0);
                    }
                }
            }
            for (Object effect : list("bulletList").toArray()) {
                // Effect type 3 is the "GO" sign, and the set counts each sign once however many
                // polls see it.
                if (num(effect, "effectType") == 3) {
                    goSigns.add(effect);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("level not finished");
            }
            sleep(40);
        }
        release(54);
        return goSigns.size();
    }

    static Vector<?> list(String name) {
        return (Vector<?>) get("EntityLists", name);
    }

    static Displayable canvas() {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return display == null ? null : display.getCurrent();
    }

    static Class<?> type(String name) {
        try {
            // The game's classes belong to the MIDlet's class loader, so this needs a current
            // displayable to be showing.
            return Class.forName(name, true, canvas().getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> c, String name) {
        // Walks up the superclasses so inherited fields are found too, private ones included.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** A static field when target is a class name, else the field of that object. */
    static Object get(Object target, String name) {
        try {
            // A String target is always taken as a class name, so this can never read fields of a
            // String object.
            return target instanceof String ? field(type((String) target), name).get(null)
                    : field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static int num(Object target, String name) {
        // Unboxes the value, so the field must hold an int.
        return (Integer) get(target, name);
    }

    static void set(Object target, String name, Object value) {
        try {
            if (target instanceof String) {
                field(type((String) target), name).set(null, value);
            } else {
                field(target.getClass(), name).set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method by name on an object, or a static one when target is a class name. */
    static Object call(Object target, String name, Object... args) {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches by name and argument count only: the first such method, starting in the
                // most derived class, is invoked whatever its parameter types.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target instanceof String ? null : target, args);
                    } catch (ReflectiveOperationException e) {
                        // Unwraps the game's own exception so the failure shows the game's error,
                        // not the reflection wrapper.
                        throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    /** A new object of one of the game's classes. */
    static Object make(String name, Object... args) {
        for (java.lang.reflect.Constructor<?> c : type(name).getDeclaredConstructors()) {
            // As with call, the first constructor with a matching argument count is used.
            if (c.getParameterCount() == args.length) {
                try {
                    c.setAccessible(true);
                    return c.newInstance(args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new AssertionError("no constructor for " + name);
    }

    /** One of the two numbers in the "savebeli" record: 0 the beli, 1 the activation state. */
    static int savebeli(int field) {
        byte[] record = (byte[]) call("SaveStore", "readRecord", "savebeli");
        try {
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(record));
            // Each number is a 4-byte big-endian int, so field 1 starts at byte 4.
            in.skipBytes(field * 4);
            return in.readInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Object scene() {
        return get("GameCanvas", "scene");
    }

    static String sceneName() {
        Object scene = scene();
        return scene == null ? "" : scene.getClass().getName();
    }

    static Object player() {
        // The player is always the first entry of playerList.
        return call(get("EntityLists", "playerList"), "elementAt", 0);
    }

    static void hold(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
    }

    static void release(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
    }

    /** Presses and releases a key through the host's display, as the phone's keypad does. */
    static void press(int keyCode) {
        // Taking the display once means the release still reaches it when the press ends the game.
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess(); // kept: a key may end the game
        display.keyPressed(keyCode);
        // The 120 ms pauses give the game time to see the key down, then up, before the next key
        // arrives.
        sleep(120);
        display.keyReleased(keyCode);
        sleep(120);
    }

    static void waitScene(String name) {
        // The scene named in the message is the one showing when the wait began.
        waitFor("scene " + name + " (now " + sceneName() + ")", () -> sceneName().equals(name));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 30000);
    }

    static void waitFor(String what, BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        // The condition is checked before the deadline, so one that already holds passes at once
        // even with a zero timeout.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case the sleep returns early.
            Thread.currentThread().interrupt();
        }
    }
}
