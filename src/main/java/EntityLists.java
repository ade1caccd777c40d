/*
 * Holds twelve shared entity lists as public static Vectors that other classes fill and read
 * directly; the player is read from playerList slot 0, and each spawned attack effect is added to
 * both bulletList and renderList.
 */
import java.util.Vector;

/** Global entity collection lists. */
public final class EntityLists {

    // ---------- Static entity lists ----------
    public static Vector renderList = new Vector();
    public static Vector playerList = new Vector();
    public static Vector bulletList = new Vector();
    public static Vector heroList = new Vector();
    public static Vector itemList = new Vector();
    public static Vector indicatorList = new Vector();
    public static Vector shooterList = new Vector();
    public static Vector enemyList = new Vector();
    public static Vector casterList = new Vector();
    public static Vector mageList = new Vector();
    public static Vector monsterList = new Vector();
    public static Vector particleList = new Vector();

}
