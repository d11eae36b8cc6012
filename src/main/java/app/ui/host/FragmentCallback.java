/*
 * Lets the host activity notify a screen after a recording ends.
 */
package app.ui.host;

/**
 * The screen that the host activity tells when a recording has finished.
 */
public interface FragmentCallback {
    void onRecordFinished();
}
