package ir.valritec.app.bazartche.libraries;

/**
 * Result of an ApiRequest, delivered on the UI thread.
 */
public interface LoadCallback {
    /**
     * response is the raw body of the answer (JSON text).
     */
    void onSuccess(String response);

    /**
     * code is ApiRequest.PROTOCOL_EXCEPTION (-4) or ApiRequest.IO_EXCEPTION (-5).
     */
    void onError(int code);
}
