/*
 * Static helpers for media files kept under AppGlobals.storageRoot on external storage: alarm
 * images, device snapshots and recordings, promotion images and face images. Alarm images arrive
 * over HTTPS either as one JPEG or as a packed multi-image stream that parseMultiImageStream
 * splits. The first image that decodes is scaled, put in BitmapCache under the message's unique id
 * and returned, while a background thread writes the raw bytes under AlarmPic/<mac>, where the
 * load and count methods later read them. The File-returning path getters return null when storage
 * isn't mounted, and the folder getters create their folder on demand. The rest are generic tools:
 * device cleanup (files plus alarm rows in the database), moving, copying, deleting, hashing, tar
 * packing, PCM-to-WAV conversion and MediaStore export.
 */
package com.zendevo.zendevo.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.database.AlarmMsgSql;
import com.zendevo.zendevo.database.DatabaseHelper;
import com.zendevo.zendevo.database.DatabaseQueries;
import com.zendevo.zendevo.database.FaceDetectSql;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.network.ApiUrlBuilder;
import com.zendevo.zendevo.network.SslHelper;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.message.BitmapCache;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.SoftReference;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields; the state these helpers share lives in AppGlobals (storage root, settings,
 * thread pool), BitmapCache and the database helpers.
 */
public class MediaFileUtil {

