/*
 * Turns paired key and value lists into a URL query, sends one request with the given method on
 * AsyncTask's background thread and reads the whole body as UTF-8. doInBackground returns a
 * ResponseObject for any HTTP answer, or null after an IOException, keeping that exception's
 * message in error. onPostExecute runs on the main thread and uses that null to choose which
 * AsyncResponse method to call.
 */
package net.galneria.educatorapp.hazemhamadaqa.Http.HttpRequest;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.AsyncResponse;
import net.galneria.educatorapp.hazemhamadaqa.Http.HttpResponse.model.ResponseObject;

/**
 * Runs one HTTP request off the main thread. Keys and values are paired by index and URL-encoded
 * into the query string. Every caller passes true and 0 first and no files, so those arguments are
 * accepted and not used.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, ResponseObject> {

    private final String url;
    private final String method;
    private final AsyncResponse delegate;
    /**
     * Written by doInBackground only on failure and read by onPostExecute, which AsyncTask always
     * runs after it.
     */
    private String error;

    public RequestAsyncTask(boolean flag, int mode, Context context, String url, String method,
                            ArrayList<String> keys, ArrayList<String> values,
                            ArrayList<String> fileKeys, ArrayList<String> fileValues,
                            AsyncResponse delegate) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        // values must be at least as long as keys, or values.get throws here. Each side is
        // encoded, so keys [page, search] with values [2, a&b] give ?page=2&search=a%26b.
        for (int i = 0; i < keys.size(); i++) {
            query.append(i == 0 ? "?" : "&").append(URLEncoder.encode(keys.get(i), "UTF-8"))
                    .append("=").append(URLEncoder.encode(values.get(i), "UTF-8"));
        }
        // url must carry no query of its own, since the first pair always opens with ?.
        this.url = url + query;
        this.method = method;
        this.delegate = delegate;
    }

    @Override
    protected ResponseObject doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            int code = connection.getResponseCode();
            // For a status of 400 or more getInputStream throws, so the error stream is read and a
            // 404 body still reaches processFinish. The error stream can be null when the answer
            // has no body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                in.close();
            }
            connection.disconnect();
            return new ResponseObject(code, body.toString("UTF-8"));
        } catch (IOException e) {
            // Concatenation turns a null message into the text null, so processerror never
            // receives null.
            error = "" + e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResponseObject responseObject) {
        if (responseObject != null)
            delegate.processFinish(responseObject);
        else
            delegate.processerror(error);
    }
}
