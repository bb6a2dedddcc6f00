/*
 * Receives the running total of bytes written so far.
 */
package ir.valritec.app.bazartche.libraries;

public interface ProgressListener {
    void onProgress(long progress);
}
