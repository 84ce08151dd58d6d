/*
 * Volley's request pipeline drives this class. getBodyContentType and getBody both use the shared
 * boundary, so the header and the body agree. parseNetworkResponse decodes the reply bytes into a
 * JSONObject or a ParseError. Only a successful parse reaches deliverResponse and the listener.
 */
package com.zendevo.zendevo.network;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Uploads one face photo as multipart/form-data: the text params, then the bitmap as a JPEG part
 * named "file" with the given file name. The reply is parsed as a JSON object.
 */
public class FaceUploadRequest extends Request<JSONObject> {

    /**
     * The boundary is fixed once when the class loads, so every request in the process shares it.
     * Each delimiter written in getBody must match the header exactly, or the server cannot split
     * the parts.
     */
    private static final String BOUNDARY = "----FaceUploadBoundary" + System.currentTimeMillis();

    private final Map<String, String> params;
    private final String fileName;
    private final Bitmap bitmap;
    private final Response.Listener<JSONObject> listener;

    public FaceUploadRequest(String url, Map<String, String> params, String fileName, Bitmap bitmap,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each text part is a delimiter, a disposition line, a blank line, the value and a
                // CRLF. For example, key "uid" with value "7" gives "--BOUNDARY", then the
                // disposition naming "uid", then an empty line, then "7".
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // The name gets ".jpg" appended, so passing "face1" gives filename "face1.jpg".
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            // The JPEG bytes at quality 100 go straight after the part headers into the same
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The leading CRLF ends the binary part, and the trailing "--" marks the end of the
            // whole body.
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody cannot declare IOException, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and HttpHeaderParser falls back to
            // ISO-8859-1 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A body that is not a JSON object, or an unknown charset, becomes a ParseError, which
            // goes to the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
