/*
 * Builds two media players from bundled resources when constructed. One plays a MIDI background
 * track with loop count -1, so it repeats without end; the other plays a WAV effect set to play
 * once. Each player is realized and prefetched up front, so later start calls begin with less
 * delay. Each step catches and prints its own exception, but if creating a player fails, the
 * setLoopCount call on it throws NullPointerException out of the constructor.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

    private Player musicPlayer;
    private Player sfxPlayer;

    public SoundPlayer() {
        try {
        musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/Sounds/bgSound.mid"), "audio/midi");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        musicPlayer.setLoopCount(-1);
        try {
        musicPlayer.realize();
        } catch (MediaException e) {
            e.printStackTrace();
        }
         try {
        musicPlayer.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        try {
            sfxPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/Sounds/Collective.wav"),"audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        sfxPlayer.setLoopCount(1);
        try {
        sfxPlayer.realize();
        } catch (MediaException e) {
            e.printStackTrace();
        }
         try {
        sfxPlayer.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
}
