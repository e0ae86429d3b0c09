/*
 * Stand-in for the native streaming engine's Java side (package live): what a Recorder tells the
 * app, on the main looper.
 */
package live;

public interface RecorderListener {

    void onStartRecorder();

    void onStopRecorder();

    void onInfo(int what, int what1, int extra);

    void onError(int what, int extra);
}
