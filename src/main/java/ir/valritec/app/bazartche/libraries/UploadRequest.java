/*
 * Builds a multipart POST from the values the chained setters store, and sends it off the calling
 * thread, so send() must come after every setter it depends on. send() starts a new thread that
 * assembles the parts, measures the whole body into totalLength, and hands the body to
 * ApiRequest.post. ApiRequest.deliver then passes the answer or a failure code to the listener.
 * While the body is written, the entity's progress callback turns bytes written into a whole
 * percentage, and showProgress posts each new value to the main looper.
 */
package ir.valritec.app.bazartche.libraries;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Posts a file as multipart/form-data on a background thread: text parts "action", "resize" and
 * one per entry of the params maps, and the file part "file" under the file's own name. The
 * percentage sent so far is shown on the progress bar and text on the UI thread; the answer's
 * body, or an error code as in ApiRequest, goes to the listener on the UI thread.
 */
public class UploadRequest {

    private String url;
    private String action;
    /**
     * Starts empty, so with no setParams call only the fixed parts and the file are sent.
     */
    private List<? extends Map<String, String>> params = new ArrayList<Map<String, String>>();
    private UploadCallback listener;
    private int connectTimeout;
    private int readTimeout;
    private String filePath;
    private String resize = "no";
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Divisor for the percentage: it starts at 1 and is kept at least 1, so a zero or negative
     * length never divides by zero.
     */
    private long totalLength = 1;

    public UploadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public UploadRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public UploadRequest setParams(List<? extends Map<String, String>> params) {
        this.params = params;
        return this;
    }

    public UploadRequest setListener(UploadCallback listener) {
        this.listener = listener;
        return this;
    }

    public UploadRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public UploadRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public UploadRequest setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * "yes" or "no", passed on as the "resize" part.
     */
    public UploadRequest setResize(String resize) {
        this.resize = resize;
        return this;
    }

    public UploadRequest setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        return this;
    }

    public UploadRequest setProgressText(TextView progressText) {
        this.progressText = progressText;
        return this;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressListener() {
                        // Last percentage posted. Starting at -1 lets the first call, even at 0%,
                        // reach the screen; after that, a post happens only when the whole
                        // percentage changes, at most 101 posts per upload.
                        private int shown = -1;

                        @Override
                        public void onProgress(long progress) {
                            // Example: with a 2,048-byte body, 1,024 bytes written gives 1024 *
                            // 100 / 2048 = 50. Multiplying before dividing keeps integer division
                            // from rounding every partial amount down to 0.
                            int percent = (int) (progress * 100 / totalLength);
                            if (percent != shown) {
                                shown = percent;
                                showProgress(percent);
                            }
                        }
                    });
                    ContentType text = ContentType.create("text/plain", Consts.UTF_8);
                    entity.addPart("action", new StringBody(action, text));
                    entity.addPart("resize", new StringBody(resize, text));
                    // Each entry of each map becomes its own part, in list order; a key repeated
                    // across maps is sent as several parts of that name.
                    for (Map<String, String> map : params) {
                        for (Map.Entry<String, String> field : map.entrySet()) {
                            entity.addPart(field.getKey(), new StringBody(field.getValue(), text));
                        }
                    }
                    entity.addPart("file", new FileBody(new File(filePath), ContentType.create("image/jpeg")));
                    // Measured after the last part is added and before any byte is written, so
                    // onProgress always divides by the full length.
                    totalLength = Math.max(1, entity.getContentLength());

                    // The content type is taken from the entity so it names the same boundary the
                    // entity writes. The body is streamed by entity.writeTo, which is where
                    // progress is reported.
                    ApiRequest.deliver(listener, ApiRequest.post(url, entity.getContentType().getValue(),
                            entity.getContentLength(), new ApiRequest.Body() {
                                @Override
                                public void writeTo(OutputStream out) throws IOException {
                                    entity.writeTo(out);
                                }
                            }, connectTimeout, readTimeout), 0);
                } catch (ProtocolException e) {
                    // ProtocolException extends IOException, so it must be caught first to get its
                    // own code.
                    ApiRequest.deliver(listener, null, ApiRequest.PROTOCOL_EXCEPTION);
                } catch (IOException e) {
                    ApiRequest.deliver(listener, null, ApiRequest.IO_EXCEPTION);
                }
            }
        }).start();
    }

    private void showProgress(final int percent) {
        // Progress arrives on the upload thread, and views may only be changed on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
            }
        });
    }
}
