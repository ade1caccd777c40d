/*
 * Keeps one looping MIDI player in static fields and turns it on or off by volume. play stops and
 * closes any previous player before loading the new resource, and setVolume starts or stops the
 * current one. The volume stored last decides whether a later play produces sound.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer implements Runnable {
    public static boolean playing;
    public static int volume;
    private static Player player;
    static int lastState = -1;

    public static void stop() {
        if (player == null) return;
        if (player.getState() == Player.STARTED) {
            try { player.stop(); } catch (MediaException e) { e.printStackTrace(); }
        }
        // Closing releases the player; after that, setVolume sees CLOSED and only stores the
        // volume.
        player.close();
        playing = false;
    }

    public static void play(String resource) {
        stop();
        try {
            player = Manager.createPlayer("".getClass().getResourceAsStream(resource), "audio/midi");
            player.setLoopCount(-1);
            // At volume 0 or below the player is prepared but left stopped, so a later setVolume
            // above 0 can start it.
            if (volume <= 0) return;
            player.start();
            ((VolumeControl) player.getControl("VolumeControl")).setLevel(volume * 20);
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Volume steps are multiplied by 20 to fit VolumeControl's 0 to 100 range, so step 5 gives
     * 100.
     */
    public static void setVolume(int vol) {
        if (player != null && player.getState() != Player.CLOSED) {
            try {
                if (vol > 0) {
                    player.start();
                    ((VolumeControl) player.getControl("VolumeControl")).setLevel(vol * 20);
                } else {
                    player.stop();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        volume = vol;
    }

    public final void run() {
    }
}
