package MelnoVio;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Loads a looping MIDI background track and a single-play WAV effect; each step's failure is only
 * logged.
 */
public final class SoundPlayer {

    private Player musicPlayer;
    private Player sfxPlayer;

    public SoundPlayer() {
        try {
        musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/Sounds/bgSound.mid"), "audio/midi");
        } catch (IOException end) {
            end.printStackTrace();
        } catch (MediaException end) {
            end.printStackTrace();
        }
        musicPlayer.setLoopCount(-1);
        try {
        musicPlayer.realize();
        } catch (MediaException end) {
            end.printStackTrace();
        }
         try {
        musicPlayer.prefetch();
        } catch (MediaException end) {
            end.printStackTrace();
        }
        try {
            sfxPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/Sounds/Collective.wav"),"audio/x-wav");
        } catch (IOException end) {
            end.printStackTrace();
        } catch (MediaException end) {
            end.printStackTrace();
        }
        sfxPlayer.setLoopCount(1);
        try {
        sfxPlayer.realize();
        } catch (MediaException end) {
            end.printStackTrace();
        }
         try {
        sfxPlayer.prefetch();
        } catch (MediaException end) {
            end.printStackTrace();
        }
    }
}
