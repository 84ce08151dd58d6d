/*
 * Fetches the home popup for the user, stores its page URL on the Account, and downloads light and
 * dark popup images into the promotion directory. parseResponse saves the URL right away, then
 * starts one background thread for each image key present. Each thread calls downloadImage, which
 * reads the whole body into memory and passes it to saveImage. Both methods are synchronized on
 * this object, so the two threads download one after another, not in parallel. Images go to fixed
 * file names, so each run overwrites the previous light or dark image.
 */
package com.zendevo.zendevo.request;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiRequest;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.util.CameraUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomePopupByUser extends Response2 {
    private String tag = "GetHomePopupByUserEntity";
    private ApiRequest request;

    public GetHomePopupByUser() {
        super("GetHomePopupByUserEntity", 0, 0);
        request = ApiUrlBuilder.buildGetHomePopupRequest();
    }

    @Override
    public Map<String, String> getParams() {
        return request.params;

    }

    @Override
    public Object parseResponse(JSONObject jsonObject) {
        AppLogger.logError(tag, jsonObject.toString());
        if (isSuccess(jsonObject)) {
            try {

                // A successful reply without data still returns 0 and changes nothing.
                if (!jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    if (!data.isNull("url")) {
                        String url = data.getString("url");
                        url += "hideTit=1&lang=" + CameraUtils.getLanguageCode();
                        Account.getInstance().setHomePopupURL(url);
                        // Persisting right after the set keeps the URL across restarts. The image
                        // downloads below do not wait for this step.
                        Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());
                    }

                    if (!data.isNull("lightImage")) {
                        String imgsUrl = data.getString("lightImage");

                        // Each image downloads on its own thread, so parseResponse returns without
                        // waiting. Download failures are only printed, and the caller is never
                        // told about them.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // retry once if the first download fails
                                if (!downloadImage(imgsUrl, true)) {
                                    // The result of the second attempt is ignored, so each image
                                    // gets at most two tries.
                                    downloadImage(imgsUrl, true);
                                }
                            }
                        }).start();
                    }

                    if (!data.isNull("darkImage")) {
                        String imgsUrl = data.getString("darkImage");

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // retry once if the first download fails
                                if (!downloadImage(imgsUrl, false)) {
                                    downloadImage(imgsUrl, false);
                                }
                            }
                        }).start();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 0 is also returned when a JSON read fails midway, in which case some of the URL or
            // image steps may not have run.
            return 0;
        }
        return null;
    }


    @Override
    public String getUrl() {
        return request.url;
    }


    /**
     * Returns true only after a 200 response has been read in full and handed to saveImage. Any
     * other status gives false, and an exception is printed and also ends in false. saveImage
     * returns nothing, so true does not prove the file was written.
     */
    public synchronized boolean downloadImage(String urlString, boolean isLight) {

        HttpsURLConnection conn = null;
        InputStream is = null;

        try {
            AppLogger.logError(tag, urlString);
            URL url = new URL(urlString);

            // The cast needs an https URL. An http one yields a connection of another class, the
            // cast throws, and the method ends up returning false.
            conn = (HttpsURLConnection) url.openConnection();
            // Connect and each read are limited to 10 000 ms, which caps how long a stalled server
            // can block a step while the lock is held.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");

            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                // stream, so the whole image is held in memory before saving.
                byte[] data = new byte[1024];
                int len;
                while ((len = is.read(data)) != -1) {
                    baos.write(data, 0, len);
                }
                byte[] imgByte = baos.toByteArray();

                saveImage(imgByte, isLight);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closing in finally releases the stream and the connection on success, on a non-200
            // status and on exceptions alike.
            try {
                if (is != null) {
                    is.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * Writes the bytes to homepop_light.jpg or homepop_dark.jpg in the promotion directory,
     * replacing any existing file. It returns silently when the directory is unavailable or the
     * data is null or empty.
     */
    public synchronized void saveImage(byte[] imgByte, boolean isLight) {
        File promotionDir = MediaFileUtil.getPromotionDir();

        if (promotionDir == null) {
            return;
        }
        FileOutputStream fos = null;
        FileChannel fc = null;
        String imgSimpleName = isLight ? "homepop_light" : "homepop_dark";
        File imgsFile = new File(promotionDir, imgSimpleName + ".jpg");

        AppLogger.logError(tag, imgsFile.getAbsolutePath());

        // These checks run before the file is opened, so null or empty data leaves an existing
        // image untouched.
        if (imgByte == null) {
            return;
        }

        if (imgByte.length == 0) {
            return;
        }

        try {
            fos = new FileOutputStream(imgsFile);
            fc = fos.getChannel();
            // The buffer is sized to the whole image and flipped after put, so write reads from
            // position 0 up to the number of bytes just stored.
            ByteBuffer buffer = ByteBuffer.allocate(imgByte.length);
            buffer.put(imgByte, 0, imgByte.length);
            buffer.flip();
            fc.write(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The channel and the stream are closed separately, each with its own catch, so a
            // failure closing one does not stop the other from closing.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getApiName() {
        return "";
    }
}
