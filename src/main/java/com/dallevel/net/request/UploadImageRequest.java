/*
 * Uploads a bitmap for a user as a multipart JPEG and, on success, saves the bitmap locally under
 * the id the server returns. It replaces the inherited send step: the usual parameters go in the
 * URL query string, and the image is streamed as the POST body.
 */
package com.dallevel.net.request;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;
import com.dallevel.arenahd.model.HttpStatusException;

public class UploadImageRequest extends SignedRequest {
    /**
     * Made once per class load from six hex characters of a random UUID and shared by every
     * upload; the header and both delimiters must use this same value.
     */
    private static final String boundary = UUID.randomUUID().toString().substring(0,6);

    private String userId;
    private Bitmap image;

    public UploadImageRequest(DallevelService dispatcher, String appId, String password, String userId, Bitmap image) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.image = image;
    }

    @Override
    protected String sendGet( HashMap params, HashMap headers ) {
        try
        {
            DataOutputStream ds = null;
            String base = getBaseUrl() + getPath();

            List<NameValuePair> qparams = new ArrayList<NameValuePair>();
            for( Object key : params.keySet() )
            {
                // A key of "null" packs repeated values: the text is split on '|', the first piece
                // is the name and each later piece a value, so "tag|a|b" adds tag=a and tag=b, and
                // text without '|' adds nothing.
                if( key.equals("null") )
                {
                    String[] pvals = ((String)params.get(key)).split("\\|");
                    for( int i=1; i<pvals.length; i++)
                    {
                        qparams.add(new BasicNameValuePair(pvals[0], pvals[i]));
                    }
                }
                else qparams.add(new BasicNameValuePair((String)key, (String)params.get(key)));
            }
            base += "?" + URLEncodedUtils.format(qparams, "UTF-8");

            URL connectUrl = new URL(base);
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Header of the single form part pic; the empty line ends the headers, so the JPEG
            // bytes follow directly.
            StringBuffer sb = new StringBuffer(1024)
                    .append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"pic\"; filename=\"upload.jpg\"\r\n")
                    .append("Content-Type: image/jpeg\r\n")
                    .append("\r\n");

            conn.connect();

            BufferedReader is = null;
            try {
                ds = new DataOutputStream(conn.getOutputStream());
                ds.write(sb.toString().getBytes());
                // Quality 80 on the 0 to 100 scale, written straight into the connection's output
                // stream.
                image.compress(Bitmap.CompressFormat.JPEG, 80, ds);
                // The leading CRLF ends the image part, and the trailing dashes close the whole
                // multipart body.
                ds.write(("\r\n--" + boundary + "--\r\n").getBytes());
                ds.flush();

                int statusCode = conn.getResponseCode();
                if (statusCode == 200) // 正常响应
                {
                    is = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));

                    final char BUFFER[] = new char[1024];
                    int size = 0;
                    StringBuffer res = new StringBuffer();
                    while ((size = is.read(BUFFER)) != -1) {
                        res.append(BUFFER, 0, size);
                    }

                    return res.toString();
                }
                else throw new HttpStatusException( statusCode );
            }
            finally {
                // Runs on success and on failure alike; the streams are closed before the
                // connection is dropped.
                if( ds!=null ) ds.close();
                if( is!=null ) is.close();
                conn.disconnect();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // The reply must carry an id string; otherwise JSONException is thrown and nothing is
        // saved.
        String id = body.getString("id");
        getListener().saveBitmap( image, id, this );
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
    }

    @Override
    protected String getPath() {
        return "acc/upload";
    }

    @Override
    protected String getHttpClient() {
        return userId + password + appId + nonce + timestamp;
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable leaves unchanged; T is
        // inferred as RuntimeException at the call site, which lets callers write throw without a
        // throws clause.
        throw (T) thrown;
    }
}
