/*
 * Reports upload progress for a multipart entity. Each writeTo call wraps the destination in a new
 * ProgressOutputStream, so the count starts from zero on every write, and the listener is called
 * without a null check.
 */
package ir.valritec.app.bazartche.libraries;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        ProgressOutputStream progressOut = new ProgressOutputStream(outstream, listener);
        super.writeTo(progressOut);
    }
}
