package MelnoVio;

import java.util.TimerTask;

/**
 * Repaint task.
 *
 */
final class RepaintTask extends TimerTask {

    /**
     * The canvas.
     */
    private LevelScreen canvas;

    /**
     * Constructor.
     *
     * @param canvas the canvas
     */
    public RepaintTask(LevelScreen canvas) {
        this.canvas = canvas;
    }

    /**
     * Repaints the canvas.
     */
    public final void run() {
        canvas.repaint();
    }
}
