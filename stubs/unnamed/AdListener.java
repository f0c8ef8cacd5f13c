/*
 * Stand-in for the ad network client's callback interface, which can't be had here: the ad
 * screens implement it and the stand-in AdLoader calls it.
 */
package unnamed;

import java.util.Vector;

public interface AdListener
{
    /**
     * An ad arrived: element 0 its Image, element 1 its click URL.
     */
    void adsReceived(Vector ads);

    void adsReceivedError(int errorCode);
}
