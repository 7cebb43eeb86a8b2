/*
 * Has one method with no arguments, so a caller passes what to do next as an object.
 */
package unnamed;

/**
 * Action handed to the ad service, run once the interstitial is done.
 */
public interface ActionCallback
{
    void onAction();
}
