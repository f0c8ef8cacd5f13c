package MelnoVio;

import java.util.TimerTask;

/**
 * The game screen's 40 ms tick: refreshes the canvas.
 */
final class GameTickTask extends TimerTask
{
    private GameCanvas canvas;

    public GameTickTask(GameCanvas canvas)
    {
        this.canvas = canvas;
    }

    /**
     * This runs on the Timer's background thread, not the event thread.
     */
    public final void run()
    {
        canvas.refresh();
    }
}
