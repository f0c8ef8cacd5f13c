package MelnoVio;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

final class DrawTask extends TimerTask
{
    private ResultPanel resultPanel;

    public DrawTask(ResultPanel tutorialManager)
    {
        this.resultPanel = tutorialManager;
    }

    public final void run()
    {
        // Runs on the Timer thread and passes null instead of a Graphics.
        this.resultPanel.paint((Graphics) null);
    }
}
