/*
 * Stand-in (lives in stubs/) for GifInfoHandle of android-gif-drawable 1.2.3 (the served AAR, whose other classes
 * stay in use). The real one decodes GIFs in a native library built only for Android ABIs, which can't be loaded
 * on the host: this one reads the GIF header in Java and shows the first frame (decoded by BitmapFactory) without
 * animating it. A non-GIF source fails with GifIOException, as the real one does.
 */
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

final class GifInfoHandle {
    private static final int NOT_GIF_FILE = 103;
    private static final int READ_FAILED = 102;

    private int width;
    private int height;
    private byte[] data;
    private boolean recycled;

    GifInfoHandle() {
    }

    GifInfoHandle(FileDescriptor fd) throws GifIOException {
        open(readAll(new FileInputStream(fd)));
    }

    GifInfoHandle(byte[] bytes) throws GifIOException {
        open(bytes);
    }

    GifInfoHandle(ByteBuffer buffer) throws GifIOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        open(bytes);
    }

    GifInfoHandle(String path) throws GifIOException {
        try {
            open(readAll(new FileInputStream(path)));
        } catch (IOException e) {
            throw new GifIOException(READ_FAILED);
        }
    }

    GifInfoHandle(InputStream stream) throws GifIOException {
        open(readAll(stream));
    }

    GifInfoHandle(AssetFileDescriptor afd) throws IOException {
        try {
            FileInputStream in = new FileInputStream(afd.getFileDescriptor());
            in.getChannel().position(afd.getStartOffset());
            byte[] bytes = new byte[(int) afd.getLength()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) off += n;
            open(bytes);
        } finally {
            afd.close();
        }
    }

    static GifInfoHandle openUri(ContentResolver resolver, Uri uri) throws IOException {
        return new GifInfoHandle(resolver.openInputStream(uri));
    }

    private static byte[] readAll(InputStream in) throws GifIOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) out.write(b, 0, n);
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new GifIOException(READ_FAILED);
        }
    }

    private void open(byte[] bytes) throws GifIOException {
        if (bytes == null || bytes.length < 10 || bytes[0] != 'G' || bytes[1] != 'I' || bytes[2] != 'F') {
            throw new GifIOException(NOT_GIF_FILE);
        }
        data = bytes;
        width = (bytes[6] & 0xff) | (bytes[7] & 0xff) << 8;
        height = (bytes[8] & 0xff) | (bytes[9] & 0xff) << 8;
    }

    /** Draws the first frame; -1: no next frame to schedule. */
    synchronized long renderFrame(Bitmap bitmap) {
        // Decodes the whole source again on each call, draws only its first frame at 0,0 and
        // returns -1. The library's native decoder instead steps to the next frame on each call
        // and reports when the next one is due.
        Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (frame != null) {
            new Canvas(bitmap).drawBitmap(frame, 0, 0, null);
        }
        return -1;
    }

    void bindSurface(Surface surface, long[] savedState) {
    }

    synchronized void recycle() {
        recycled = true;
        data = new byte[0];
    }

    synchronized long restoreRemainder() {
        return -1;
    }

    synchronized boolean reset() {
        return false;
    }

    synchronized void saveRemainder() {
    }

    synchronized String getComment() {
        return null;
    }

    synchronized int getLoopCount() {
        // Fixed at one here, while the library reads the loop count from the GIF itself.
        return 1;
    }

    void setLoopCount(int loopCount) {
    }

    synchronized long getSourceLength() {
        return data.length;
    }

    synchronized int getNativeErrorCode() {
        return 0;
    }

    void setSpeedFactor(float factor) {
    }

    /**
     * Fixed at zero here, while the library returns the GIF's total duration in milliseconds.
     */
    synchronized int getDuration() {
        return 0;
    }

    synchronized int getCurrentPosition() {
        return 0;
    }

    synchronized int getCurrentFrameIndex() {
        return 0;
    }

    synchronized int getCurrentLoop() {
        return 0;
    }

    synchronized void seekToTime(int position, Bitmap buffer) {
    }

    synchronized void seekToFrame(int frameIndex, Bitmap buffer) {
    }

    synchronized long getAllocationByteCount() {
        return 0;
    }

    synchronized long getMetadataByteCount() {
        return 0;
    }

    synchronized boolean isRecycled() {
        return recycled;
    }

    synchronized void postUnbindSurface() {
    }

    synchronized boolean isAnimationCompleted() {
        return true;
    }

    synchronized long[] getSavedState() {
        return new long[0];
    }

    synchronized int restoreSavedState(long[] savedState, Bitmap buffer) {
        return -1;
    }

    int getFrameDuration(int index) {
        return 0;
    }

    void setOptions(char sampleSize, boolean isOpaque) {
    }

    synchronized int getWidth() {
        return width;
    }

    synchronized int getHeight() {
        return height;
    }

    /**
     * Fixed at one here, while the library reports how many frames the GIF holds.
     */
    synchronized int getNumberOfFrames() {
        return 1;
    }

    synchronized boolean isOpaque() {
        return false;
    }

    void glTexImage2D(int target, int level) {
    }

    void glTexSubImage2D(int target, int level) {
    }

    void startDecoderThread() {
    }

    void stopDecoderThread() {
    }

    void initTexImageDescriptor() {
    }

    void seekToFrameGL(int index) {
    }
}
