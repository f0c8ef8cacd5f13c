/*
 * A TimerTask whose each run asks the ResultPanel's game canvas to repaint.
 */
package MelnoVio;

import java.util.TimerTask;

final class DrawTask extends TimerTask
{
    private ResultPanel resultPanel;

    public DrawTask(ResultPanel resultPanel)
    {
        this.resultPanel = resultPanel;
    }

    public final void run()
    {
        this.resultPanel.gameCanvas.repaint();
    }
}
