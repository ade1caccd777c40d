import java.util.Vector;

/** Global entity collection lists. */
public final class EntityLists {

    // ---------- Static entity lists ----------
    public static Vector renderList = new Vector();
    public static Vector itemList = new Vector();
    public static Vector bulletList = new Vector();
    public static Vector trapList = new Vector();
    public static Vector enemyList = new Vector();
    public static Vector npcList = new Vector();
    public static Vector dropList = new Vector();
    public static Vector particleList = new Vector();
    public static Vector blockList = new Vector();
    public static Vector triggerList = new Vector();
    public static Vector projectileList = new Vector();
    public static Vector pickupList = new Vector();

}
