/*
 * Stand-in for the ad network client, which can't be had here. Each request is answered on its
 * own thread with a blank ad of one flat colour at the size asked, and a click URL made from the
 * request's ids that points at this machine; a size that cannot make an image is an error.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdLoader implements Runnable
{
    private String id;
    private int width;
    private int height;
    private AdListener listener;
    private String zone;
    private String fullScreen;

    public AdLoader(MIDlet midlet, String id, int width, int height, AdListener listener, String zone, String fullScreen)
    {
        this.id = id;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.zone = zone;
        this.fullScreen = fullScreen;
    }

    /**
     * Requests banner ads.
     */
    public final void loadAds()
    {
        new Thread(this).start();
    }

    /**
     * Requests a full-screen ad.
     */
    public final void load()
    {
        new Thread(this).start();
    }

    public final void run()
    {
        Image image;
        try
        {
            image = Image.createImage(width, height);
        }
        catch (IllegalArgumentException e)
        {
            listener.adsReceivedError(1);
            return;
        }
        Graphics g = image.getGraphics();
        g.setColor(90, 60, 140);
        g.fillRect(0, 0, width, height);
        Vector ad = new Vector();
        ad.addElement(image);
        ad.addElement("http://localhost/ads?id=" + id + "&zone=" + zone + "&fullScreen=" + fullScreen);
        listener.adsReceived(ad);
    }
}
