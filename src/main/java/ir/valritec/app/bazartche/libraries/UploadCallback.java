package ir.valritec.app.bazartche.libraries;

/**
 * Result of an UploadRequest: the same pair as LoadCallback, delivered on the UI thread.
 */
public interface UploadCallback extends LoadCallback {
}
