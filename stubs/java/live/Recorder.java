/*
 * Stand-in for the native streaming engine's Java side (package live), in pure Java: the RTMP
 * pusher. Nothing is encoded or sent. It keeps the arguments of open (for tests to read);
 * startCapture starts "recording" and counts the bytes the stream would have sent at its bit
 * rate; stop(true) tells the listener, stop(false) (a restart) does not. A push to a url in
 * unreachable fails with error -100 (server gone) instead of starting. notifyError and notifyInfo
 * let a test play the engine's error and info events. As the native engine does, the listener is
 * called on the engine's own thread, in order, never on the main thread.
 */
package live;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Recorder {

    /** The RTMP urls whose server can't be reached. */
    public static final Set<String> unreachable = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private final HandlerThread engineThread = startEngineThread();
    private final Handler engineHandler = new Handler(engineThread.getLooper());
    private volatile RecorderListener listener;
    private BufferListener bufferListener;
    private Object videoEncoder;

    private String url;
    private String savePath;
    private int[] openValues;

    private boolean preparing;
    private boolean recording;
    private long startedAt;
    private long bytesBefore;

    public void setBufferListener(BufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void setVideoEncoder(Object videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    /**
     * Where to push and what: the RTMP url, a file to save to ("" for none), the video size, bit
     * rate (bits/s), frame rate and rotation, then the audio bit rate, sample rate, sample bits,
     * channels, and a last engine value.
     */
    public synchronized void open(String url, String savePath, int width, int height, int bitrate,
                                  int fps, int rotation, int audioBitrate, int sampleRate,
                                  int sampleBits, int channels, int extra) {
        this.url = url;
        this.savePath = savePath;
        openValues = new int[]{width, height, bitrate, fps, rotation, audioBitrate, sampleRate,
                sampleBits, channels, extra};
    }

    public synchronized void prepare() {
        preparing = true;
    }

    public synchronized void startCapture() {
        preparing = false;
        if (recording) {
            return;
        }
        if (unreachable.contains(url)) {
            notifyError(-100, 0);
            return;
        }
        recording = true;
        startedAt = SystemClock.elapsedRealtime();
        post(new Call() {
            @Override
            public void to(RecorderListener listener) {
                listener.onStartRecorder();
            }
        });
    }

    /** Stops recording; with notify the listener hears onStopRecorder. */
    public void stop(boolean notify) {
        boolean wasActive;
        synchronized (this) {
            wasActive = recording || preparing;
            if (recording) {
                bytesBefore = getTotalBytes();
            }
            recording = false;
            preparing = false;
        }
        if (notify && wasActive) {
            post(new Call() {
                @Override
                public void to(RecorderListener listener) {
                    listener.onStopRecorder();
                }
            });
        }
    }

    public synchronized void release() {
        stop(false);
        listener = null;
        engineThread.quitSafely();
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isPreparing() {
        return preparing;
    }

    /** Always false: stop finishes before it returns. */
    public boolean isStopping() {
        return false;
    }

    /** The bytes pushed since the first startCapture: they grow while recording. */
    public synchronized long getTotalBytes() {
        if (!recording || openValues == null) {
            return bytesBefore;
        }
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        long bitsPerSecond = (long) openValues[2] + openValues[5];
        return bytesBefore + elapsed * bitsPerSecond / 8000L;
    }

    public synchronized String getUrl() {
        return url;
    }

    public synchronized String getSavePath() {
        return savePath;
    }

    /** The int arguments of the last open, in their order; null before open. */
    public synchronized int[] getOpenValues() {
        return openValues == null ? null : openValues.clone();
    }

    /** Plays an engine error, such as -100 (server gone), -101, -105 or -1010. */
    public void notifyError(final int what, final int extra) {
        post(new Call() {
            @Override
            public void to(RecorderListener listener) {
                listener.onError(what, extra);
            }
        });
    }

    /** Plays an engine info event, such as (120, 121, 0) for a full disk. */
    public void notifyInfo(final int what, final int what1, final int extra) {
        post(new Call() {
            @Override
            public void to(RecorderListener listener) {
                listener.onInfo(what, what1, extra);
            }
        });
    }

    private static HandlerThread startEngineThread() {
        HandlerThread thread = new HandlerThread("live-recorder");
        thread.start();
        return thread;
    }

    /** One call to the listener. */
    private interface Call {
        void to(RecorderListener listener);
    }

    private void post(final Call call) {
        engineHandler.post(new Runnable() {
            @Override
            public void run() {
                RecorderListener current = listener;
                if (current != null) {
                    call.to(current);
                }
            }
        });
    }
}