    /**
     * Fetches one alarm JPEG with a GET over the default HTTPS settings, without SslHelper's
     * socket factory. finalPath must be https, otherwise the cast throws and the catch returns
     * null. The result is a scaled copy of the image, or null for a non-200 code, bytes that don't
     * decode, or any exception.
     */
    public static Bitmap downloadAlarmBitmapHttps(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(finalPath).openConnection();
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + httpsURLConnection.getResponseCode());
            // The first getResponseCode call sends the request; this second call reads the code
            // already received rather than requesting again.
            if (httpsURLConnection.getResponseCode() == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "成功连接mm");
                inputStream = httpsURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // The whole body is read into memory in 1 KiB steps before decoding, so its size
                // is bounded only by the heap.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "拿到图片数据mm");
                final byte[] imageBytes = byteArrayOutputStream.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // decodeByteArray returns null for bytes that aren't an image, and
                // getBitmapSize(null) is 0, so scaling and caching are then skipped and the method
                // returns null.
                Bitmap decoded = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                if (getBitmapSize(decoded) > 0) {
                    // Once the scaled copy exists the full-size decode is recycled, so only the
                    // scaled bitmap stays alive; it is cached in BitmapCache under getUniqueID.
                    bitmap = BitmapUtils.scaleBitmap(decoded, 180, 100);
                    if (!(decoded == null || decoded.isRecycled())) {
                        decoded.recycle();
                    }
                    BitmapCache.getInstance().put(local.getUniqueID(), bitmap);
                }
                // The raw bytes, not the bitmap, are written on a new thread, so the caller
                // doesn't wait for the disk. The thread starts even when decoding failed, and
                // saveAlarmImage then stores whatever non-empty bytes arrived.
                new Thread() {
                    @Override
                    public void run() {
                        MediaFileUtil.saveAlarmImage(local, imageBytes);
                    }
                }.start();
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "生产图片mm");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            // The stream and connection are released on every path; an error while closing is only
            // printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same GET as downloadBitmapHttps, but the connection uses the socket factory from SslHelper.
     * The image comes back at full decoded size, with no scaling, caching or saving. For a plain
     * http URL the cast throws and the catch returns null.
     */
    public static Bitmap downloadBitmapWithSslFactory(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(finalPath).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("GET");
            ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(SslHelper.getSslSocketFactory(ZendevoApplication.getInstance()));
            // setSSLSocketFactory must run before this first getResponseCode, because that call
            // opens the connection and the factory can't be changed afterwards.
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + httpURLConnection.getResponseCode());
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                // A null or zero-size decode becomes null, so callers check for a single failure
                // value.
                if (getBitmapSize(bitmap) <= 0) {
                    bitmap = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Full-size variant over the default HTTPS settings: it returns the decoded image, or null for
     * a non-200 code, bytes that don't decode, or any exception. Nothing is cached or written to
     * disk.
     */
    public static Bitmap downloadBitmapHttps(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(finalPath).openConnection();
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + httpsURLConnection.getResponseCode());
            if (httpsURLConnection.getResponseCode() == 200) {
                inputStream = httpsURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                if (getBitmapSize(bitmap) <= 0) {
                    bitmap = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Streams is through the named MessageDigest algorithm and returns the digest as lowercase
     * hex. The stream is closed in every case. The result is null for a null stream, an unknown
     * algorithm or a read error.
     */
    public static String computeHash(final InputStream is, final String algorithm) {
        if (is == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    // Signum 1 makes BigInteger read the digest as unsigned, but toString(16)
                    // drops leading zeros: a digest starting with bytes 0x0a 0x1b yields text
                    // starting "a1b". The result can therefore be shorter than computeMd5's
                    // fixed-width output.
                    return new BigInteger(1, instance.digest()).toString(16);
                }
                instance.update(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Cuts the name at the last occurrence of char code 46. Null or empty input, or a name without
     * that char, comes back unchanged; a name that begins with it yields an empty string.
     */
    public static String removeFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int lastIndexOf = fileName.lastIndexOf(46);
            if (lastIndexOf > -1 && lastIndexOf < fileName.length()) {
                return fileName.substring(0, lastIndexOf);
            }
        }
        return fileName;
    }

    /**
     * Grabs a thumbnail frame from a local video file. It returns null below API 10, for an
     * unreadable file, or when no frame is found.
     */
    @SuppressLint({"NewApi"})
    public static Bitmap getVideoFrame(final String videoPath) {
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= 10) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                // 9: 视频时长（毫秒）
                String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                // The duration arrives in milliseconds and is cut to whole seconds: 3500 ms gives
                // 3, so frames are tried at 1,000,000, 2,000,000 and 3,000,000 microseconds, the
                // unit getFrameAtTime uses, until one is found. A missing duration makes
                // Integer.valueOf throw a NumberFormatException, which the RuntimeException catch
                // absorbs, leaving null.
                int intValue = Integer.valueOf(extractMetadata).intValue() / 1000;
                if (intValue > 0) {
                    for (int i = 1; i <= intValue; i++) {
                        bitmap = mediaMetadataRetriever.getFrameAtTime((long) ((i * 1000) * 1000), 2);
                        if (bitmap != null) {
                            break;
                        }
                    }
                } else {
                    // A clip under one second gives intValue 0 and uses half its length instead:
                    // 800 ms gives (800 / 2) * 1000 = 400,000 microseconds.
                    bitmap = mediaMetadataRetriever.getFrameAtTime((long) ((Integer.valueOf(extractMetadata).intValue() / 2) * 1000), 2);
                }
                if (bitmap != null) {
                    bitmap = BitmapUtils.resampleBitmap(bitmap, 5);
                }
            } catch (RuntimeException e) {
                // 读取失败时返回已取得的帧
            } finally {
                // release frees the retriever on every path, and any error it raises is dropped.
                try {
                    mediaMetadataRetriever.release();
                } catch (RuntimeException | java.io.IOException e2) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Downloads a packed multi-image alarm payload over HTTPS with SslHelper's socket factory and
     * passes the stream to parseMultiImageStream. That method caches and returns the first image
     * that decodes and saves all images in the background. The read timeout is 30 s, against 10 s
     * for the single-image downloads.
     */
    public static Bitmap downloadMultiImageFromUrl(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Log.e("path", finalPath);
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(finalPath).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setRequestMethod("GET");
            // The socket factory is set before getResponseCode connects. For a non-https URL the
            // cast throws and the catch leaves the result null.
            long currentTimeMillis2 = System.currentTimeMillis();
            ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(SslHelper.getSslSocketFactory(ZendevoApplication.getInstance()));
            Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis2) + "setSSLSocket");
            currentTimeMillis2 = System.currentTimeMillis();
            int responseCode = httpURLConnection.getResponseCode();
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + responseCode);
            AppLogger.logError("statusCode", responseCode + "");
            if (httpURLConnection.getResponseCode() == 200) {
                AppLogger.logError("dadstime", (System.currentTimeMillis() - currentTimeMillis2) + "成功连接mm");
                inputStream = httpURLConnection.getInputStream();
                bitmap = parseMultiImageStream(inputStream, local);
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "总时间");
            }
        } catch (Exception e) {
            AppLogger.logError("dads", "Exception");
            e.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + e.getMessage() + ",,path=" + finalPath);
        } catch (OutOfMemoryError outOfMemoryError) {
            // OutOfMemoryError is an Error, so the Exception catch above doesn't see it. It is
            // caught here instead: a collection is requested and null is returned, so a payload
            // too big for the 2 MiB buffers or the decode doesn't crash the caller.
            System.gc();
            System.runFinalization();
            outOfMemoryError.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same multi-image flow as downloadMultiImageFromUrl, but over the default HTTPS settings
     * without SslHelper's socket factory.
     */
    public static Bitmap downloadMultiImageHttps(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(finalPath).openConnection();
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(30000);
            httpsURLConnection.setRequestMethod("GET");
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + httpsURLConnection.getResponseCode());
            if (httpsURLConnection.getResponseCode() == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "成功连接mm");
                inputStream = httpsURLConnection.getInputStream();
                bitmap = parseMultiImageStream(inputStream, local);
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "总时间");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + exception.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
            System.runFinalization();
            outOfMemoryError.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Picks the promotion image that matches the theme: themeStyle 0 selects the light file and
     * any other value the dark one. Only the path is built; neither folder nor file is created,
     * and the result is null when storage isn't mounted.
     */
    public static File getPromotionImageFile() {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            Object fileName;
            if (AppGlobals.appSetting.themeStyle == 0) {
                fileName = "homepop_light.jpg";
            } else {
                fileName = "homepop_dark.jpg";
            }
            // The folder name is appended directly to AppGlobals.storageRoot with no separator in
            // between, as in the other path builders in this class.
            file = new File(new StringBuilder(String.valueOf(AppGlobals.storageRoot)).append("Promotion").append(File.separator).append(fileName).toString());
        }
        return file;
    }

    /**
     * Returns storageRoot/PresetPic/<name> and creates it if missing; unlike the promotion
     * folders, it gets no .nomedia file. A failed mkdirs is ignored, so the returned File may not
     * exist.
     */
    public static File getPresetPicDir(String name) {
        File dir = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            dir = new File(new StringBuilder(String.valueOf(AppGlobals.storageRoot)).append("PresetPic").append(File.separator).append(name).toString());
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    /**
     * Ensures that the Promotion folder and its .nomedia marker exist on every call, even when the
     * folder was already there.
     */
    public static File getPromotionDir() {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppGlobals.storageRoot + "Promotion");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            ensureNoMediaDir(file.getPath());
        }
        return file;
    }

    /**
     * Same as getPromotionDir, one level deeper, at Promotion/<name>.
     */
    public static File getPromotionSubDir(String name) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(new StringBuilder(String.valueOf(AppGlobals.storageRoot)).append("Promotion").append(File.separator).append(name).toString());
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            ensureNoMediaDir(file.getPath());
        }
        return file;
    }

    /**
     * storageRoot/MyAlarmPic, created on demand, with no .nomedia marker.
     */
    public static File getMyAlarmPicDir() {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppGlobals.storageRoot + "MyAlarmPic");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Returns storageRoot/AlarmPic/<relativePath>. relativePath may span several levels, as in the
     * mac/<times><pre>/Img path that saveAlarmImageIndexed passes. The .nomedia marker is written
     * only when the folder didn't exist before this call.
     */
    public static File getAlarmPicDir(String relativePath) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + relativePath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
                ensureNoMediaDir(file.getPath());
            }
        }
        return file;
    }

    /**
     * Builds the path only and creates nothing, so the readers below check exists or isDirectory
     * themselves.
     */
    public static File getAlarmPicFile(String name) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + name);
        }
        return file;
    }

    /**
     * Walks depth-first and appends a RollFile to lst for each .mp4, .jpg or .png file under src,
     * in listFiles order, which is unsorted. Suffix matching is case-sensitive, so "clip.MP4" is
     * skipped; a missing src or an unlistable folder adds nothing.
     */
    public static void collectRollFiles(final File src, final ArrayList<RollFile> lst) {
        RollFile rollFile;
        if (!src.exists()) {
            return;
        }
        if (src.isDirectory()) {
            File[] listFiles = src.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    collectRollFiles(child, lst);
                }
                return;
            }
            return;
        }
        if (src.getAbsolutePath().endsWith(".mp4") || src.getAbsolutePath().endsWith(".jpg") || src.getAbsolutePath().endsWith(".png")) {
            rollFile = new RollFile();
            rollFile.set_fileName(src.getName());
            rollFile.set_filePath(src.getAbsolutePath());
            rollFile.set_isVideo(src.getAbsolutePath().endsWith(".mp4"));
            lst.add(rollFile);
        }
    }

    /**
     * Asks the server for the face box of msg's media with a form POST of userTag and mediaId. It
     * then crops that box from the alarm JPEG already stored at
     * AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg. The result is null when msg is null, the reply has
     * no data, the local file doesn't decode, or any step throws.
     */
    public static Bitmap fetchAlarmBitmapFromServer(MessageAlarm msg) {
        if (msg == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(ApiUrlBuilder.buildGetAiFacePositionRequest(msg.getMediaId()).url).openConnection();
            httpURLConnection.setRequestProperty("test-header", "post-header-value");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setReadTimeout(30000);
            // The form body is built by plain concatenation, with no URL encoding, and is encoded
            // with the platform default charset.
            byte[] bytes = ("userTag=" + Account.getInstance().getUserTag() + "&mediaId=" + msg.getMediaId()).getBytes();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(bytes);
            // getInputStream completes the request and throws on an HTTP error status; the catch
            // turns that into a null result.
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuffer.append(readLine);
            }
            JSONObject jsonObject = new JSONObject(stringBuffer.toString());
            if (jsonObject.isNull("data")) {
                return null;
            }
            // data is read as text and parsed again, so the field may hold either a JSON object or
            // its string form.
            JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            double width = jsonObject2.getDouble("width");
            double height = jsonObject2.getDouble("height");
            double left = jsonObject2.getDouble("left");
            double top = jsonObject2.getDouble("top");
            // width, height, left and top go to cropBitmap in that order. The image path is the
            // one saveAlarmImage writes, so a crop is possible only after that save has run.
            return BitmapUtils.cropBitmap(BitmapUtils.decodeFileWithSoftRef(new StringBuilder(String.valueOf(AppGlobals.storageRoot)).append("AlarmPic").append(File.separator).append(msg.getMac()).append(File.separator).append(msg.getIPCTimes()).append(msg.getMediaPre()).append(".jpg").toString()), width, height, left, top);
        } catch (Exception exception) {
            AppLogger.logError("", exception.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads back the single alarm image that saveAlarmImage stores, through
     * BitmapUtils.decodeSampledFile; null when the file is absent. msg must not be null.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static Bitmap loadStoredAlarmBitmap(MessageAlarm msg) {
        Bitmap bitmap = null;
        File file = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + msg.getMac() + File.separator + msg.getIPCTimes() + msg.getMediaPre() + ".jpg");
        if (file.exists()) {
            bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), 4);
            AppLogger.logDebug("FileUtil", "富媒体图片存储路径--> " + file.getAbsolutePath());
        }
        return bitmap;
    }

    /**
     * Returns the lowest-numbered image in AlarmPic/<mac>/<IPCTimes><MediaPre>/Img that decodes to
     * a non-empty bitmap. The result is null when storage is unmounted, the folder is missing or
     * empty, or no file decodes.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static Bitmap loadFirstAlarmImage(MessageAlarm msg) {
        Bitmap bitmap = null;
        File alarmPicFile = getAlarmPicFile(msg.getMac() + File.separator + msg.getIPCTimes() + msg.getMediaPre() + File.separator + "Img");
        if (alarmPicFile == null) {
            return null;
        }
        if (alarmPicFile.isDirectory()) {
            File[] listFiles = alarmPicFile.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return null;
            }
            // Sorts by the number in each name, not by text: "2.jpg" against "10.jpg" gives 2 - 10
            // = -8, so -1 and 2 comes first, whereas a text sort would put "10.jpg" first. Names
            // without a number count as 0 and sort ahead of 1.jpg.
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    int parseFileIndex = parseFileIndex(lhs.getName()) - parseFileIndex(rhs.getName());
                    if (parseFileIndex > 0) {
                        return 1;
                    }
                    return parseFileIndex < 0 ? -1 : 0;
                }
            });
            for (int i = 0; i < listFiles.length; i++) {
                File file = listFiles[i];
                if (file.exists()) {
                    bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), 4);
                    if (bitmap != null && getBitmapSize(bitmap) > 0) {
                        return bitmap;
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes every image in the alarm's Img folder, in numeric order; files that don't decode are
     * left out. It returns null for unmounted storage or an empty or unlistable folder, but an
     * empty list when the path exists and isn't a folder.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static synchronized List<Bitmap> loadAlarmImageList(MessageAlarm msg) {
        List<Bitmap> arrayList;
        // The method is already synchronized on the class, and this block takes the same lock
        // again. Java locks are reentrant, so the nesting only serializes callers across threads.
        synchronized (MediaFileUtil.class) {
            arrayList = new ArrayList<>();
            File alarmPicFile = getAlarmPicFile(msg.getMac() + File.separator + msg.getIPCTimes() + msg.getMediaPre() + File.separator + "Img");
            if (alarmPicFile == null) {
                arrayList = null;
            } else {
                if (alarmPicFile.isDirectory()) {
                    File[] listFiles = alarmPicFile.listFiles();
                    if (listFiles == null || listFiles.length == 0) {
                        arrayList = null;
                    } else {
                        Arrays.sort(listFiles, new Comparator<File>() {
                            @Override
                            public int compare(File lhs, File rhs) {
                                int parseFileIndex = parseFileIndex(lhs.getName()) - parseFileIndex(rhs.getName());
                                if (parseFileIndex > 0) {
                                    return 1;
                                }
                                return parseFileIndex < 0 ? -1 : 0;
                            }
                        });
                        for (int i = 0; i < listFiles.length; i++) {
                            File file = listFiles[i];
                            if (file.exists()) {
                                Log.e("asdasd", file.getAbsolutePath());
                                // Each image is decoded fully through decodeFileWithSoftRef, not
                                // sampled as in loadFirstAlarmImage, so the whole set is in memory
                                // at once.
                                Bitmap decodeFileWithSoftRef = BitmapUtils.decodeFileWithSoftRef(file.getAbsolutePath());
                                if (decodeFileWithSoftRef != null && getBitmapSize(decodeFileWithSoftRef) > 0) {
                                    arrayList.add(decodeFileWithSoftRef);
                                }
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Counts every entry in the Img folder, including non-images and files that won't decode, so
     * the count can exceed the size of loadAlarmImageList's result. It is 0 when the folder is
     * missing or empty or storage is unmounted.
     */
    public static int countAlarmImages(MessageAlarm msg) {
        int i = 0;
        File alarmPicFile = getAlarmPicFile(msg.getMac() + File.separator + msg.getIPCTimes() + msg.getMediaPre() + File.separator + "Img");
        if (alarmPicFile == null) {
            return 0;
        }
        if (alarmPicFile.isDirectory()) {
            File[] listFiles = alarmPicFile.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return 0;
            }
            i = listFiles.length;
        }
        return i;
    }

    /**
     * Moves every file of sourcePath into targetPath flat: files from subfolders also land directly in targetPath,
     * not in matching subfolders. Returns false when sourcePath is missing, not a folder, unlistable or
     * empty. Otherwise it returns the result of deleting sourcePath, which fails if anything stayed
     * behind.
     */
    public static boolean moveDirectoryContents(String sourcePath, String targetPath) {
        File file = new File(sourcePath);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return false;
        }
        if (listFiles.length == 0) {
            return false;
        }
        File target = new File(targetPath);
        if (!target.exists()) {
            target.mkdirs();
        }
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
            File child = listFiles[i];
            if (child.isFile()) {
                moveImageFile(child.getAbsolutePath(), target.getAbsolutePath());
            } else if (child.isDirectory()) {
                // The nested call's result is ignored; a subfolder is removed only if everything
                // inside it moved out.
                moveDirectoryContents(child.getAbsolutePath(), target.getAbsolutePath());
            }
        }
        return file.delete();
    }

    /**
     * Renames into targetDir without copying, forcing a ".jpg" suffix. The renameTo result is returned
     * as is, and an existing target folder is reused.
     */
    public static boolean moveImageFile(String filePath, String targetDir) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        File target = new File(targetDir);
        if (!target.exists()) {
            target.mkdirs();
        }
        // "a.png" becomes targetDir/a.png.jpg, and "b.jpg" becomes targetDir/b.jpg. renameTo may
        // not be able to move across file systems and then returns false, leaving the file in
        // place.
        return file.renameTo(new File(new StringBuilder(String.valueOf(targetDir)).append(File.separator).append(file.getName().endsWith(".jpg") ? file.getName() : file.getName() + ".jpg").toString()));
    }

    /**
     * Like moveDirectoryContents, but it keeps the tree: each subfolder is recreated under
     * targetPath by name, and file names stay unchanged. It returns false for a missing, empty or
     * unlistable source; otherwise it returns the result of deleting sourcePath, which succeeds
     * only once every entry has moved out.
     */
    public static boolean moveDirectoryRecursive(final String sourcePath, final String targetPath) {
        final File src = new File(sourcePath);
        if (src.exists() && src.isDirectory()) {
            File[] listFiles = src.listFiles();
            if (listFiles == null) {
                return false;
            }
            if (listFiles.length == 0) {
                return false;
            }
            File target = new File(targetPath);
            if (!target.exists()) {
                target.mkdirs();
            }
            for (final File file : listFiles) {
                if (file.isFile()) {
                    moveFile(file.getAbsolutePath(), target.getAbsolutePath());
                } else if (file.isDirectory()) {
                    moveDirectoryRecursive(file.getAbsolutePath(), target.getAbsolutePath() + File.separator + file.getName());
                }
            }
            return src.delete();
        }
        return false;
    }

    /**
     * Renames into targetDir and keeps the name. Returns false when filePath isn't an existing
     * regular file or the rename fails.
     */
    private static boolean moveFile(String filePath, String targetDir) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        File target = new File(targetDir);
        if (!target.exists()) {
            target.mkdirs();
        }
        return file.renameTo(new File(new StringBuilder(String.valueOf(targetDir)).append(File.separator).append(file.getName()).toString()));
    }

    /**
     * Wraps a raw PCM file in a WAV container: a 44-byte header, then the PCM bytes unchanged,
     * copied through a buffer of bufferSize bytes. The header is fixed to 2 channels of 16 bits.
     * bufferSize must be at least 1, because a read into an empty array returns 0 and never -1.
     * Errors are printed, not thrown.
     */
    public static void convertPcmToWav(String pcmPath, String wavPath, int sampleRate, int bufferSize) {
        // 16 bits times 2 channels divided by 8 bits per byte: 44100 Hz gives 44100 * 16 * 2 / 8 =
        // 176400 bytes per second.
        long byteRate = sampleRate * 16 * 2 / 8;
        byte[] buffer = new byte[bufferSize];
        try (FileInputStream fis1 = new FileInputStream(pcmPath);
             FileOutputStream fileOutputStream = new FileOutputStream(wavPath)) {
            // The PCM length is measured before copying. The header's chunk size adds 36 for the
            // rest of the header, so 176400 audio bytes give 176436.
            long size = fis1.getChannel().size();
            writeWavHeader(fileOutputStream, size, size + 36L, sampleRate, 2, byteRate);
            int read;
            while ((read = fis1.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }
            fis1.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 写入44字节的WAV头（16位PCM，块对齐4）
    private static void writeWavHeader(FileOutputStream fos, long totalAudioLen, long totalDataLen, long sampleRate, int channels, long byteRate) throws IOException {
        // Each length and rate field is written as four bytes, least significant first, by masking
        // successive 8-bit shifts, so values above 32 bits are cut off. channels fills a single
        // byte, while the block-align and bit-depth fields are fixed literals that don't derive
        // from it.
        byte[] header = new byte[]{82, 73, 70, 70,
                (byte) (totalDataLen & 0xff), (byte) (totalDataLen >> 8 & 0xff), (byte) (totalDataLen >> 16 & 0xff), (byte) (totalDataLen >> 24 & 0xff),
                87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0,
                (byte) (sampleRate & 0xff), (byte) (sampleRate >> 8 & 0xff), (byte) (sampleRate >> 16 & 0xff), (byte) (sampleRate >> 24 & 0xff),
                (byte) (byteRate & 0xff), (byte) (byteRate >> 8 & 0xff), (byte) (byteRate >> 16 & 0xff), (byte) (byteRate >> 24 & 0xff),
                4, 0, 16, 0, 100, 97, 116, 97,
                (byte) (totalAudioLen & 0xff), (byte) (totalAudioLen >> 8 & 0xff), (byte) (totalAudioLen >> 16 & 0xff), (byte) (totalAudioLen >> 24 & 0xff)};
        fos.write(header, 0, 44);
    }

    /**
     * Reads is to its end and decodes the bytes with the platform default charset. Returns null
     * for a null stream or a read error. The caller's stream is closed here in all cases.
     */
    public static String readStreamToString(InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream buffer = null;
        try {
            buffer = new ByteArrayOutputStream();
            int len = 0;
            byte[] b = new byte[1024];
            while ((len = is.read(b)) != -1) {
                buffer.write(b, 0, len);
            }
            return buffer.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (buffer != null)
                    buffer.close();
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves a snapshot JPEG to the path that CameraUtils assigns for the device; only cameras and
     * BPI units are handled. Returns that path on success, and an empty string for a failed save
     * or any other device type.
     */
    public static String saveDeviceBitmap(BaseDevice baseDevice, Bitmap bitmap) {
        if (EDeviceType.CAMERA == baseDevice.getType()) {
            String path = CameraUtils.getCameraSnapshotPath((Camera) baseDevice);
            if (BitmapUtils.saveBitmapAsJpeg(bitmap, path)) {
                return path;
            }
            return "";
        }
        if (EDeviceType.BPI == baseDevice.getType()) {
            String path = CameraUtils.getBpiSnapshotPath((BpiInfo) baseDevice);
            if (BitmapUtils.saveBitmapAsJpeg(bitmap, path)) {
                return path;
            }
        }
        return "";
    }

    /**
     * Creates dirPath if needed and puts an empty .nomedia file in it, which tells Android's media
     * scanner to skip the folder. It returns early when the file already exists, and a failed
     * create is only printed.
     */
    private static void ensureNoMediaDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File noMediaFile = new File(dirPath + "/.nomedia");
        if (noMediaFile.exists() && noMediaFile.isFile()) {
            return;
        }
        try {
            noMediaFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queues an insert of a face-detection record on AppGlobals.threadPool and returns at once.
     * The user id is read when the task runs, not when this method is called.
     */
    public static void submitFaceDetectMessage(final String baseFaceId, final String deviceMac, final String messageId, final String avatarLabel, final String createTime) {
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                FaceDetectMessage faceDetectMessage = new FaceDetectMessage(messageId, avatarLabel);
                faceDetectMessage.setUserid(Account.getInstance().getUserId());
                faceDetectMessage.setDeviceMac(deviceMac);
                faceDetectMessage.setBaseFaceId(baseFaceId);
                faceDetectMessage.setCreateTime(createTime);
                DatabaseQueries.insertFaceDetectMessage(faceDetectMessage);
            }
        });
    }

    /**
     * Memory size of the bitmap in bytes, and 0 for null; the rest of this class treats a positive
     * size as a successful decode. API 19+ reports the allocation, which can exceed getByteCount
     * for a reused buffer; API 12-18 uses getByteCount; older releases compute rowBytes * height,
     * e.g. 400 * 300 = 120000.
     */
    @SuppressLint({"NewApi"})
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Writes arry to p unless a file larger than 10 bytes is already there, then decodes whatever
     * file is at p through decodeSampledFile. An existing larger file is kept and its image
     * returned, so new bytes for the same path are ignored. The result is null when nothing ends
     * up at p.
     */
    public static Bitmap writeBitmapBytes(String p, byte[] arry) {
        Bitmap bitmap = null;
        File file = new File(p);
        // A file of 10 bytes or less is treated like a missing one and overwritten.
        if (!file.exists() || file.length() <= 10) {
            FileOutputStream fos = null;
            FileChannel fc = null;
            try {
                fos = new FileOutputStream(file);
                fc = fos.getChannel();
                // The whole array is copied into a heap buffer, and flip sets the limit to the
                // written length so that write sends every byte from position 0.
                ByteBuffer buffer = ByteBuffer.allocate(arry.length);
                buffer.put(arry, 0, arry.length);
                buffer.flip();
                fc.write(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
        if (file.exists()) {
            bitmap = BitmapUtils.decodeSampledFile(p, 4);
        }
        return bitmap;
    }

    /**
     * Uses binary units with a "/S" suffix and Locale.US for the decimal point. 512 gives
     * "512B/S"; 1536 gives 1.5, so "1.5KB/S"; 153600 gives 150.0, which is above 100, so "150KB/S"
     * with no decimal. Exactly 100.0 still prints "100.0KB/S". From 1073741824 up, GB is shown
     * with one decimal.
     */
    public static String formatSpeed(long speed) {
        if (speed < 1024) {
            return String.format(Locale.US, "%dB", new Object[]{Long.valueOf(speed)}) + "/S";
        }
        if (speed < 1048576L) {
            float s = ((float) speed) / 1024.0f;
            String format = "%.1fKB";
            if (s > 100.0f) {
                format = "%.0fKB";
            }
            return String.format(Locale.US, format, new Object[]{Float.valueOf(s)}) + "/S";
        } else if (speed < 1073741824L) {
            float s = ((float) speed) / 1048576.0f;
            String format = "%.1fMB";
            if (s > 100.0f) {
                format = "%.0fMB";
            }
            return String.format(Locale.US, format, new Object[]{Float.valueOf(s)}) + "/S";
        } else {
            return String.format(Locale.US, "%.1fGB", new Object[]{Float.valueOf(((float) speed) / 1073741824L)}) + "/S";
        }
    }

    /**
     * Writes the single alarm image to AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg and replaces any
     * earlier file; loadStoredAlarmBitmap and fetchAlarmBitmapFromServer read this path. Nothing
     * is written for an empty mac, unmounted storage, or null or empty data, though the folder is
     * created before the data is checked.
     */
    public static void saveAlarmImage(MessageAlarm msg, byte[] data) {
        if (!TextUtils.isEmpty(msg.getMac())) {
            File alarmPicDir = getAlarmPicDir(msg.getMac());
            if (alarmPicDir == null) {
                return;
            }
            File file = new File(alarmPicDir, msg.getIPCTimes() + msg.getMediaPre() + ".jpg");
            if (data == null) {
                return;
            }
            if (data.length == 0) {
                return;
            }
            FileOutputStream fos = null;
            FileChannel fc = null;
            try {
                fos = new FileOutputStream(file);
                fc = fos.getChannel();
                ByteBuffer buffer = ByteBuffer.allocate(data.length);
                buffer.put(data, 0, data.length);
                buffer.flip();
                fc.write(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes one image of a multi-image alarm as <index>.jpg in
     * AlarmPic/<mac>/<IPCTimes><MediaPre>/Img, the folder that loadFirstAlarmImage,
     * loadAlarmImageList and countAlarmImages read and sort by index. parseMultiImageStream passes
     * indexes starting at 1. An empty mac, or null or empty data, writes nothing.
     */
    public static void saveAlarmImageIndexed(MessageAlarm msg, int index, byte[] data) {
        if (!TextUtils.isEmpty(msg.getMac())) {
            File alarmPicDir = getAlarmPicDir(msg.getMac() + File.separator + msg.getIPCTimes() + msg.getMediaPre() + File.separator + "Img");
            if (data != null) {
                if (data.length != 0) {
                    File file = new File(alarmPicDir, index + ".jpg");
                    FileOutputStream fos = null;
                    FileChannel fc = null;
                    try {
                        fos = new FileOutputStream(file);
                        fc = fos.getChannel();
                        ByteBuffer buffer = ByteBuffer.allocate(data.length);
                        buffer.put(data, 0, data.length);
                        buffer.flip();
                        fc.write(buffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fc != null) {
                            try {
                                fc.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies source over target in one transferFrom of the source size. Unlike copyFileContents,
     * errors reach the caller. Both channels are closed even when the copy fails.
     */
    public static void copyFile(final File source, final File target) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(target).getChannel();
            outChannel.transferFrom(inChannel, 0L, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Packs the given files into an uncompressed tar at targetPath using Apache Commons Compress.
     * Each entry keeps only the file name, so same-named files from different folders become
     * separate entries with the same name. Returns true on success; any failure closes both
     * streams and rethrows.
     */
    public static boolean tarFiles(String[] sourcePaths, String targetPath) throws IOException {
        System.out.println(" tarCompression -> Compression start!");
        FileOutputStream fout = null;
        org.apache.commons.compress.archivers.tar.TarArchiveOutputStream tarOut = null;
        try {
            fout = new FileOutputStream(new File(targetPath));
            tarOut = new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(fout);
            for (String sp : sourcePaths) {
                FileInputStream fin = null;
                BufferedInputStream bIn = null;
                try {
                    File f = new File(sp);
                    org.apache.commons.compress.archivers.tar.TarArchiveEntry tarInput = new org.apache.commons.compress.archivers.tar.TarArchiveEntry(f);
                    // The name passes through a GBK encode and decode, so any character GBK can't
                    // represent comes out as '?'.
                    tarInput.setName(new String(f.getName().getBytes("GBK"), "GBK"));
                    tarOut.putArchiveEntry(tarInput);
                    fin = new FileInputStream(f);
                    bIn = new BufferedInputStream(fin);
                    byte[] buffer = new byte[1024];
                    int readCount;
                    while ((readCount = bIn.read(buffer, 0, 1024)) != -1) {
                        tarOut.write(buffer, 0, readCount);
                    }
                } finally {
                    // The entry is closed even if reading the file failed, before the error
                    // reaches the outer catch.
                    tarOut.closeArchiveEntry();
                    if (bIn != null) {
                        bIn.close();
                    }
                    if (fin != null) {
                        fin.close();
                    }
                }
            }
        } catch (Throwable t) {
            if (tarOut != null) {
                tarOut.close();
            }
            if (fout != null) {
                fout.close();
            }
            // Precise rethrow lets t pass out even though the method declares only IOException,
            // since the try block can throw only that checked type.
            throw t;
        }
        // Closing tarOut writes the archive's end records; the file is a complete tar only after
        // this call.
        tarOut.close();
        fout.close();
        System.out.println(" tarCompression -> Compression end!");
        return true;
    }

    /**
     * Copies the file at imagePath into the shared Pictures collection through MediaStore, in a
     * fixed relative folder, using imageFileName as display name and title and imageType as MIME
     * type. The row is inserted before the source is opened. If insert or openOutputStream returns
     * null, no bytes are written and no error is raised; a missing source throws
     * FileNotFoundException to the caller.
     */
    public static void saveImageToMediaStore(Context context, String imagePath, String imageFileName, String imageType) throws IOException {
        FileInputStream fileInputStream = null;
        OutputStream outputStream = null;

        // 准备元数据
        ContentValues metaData = new ContentValues();
        metaData.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        metaData.put(MediaStore.Images.Media.MIME_TYPE, imageType);
        metaData.put(MediaStore.Images.Media.TITLE, imageFileName);

        // 指定图片保存路径
        metaData.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/EspSmart2k/MyAlarmPic" + File.separator);

        // 获取ContentResolver
        ContentResolver contentResolver = context.getContentResolver();

        // 插入图片信息
        Uri imageContentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, metaData);

        try {
            // 创建文件输入流
            fileInputStream = new FileInputStream(new File(imagePath));

            // 获取输出流
            if (imageContentUri != null) {
                outputStream = contentResolver.openOutputStream(imageContentUri);
            }

            // 写入图片数据
            if (outputStream != null) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
        } finally {
            // 关闭资源
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                AppLogger.logInfo("FileUtil", "fail in close: " + ex.getCause());
            }
        }
    }

    /**
     * Copies inputStream to savePath, creating or truncating the file. Errors are logged, not
     * thrown, so a failed copy can leave a partial file. Closing bis also closes the caller's
     * inputStream.
     */
    public static void writeStreamToFile(String savePath, InputStream inputStream) {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            bis = new BufferedInputStream(inputStream);
            fos = new FileOutputStream(savePath);
            byte[] buff = new byte[1024];
            while (true) {
                int t = bis.read(buff);
                if (t == -1) {
                    break;
                }
                fos.write(buff, 0, t);
            }
        } catch (FileNotFoundException e) {
            AppLogger.logError("FileUtil", "FileNotFoundException:" + e.getMessage());
        } catch (IOException e2) {
            AppLogger.logError("FileUtil", "IOException:" + e2.getMessage());
        } catch (Exception e3) {
            AppLogger.logError("FileUtil", "Exception:" + e3.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    AppLogger.logError("FileUtil", "fos IOException:" + ex.getMessage());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ex2) {
                    AppLogger.logError("FileUtil", "bis IOException:" + ex2.getMessage());
                }
            }
        }
    }

    /**
     * Returns true only when this call created the folder. An existing path, even a regular file,
     * gives false, as does a failed mkdirs.
     */
    static boolean mkdirsIfAbsent(final String path) {
        final File dir = new File(path);
        return !dir.exists() && dir.mkdirs();
    }

    /**
     * Replaces the file's content with strBody in the platform default charset, creating any
     * missing parent folders first. For a bare file name getParentFile is null; the exception that
     * follows is logged like any other write error.
     */
    public static void writeStringToFile(String strBody, String savePath) {
        File file = new File(savePath);
        try {
            if (!file.exists()) {
                AppLogger.logDebug("TestFile", "Create the file:" + savePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(savePath, false)))) {
                out.write(strBody);
                out.close();
            }
        } catch (Exception e) {
            AppLogger.logError("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * Decodes at full size in RGB_565, which takes two bytes per pixel instead of four for
     * ARGB_8888 and has no alpha. Returns null when bytes is null or isn't an image. The
     * SoftReference is read back at once, so the caller holds an ordinary strong reference.
     */
    public static Bitmap decodeBitmapBytes(byte[] bytes) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            inputStream = new ByteArrayInputStream(bytes);
            bitmap = new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, options)).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Deletes a file, or a whole tree depth-first with children before their folder. Null input is
     * ignored. Delete results aren't checked, so anything left behind stays without notice.
     */
    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (File child : listFiles) {
                    deleteRecursively(child);
                }
                file.delete();
            }
        }
    }

    /**
     * Same depth-first delete, but it reports whether s itself was removed, and false if s doesn't
     * exist. A child that can't be deleted shows up only as false for s, because s is then not
     * empty.
     */
    public static boolean deleteFileRecursive(File s) {
        if (!s.exists()) {
            return false;
        }
        if (s.isFile()) {
            return s.delete();
        }
        for (File f : s.listFiles()) {
            deleteFileRecursive(f);
        }
        return s.delete();
    }

    /**
     * Removes a camera's local snapshots, recordings, videos and alarm images, then queues
     * deletion of its alarm rows and face-detect rows on AppGlobals.threadPool. Those rows may
     * therefore still exist when this method returns.
     */
    public static void deleteCameraFiles(final Camera camera) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            AppLogger.logInfo("FileUtil", "删除历史图片和录像--开始");
            File pictureDir = new File(CameraUtils.getCameraPictureDir(camera));
            File recordDir = new File(CameraUtils.getCameraRecordDir(camera));
            File videoDir = new File(CameraUtils.getDeviceVideoDir(camera));

            if (pictureDir.exists()) {
                deleteRecursively(pictureDir);
            }
            if (recordDir.exists()) {
                deleteRecursively(recordDir);
            }
            if (videoDir.exists()) {
                deleteRecursively(videoDir);
            }
            AppLogger.logInfo("FileUtil", "删除历史图片和录像--结束");
        }
        // getAlarmPicDir creates the folder if it is missing, just before it is deleted. It
        // returns null when storage is unmounted, which skips this step.
        File alarmPicDir = getAlarmPicDir(camera.getMacAddr());
        if (alarmPicDir != null) {
            deleteRecursively(alarmPicDir);
        }
        AppGlobals.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper.getInstance().executeSqlSafely(AlarmMsgSql.deleteForDevice(camera));
                DatabaseHelper.getInstance().executeSqlSafely(FaceDetectSql.deleteByDeviceMac(camera.getMacAddr()));
            }
        });
    }

    /**
     * Runs deleteBpiFiles for each BpiInfo of the station.
     */
    public static void deleteBaseStationFiles(BaseStation baseStation) {
        for (BpiInfo bpiInfo : baseStation.getBpiInfos()) {
            deleteBpiFiles(bpiInfo);
        }
    }

    /**
     * Does nothing for a null BPI, unmounted storage, or a BPI whose isOnline() is -1. Unlike
     * deleteCameraFiles, the alarm rows are deleted synchronously on the calling thread, and
     * face-detect rows are left alone.
     */
    public static void deleteBpiFiles(BpiInfo bpiInfo) {
        if (Environment.getExternalStorageState().equals("mounted") && bpiInfo != null && bpiInfo.isOnline() != -1) {
            File pictureDir = new File(CameraUtils.getBpiPictureDir(bpiInfo));
            File recordDir = new File(CameraUtils.getRecordDirByMac(bpiInfo.getMacAddr()));
            File videoDir = new File(CameraUtils.getDeviceVideoDir(bpiInfo));
            if (pictureDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的图片");
                deleteRecursively(pictureDir);
            }
            if (recordDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的录像");
                deleteRecursively(recordDir);
            }
            if (videoDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的录像");
                deleteRecursively(videoDir);
            }
            File alarmPicDir = getAlarmPicDir(bpiInfo.getMacAddr());
            if (alarmPicDir != null) {
                AppLogger.logDebug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的富媒体图片");
                deleteRecursively(alarmPicDir);
            }
            AppLogger.logDebug("FileUtil", "删除mac:" + bpiInfo.getMacAddr() + "的告警消息");
            DatabaseHelper.getInstance().executeSqlSafely(AlarmMsgSql.deleteForDevice(bpiInfo));
        }
    }

    /**
     * Same cleanup as deleteBpiFiles, for an NVR and without the online check. The database delete
     * also runs on the caller's thread, and nothing at all happens when storage is unmounted.
     */
    public static void deleteNvrFiles(NVR nvr) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File pictureDir = new File(CameraUtils.getNvrPictureDir(nvr));
            File recordDir = new File(CameraUtils.getRecordDirByMac(nvr.getMacAddr()));
            File videoDir = new File(CameraUtils.getDeviceVideoDir(nvr));
            if (pictureDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的图片");
                deleteRecursively(pictureDir);
            }
            if (recordDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
                deleteRecursively(recordDir);
            }
            if (videoDir.exists()) {
                AppLogger.logDebug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
                deleteRecursively(videoDir);
            }
            File alarmPicDir = getAlarmPicDir(nvr.getMacAddr());
            if (alarmPicDir != null) {
                AppLogger.logDebug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的富媒体图片");
                deleteRecursively(alarmPicDir);
            }
            AppLogger.logDebug("FileUtil", "删除mac:" + nvr.getMacAddr() + "的告警消息");
            DatabaseHelper.getInstance().executeSqlSafely(AlarmMsgSql.deleteForDevice(nvr));
        }
    }

    /**
     * Deletes both theme variants that getPromotionImageFile can point to, and leaves the
     * Promotion folder and its .nomedia in place.
     */
    public static void deletePromotionImages() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File file = new File(AppGlobals.storageRoot + "Promotion" + File.separator + "homepop_light.jpg");
            if (file.exists()) {
                file.delete();
            }
            file = new File(AppGlobals.storageRoot + "Promotion" + File.separator + "homepop_dark.jpg");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Copies the tree, overwriting same-named files. Does nothing when sourcePath isn't an existing
     * folder.
     */
    public static void copyDirectory(String sourcePath, String targetPath) {
        File file = new File(sourcePath);
        if (file.exists() && file.isDirectory()) {
            File target = new File(targetPath);
            if (!target.exists()) {
                target.mkdirs();
            }
            // Every entry that isn't a regular file goes to the recursive branch. copyFileContents
            // swallows errors per file, so a partial copy isn't reported.
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    copyFileContents(child.getPath(), new StringBuilder(String.valueOf(targetPath)).append(File.separator).append(child.getName()).toString());
                } else {
                    copyDirectory(child.getPath(), new StringBuilder(String.valueOf(targetPath)).append(File.separator).append(child.getName()).toString());
                }
            }
        }
    }

    /**
     * The index is the number after the last "/" with the extension removed: "3.jpg" gives 3 and
     * "12.jpg" gives 12. Anything non-numeric gives 0.
     */
    private static int parseFileIndex(String name) {
        int idx = 0;
        try {
            // Used only by the two alarm-image comparators. A name such as "cover.jpg" or "7a.jpg"
            // makes parseInt fail and counts as 0.
            idx = Integer.parseInt(removeFileExtension(name.substring(name.lastIndexOf("/") + 1)));
        } catch (Exception e) {
        }
        return idx;
    }

    /**
     * Copies srcPath over srcTarget in one transferFrom. A missing source does nothing, other
     * errors are printed rather than thrown, and parent folders of the target aren't created.
     */
    public static void copyFileContents(String srcPath, String srcTarget) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return;
        }
        File dest = new File(srcTarget);
        FileChannel fcIn = null;
        FileChannel fcOut = null;
        try {
            fcIn = new FileInputStream(src).getChannel();
            fcOut = new FileOutputStream(dest).getChannel();
            fcOut.transferFrom(fcIn, 0L, fcIn.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fcIn != null) {
                    fcIn.close();
                }
                if (fcOut != null) {
                    fcOut.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * MD5 of the file at path as 32 lowercase hex characters, two per byte. Returns null for a
     * missing file or any read error.
     */
    public static String computeMd5(String path) {
        InputStream fis = null;
        MessageDigest digest;
        try {
            fis = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // The loop ends after the read that returns -1, and the numRead > 0 guard keeps that
            // final -1 out of the digest.
            while (numRead != -1) {
                numRead = fis.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = digest.digest();
            return toHexString(md5Bytes);
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Adding 0x100 forces three hex digits, and substring(1) drops the leading 1. Byte 0x0a
     * becomes 0x10a, "10a", then "0a"; byte -1 masks to 255, giving "1ff" and then "ff".
     */
    private static String toHexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toString((0x000000FF & ((int) b[i])) + 0x100, 16).substring(1);
            ret += hex;
        }
        return ret;
    }

    /**
     * 获取告警图片
     */
    public static Bitmap fetchAlarmBitmap(MessageAlarm msg) {
        // Posts userTag and mediaId to the face image URL and expects a Base64 image in the
        // reply's data field. The bytes go to AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg through
        // writeBitmapBytes. Because that method keeps a file larger than 10 bytes, an image
        // already saved by saveAlarmImage is returned instead of the downloaded one. Returns null
        // for missing data, unmounted storage or any error.
        if (msg == null) return null;
        BufferedReader in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrlBuilder
                    .getFaceImageUrl()).openConnection();
            conn.setRequestProperty("test-header", "post-header-value");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setReadTimeout(30000);
            byte[] postBytes = ("userTag=" + Account.getInstance().getUserTag()
                    + "&mediaId=" + msg.getMediaId()).getBytes();
            OutputStream ops = conn.getOutputStream();
            ops.write(postBytes);
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            JSONObject json = new JSONObject(sb.toString());
            if (json.isNull("data") != true) {
                // Base64.DEFAULT accepts line breaks in the text; malformed input throws
                // IllegalArgumentException, which the catch below absorbs.
                byte[] bytes = Base64.decode(json.getString("data"), Base64.DEFAULT);
                File dir = getAlarmPicDir(msg.getMac());
                if (dir == null) {
                    return null;
                }
                return writeBitmapBytes(new File(dir, msg.getIPCTimes()
                        + msg.getMediaPre() + ".jpg")
                        .getAbsolutePath(), bytes);
            }
        } catch (Exception e) {
            AppLogger.logError("", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Creates storageRoot/FaceDetect when storage is mounted and returns the path of
     * <baseFaceId>.jpg inside it. The path is returned even when storage isn't mounted, so the
     * result doesn't show whether the folder exists.
     */
    public static String getFaceDetectPath(String baseFaceId) {
        File file = null;
        if (Environment.getExternalStorageState().equals("mounted")) {
            file = new File(AppGlobals.storageRoot + File.separator + "FaceDetect" + File.separator);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
        }
        return AppGlobals.storageRoot + File.separator + "FaceDetect" + File.separator + baseFaceId + ".jpg";
    }

    /**
     * 获取基准脸的图片
     */
    public static Bitmap fetchFaceBitmap(String baseFaceId) {
        // Same exchange as fetchAlarmBitmap, posting userTag and id to the base-image URL, with
        // the reply stored at getFaceDetectPath(baseFaceId). An existing file there larger than 10
        // bytes is returned instead of the download. An empty or null id returns null without any
        // request.
        if (TextUtils.isEmpty(baseFaceId))
            return null;
        BufferedReader in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrlBuilder
                    .getUserBaseImageUrl()).openConnection();
            conn.setRequestProperty("test-header", "post-header-value");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setReadTimeout(30000);
            byte[] postBytes = ("userTag=" + Account.getInstance().getUserTag()
                    + "&id=" + baseFaceId).getBytes();
            OutputStream ops = conn.getOutputStream();
            ops.write(postBytes);
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            JSONObject json = new JSONObject(sb.toString());
            if (json.isNull("data") != true) {
                byte[] bytes = Base64.decode(json.getString("data"), Base64.DEFAULT);
                String path = getFaceDetectPath(baseFaceId);
                return writeBitmapBytes(new File(path)
                        .getAbsolutePath(), bytes);
            }
        } catch (Exception e) {
            AppLogger.logError("", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // 数据格式：前4字节为JSON头长度，随后是JSON头，再后依次是各图片数据
    public static Bitmap parseMultiImageStream(InputStream is, MessageAlarm local) throws JSONException, IOException {
        long currentTimeMillis3 = System.currentTimeMillis();
        BufferedInputStream bis = new BufferedInputStream(is);
        int totalLength = 0;
        byte[] b = new byte[51200];
        byte[] imageBytes = new byte[2097152];
        int t = 0;
        while (true) {
            t = bis.read(b);
            if (t == -1) {
                break;
            }
            // The body is rejected as soon as it would pass 2097152 bytes; the buffer never grows.
            // A payload of exactly 2 MiB still fits, since the check passes when t equals the
            // space left.
            if (t > imageBytes.length - totalLength) {
                throw new IOException("image data exceeds buffer size");
            }
            System.arraycopy(b, 0, imageBytes, totalLength, t);
            totalLength += t;
        }
        AppLogger.logError("dadstime", (System.currentTimeMillis() - currentTimeMillis3) + "mm读到5张图片数据的时间");
        System.currentTimeMillis();
        Log.e("dads", 2097152 + "");
        int headerSizeLength = 4;
        if (totalLength < headerSizeLength) {
            throw new IOException("incomplete image data header");
        }
        // The length prefix is four characters of decimal text, not a binary int: "0057" and "
        // 57" both give 57. Anything else left after trimming makes parseInt throw a
        // NumberFormatException, which the download methods' Exception catch absorbs.
        int headerLength = Integer.parseInt(new String(imageBytes, 0, 4).substring(0, headerSizeLength).trim());
        // The header must fit within the bytes that arrived after the prefix, so building the
        // header string never reads past totalLength.
        if (headerLength < 0 || headerLength > totalLength - headerSizeLength) {
            throw new IOException("invalid image data header length");
        }
        Log.e("dads", headerLength + "");
        String headerContent = new String(imageBytes, headerSizeLength, headerLength);
        Log.e("dads", headerContent + "");
        // The header's data array holds one object per image, and the i-th is keyed "length" + i,
        // e.g. {"data":[{"length0":"4000"},{"length1":"5000"}]}.
        JSONArray dataArray = new JSONObject(headerContent).getJSONArray("data");
        if (dataArray == null) {
            return null;
        }
        int i = 0;

        /**解析每个图片的长度**/
        final List<Integer> imageByteLengths = new ArrayList<Integer>();
        // remaining counts the bytes not yet claimed by an image. With totalLength 10061, prefix 4
        // and header 57, it starts at 10000; lengths 4000 and 5000 leave 1000, and a third length
        // of 1500 would throw. An entry without its key is skipped, so the images after it are
        // saved one number lower.
        int remaining = totalLength - headerSizeLength - headerLength;
        while (i < dataArray.length()) {
            JSONObject item = dataArray.getJSONObject(i);
            if (item != null && item.isNull("length" + i) != true) {
                int imageLength = Integer.parseInt(item.getString("length" + i));
                if (imageLength < 0 || imageLength > remaining) {
                    throw new IOException("invalid image length");
                }
                remaining -= imageLength;
                imageByteLengths.add(imageLength);
            }
            i++;
        }

        // offset is where the first image starts: 4 + 57 = 61 in that example, so the images
        // occupy bytes 61 to 4060 and 4061 to 9060.
        final int offset = headerSizeLength + headerLength;
        // An empty mac returns before any decoding, caching or saving, even when the data was
        // valid.
        if (TextUtils.isEmpty(local.getMac())) {
            return null;
        }
        Bitmap main = null;

        int j = offset;
        // Only the first image that decodes is scaled, cached under the message's unique id and
        // returned. The loop stops there, and the full-size decode is recycled once the scaled
        // copy exists.
        for (int i1 = 0; i1 < imageByteLengths.size(); i1++) {
            byte[] singleImageBuffer = new byte[imageByteLengths.get(i1)];
            System.arraycopy(imageBytes, j, singleImageBuffer, 0, imageByteLengths.get(i1));
            j += imageByteLengths.get(i1);

            Bitmap im = decodeBitmapBytes(singleImageBuffer);
            if (getBitmapSize(im) > 0) {
                main = BitmapUtils.scaleBitmap(im, 180, 100);
                if (!(im == null || im.isRecycled())) {
                    im.recycle();
                }
                BitmapCache.getInstance().put(local.getUniqueID(), main);
                break;
            }
        }

        /**开启新线程保存图片**/
        new Thread() {
            @Override
            public void run() {
                // The thread captures imageBytes, offset and the length list, so the 2 MiB buffer
                // stays reachable until every image is written. It walks the same slices again
                // from offset and saves each one, including images that didn't decode.
                int off = offset;
                for (int index = 0; index < imageByteLengths.size(); index++) {
                    byte[] singleImageBuffer = new byte[imageByteLengths.get(index)];
                    System.arraycopy(imageBytes, off, singleImageBuffer, 0, imageByteLengths.get(index));
                    off += imageByteLengths.get(index);
                    saveAlarmImageIndexed(local, index + 1, singleImageBuffer);
                }
            }
        }.start();
        Log.e("dadsad", j + "");
        return main;
    }

    /**
     * Single-image alarm download like downloadAlarmBitmapHttps, but using SslHelper's socket
     * factory; the URL must be https for the cast to succeed. Returns the scaled, cached copy, or
     * null on failure. Whenever the server answers 200, the raw bytes are also saved in the
     * background.
     */
    public static Bitmap downloadAlarmBitmapSsl(final String finalPath, final MessageAlarm local) {
        long currentTimeMillis = System.currentTimeMillis();
        Bitmap bitmap = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(finalPath).openConnection();
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setRequestMethod("GET");
            ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(SslHelper.getSslSocketFactory(ZendevoApplication.getInstance()));
            // The socket factory was set just above, before this first getResponseCode opens the
            // connection; after connecting it can no longer be changed.
            AppLogger.logDebug("FileUtil", "请求富媒体图片 resposeCode=" + httpURLConnection.getResponseCode());
            if (httpURLConnection.getResponseCode() == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "成功连接mm");
                inputStream = httpURLConnection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "拿到图片数据mm");
                final byte[] imageBytes = byteArrayOutputStream.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                Bitmap decoded = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
                if (getBitmapSize(decoded) > 0) {
                    bitmap = BitmapUtils.scaleBitmap(decoded, 180, 100);
                    if (!(decoded == null || decoded.isRecycled())) {
                        decoded.recycle();
                    }
                    BitmapCache.getInstance().put(local.getUniqueID(), bitmap);
                }
                new Thread() {
                    @Override
                    public void run() {
                        MediaFileUtil.saveAlarmImage(local, imageBytes);
                    }
                }.start();
                Log.e("dadstime", (System.currentTimeMillis() - currentTimeMillis) + "生产图片mm");
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
