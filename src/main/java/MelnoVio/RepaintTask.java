package MelnoVio;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Repaint task.
 *
 */
final class RepaintTask extends TimerTask {

    /**
     * The canvas.
     */
    private Canvas canvas;

    /**
     * Constructor.
     *
     * @param canvas the canvas
     */
    public RepaintTask(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Repaints the canvas.
     */
    public final void run() {
        canvas.repaint();
    }
}
