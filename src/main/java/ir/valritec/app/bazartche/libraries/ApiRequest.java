/*
 * Sends one form-encoded POST per send() call and reports the result through a LoadCallback. The
 * chained setters fill the fields. send() builds the body on a new thread, post() does the HTTP
 * exchange and returns the answer as text, and deliver() moves the result to the main looper. The
 * fields are read on that worker thread, so set them all before send().
 */
package ir.valritec.app.bazartche.libraries;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts the params plus "action" as a UTF-8 form to the URL on a background thread, and hands the
 * answer's body, or an error code, to the listener on the UI thread.
 */
public class ApiRequest {

    /**
     * Sent to onError when the connection throws ProtocolException, for example when it does not
     * accept the request method.
     */
    public static final int PROTOCOL_EXCEPTION = -4;
    /** Any other I/O failure: timeout, unknown host, refused connection or a non-2xx status. */
    public static final int IO_EXCEPTION = -5;

    private String url;
    private String action;
    /**
     * Starts as an empty list, so a request sent without params posts only the action field.
     */
    private List<? extends NameValuePair> params = new ArrayList<NameValuePair>();
    private LoadCallback listener;
    /**
     * Both timeouts are in milliseconds; left at 0, HttpURLConnection waits without limit.
     */
    private int connectTimeout;
    private int readTimeout;

    public ApiRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ApiRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ApiRequest setParams(List<? extends NameValuePair> params) {
        this.params = params;
        return this;
    }

    public ApiRequest setListener(LoadCallback listener) {
        this.listener = listener;
        return this;
    }

    public ApiRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ApiRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (NameValuePair pair : params) {
                        appendField(form, pair.getName(), pair.getValue());
                    }
                    // The action goes last: params [("id", "5")] with action "list" give
                    // id=5&action=list.
                    appendField(form, "action", action);
                    // The body is encoded up front so that its exact byte count is known for
                    // fixed-length streaming.
                    final byte[] body = form.toString().getBytes("UTF-8");
                    // The code 0 is ignored on success, because deliver reads the code only when
                    // the response is null.
                    deliver(listener, post(url, "application/x-www-form-urlencoded; charset=UTF-8",
                            body.length, new Body() {
                                @Override
                                public void writeTo(OutputStream out) throws IOException {
                                    out.write(body);
                                }
                            }, connectTimeout, readTimeout), 0);
                } catch (ProtocolException e) {
                    // ProtocolException is a subclass of IOException, so this catch must stay
                    // before the IOException one for the -4 code ever to be reported.
                    deliver(listener, null, PROTOCOL_EXCEPTION);
                } catch (IOException e) {
                    deliver(listener, null, IO_EXCEPTION);
                }
            }
        }).start();
    }

    /**
     * Adds '&' only between fields and URL-encodes both the name and the value; URLEncoder turns
     * "a b" into "a+b", and a null value is sent as an empty one.
     */
    private static void appendField(StringBuilder form, String name, String value) throws IOException {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, "UTF-8")).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }

    /** Writes a request body. */
    interface Body {
        void writeTo(OutputStream out) throws IOException;
    }

    /**
     * POSTs the body and returns the answer's body as UTF-8 text; a non-2xx status is an IOException.
     */
    static String post(String url, String contentType, long length, Body body,
                       int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // A negative length leaves the connection to buffer the whole body itself before
            // sending.
            if (length >= 0) {
                connection.setFixedLengthStreamingMode(length);
            }
            OutputStream out = connection.getOutputStream();
            body.writeTo(out);
            // The body must be fully written and the stream closed before getResponseCode, which
            // completes the request.
            out.close();

            int status = connection.getResponseCode();
            // Any status outside 200 to 299 becomes an IOException, so the caller reports
            // IO_EXCEPTION and the error body is never read.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                answer.write(buffer, 0, read);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Calls onSuccess(response), or onError(code) when response is null, on the UI thread.
     */
    static void deliver(final LoadCallback listener, final String response, final int code) {
        // Posting to the main looper puts both callbacks on the UI thread; a null listener
        // therefore fails there, not on the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onSuccess(response);
                } else {
                    listener.onError(code);
                }
            }
        });
    }
}
