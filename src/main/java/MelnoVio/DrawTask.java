package MelnoVio;

import java.util.TimerTask;

final class DrawTask extends TimerTask
{
    private ResultPanel resultPanel;

    public DrawTask(ResultPanel tutorialManager)
    {
        this.resultPanel = tutorialManager;
    }

    public final void run()
    {
        this.resultPanel.gameCanvas.repaint();
    }
}
