/*
 * Stand-in for the native streaming engine's Java side (package live): a listener for raw frame
 * buffers. The app only ever passes null.
 */
package live;

public interface BufferListener {
}
