/*
 * Passes every write through to the wrapped stream and then reports the cumulative byte count to
 * the listener, not the size of the latest write.
 */
package ir.valritec.app.bazartche.libraries;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    private final ProgressListener listener;
    private long bytesWritten;

    public ProgressOutputStream(OutputStream out, ProgressListener listener) {
        super(out);
        this.listener = listener;
        bytesWritten = 0;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        listener.onProgress(bytesWritten);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // Overriding the array form sends the block on in one call and reports once;
        // FilterOutputStream's default would route it byte by byte through write(int). If the
        // underlying write throws, no progress is reported.
        out.write(buffer, offset, length);
        bytesWritten += length;
        listener.onProgress(bytesWritten);
    }
}
