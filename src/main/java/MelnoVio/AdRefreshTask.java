/*
 * Timer job that MainCanvas runs every 500 ms after a 5 s delay. It repaints the canvas, puts the
 * default image and site URL back into any empty ad slot, and requests new ads on every 25th run.
 */
package MelnoVio;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {
    private MainCanvas canvas;
    private int tickCount = 1;

    public AdRefreshTask(MainCanvas canvas) {
        super();
        this.canvas = canvas;
    }

    public final void run() {
        canvas.refreshScreen();
        if (MainCanvas.adImage == null) {
            MainCanvas.adImage = canvas.defaultImage;
            MainCanvas.siteUrl = "http://www.studio.example/";
        }
        if (MainCanvas.adBannerImage == null) {
            MainCanvas.adBannerImage = canvas.defaultImage;
            MainCanvas.adUrl = "http://www.studio.example/";
        }
        if ((tickCount % 25) == 0) {
            canvas.refreshAds();
            tickCount = 0;
        }
        tickCount++;
    }
}
