package MelnoVio;

/**
 * Worker that requests the full-screen ad, and again every few seconds, since the first request
 * comes before init() has given the ad its size.
 */
final class GameEngine implements Runnable
{
    private FullScreenAd fullScreenAd;

    public GameEngine(FullScreenAd fullScreenAd)
    {
        this.fullScreenAd = fullScreenAd;
    }

    public final void run()
    {
        try
        {
            // Only an interrupt during the sleep ends this loop, and it ends quietly.
            while (true)
            {
                fullScreenAd.loadAd();
                Thread.sleep(3000L);
            }
        }
        catch (InterruptedException e)
        {
        }
    }
}
