/*
 * Builds the game canvas when the MIDlet is constructed, shows it on this MIDlet's display and
 * then launches it; startApp and pauseApp do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/** Application entry point — creates the game canvas and launches it. */
public class TMidlet extends MIDlet {

    // ---------- Static state ----------
    private static GameCanvas canvas;
    public static TMidlet instance;

    // ---------- Lifecycle ----------
    public TMidlet() {
        canvas = new GameCanvas();
        instance = this;
        // The canvas is made current before launch is called.
        Display.getDisplay(this).setCurrent(canvas);
        canvas.launch();
    }

    protected void startApp() {}

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Tells the application management software that this MIDlet has entered the Destroyed
        // state.
        notifyDestroyed();
    }
}
