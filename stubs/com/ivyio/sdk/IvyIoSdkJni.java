// Stand-in for the camera SDK entry point com.ivyio.sdk.IvyIoSdkJni (a native library that is not
// available). It talks to StandInDevice objects in the same process; no native library is loaded.
package com.ivyio.sdk;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emulates the camera SDK in process: open() binds each new handle, counting up from 1, to a
 * Session holding the StandInDevice found for the url, uid and MAC. login moves a session online
 * only when its user and password equal the device's. Most command and media calls go through
 * online(), so they return ERR_FAILED until login succeeds and again after logout. Open calls set
 * Session flags that the matching get-stream calls check. Video is a synthetic grey frame whose
 * shade follows frameNo; audio is zero-filled frames paced by audioDue. Playback lists are
 * computed from a fixed schedule, not read from any storage.
 */
public class IvyIoSdkJni {

    /** Handle states answered by checkHandle. */
    public static final int STATE_INIT = 0;
    public static final int STATE_ONLINE = 2;
    public static final int STATE_USR_OR_PWD_ERR = 6;

    /** Frame size of the plain video the stand-in device sends. */
    public static final int FRAME_W = 320;
    public static final int FRAME_H = 180;
    /** Media type asking for decoded ARGB pixels. */
    static final int MEDIA_ARGB = 2;

    static final class Session {
        final StandInDevice device;
        final String user;
        final String password;
        int state = STATE_INIT;
        int permission = -1;
        boolean video, audio, talk, playback, playbackPaused, record;
        boolean bellVideo, bellAudio, bellTalk, bellRecord;
        String recordPath;
        int frameNo;
        int playbackFrames;
        long audioDue;
        /** The SD-card download running, until it ends or stopDownLoadFosIPCRecord. */
        volatile Object download;

        Session(StandInDevice device, String user, String password) {
            this.device = device;
            this.user = user == null ? "" : user;
            this.password = password == null ? "" : password;
        }
    }

    private static final Map<Integer, Session> sessions = new HashMap<>();
    private static int nextHandle = 1;
    private static int discoveryState;

    private static synchronized Session session(int handle) {
        return sessions.get(handle);
    }

    private static Session online(int handle) {
        Session s = session(handle);
        return s != null && s.state == STATE_ONLINE ? s : null;
    }

    public static void init() {
    }

    public static void setLog(int size, String desc, int days) {
    }

    public static String version() {
        return "standin-1.0";
    }

    public static int devSdkVer(int handle) {
        return 1;
    }

    public static void setCPUCount(int handle, int count) {
    }

    private static synchronized int open(Url url, String uid, String mac, String user, String pwd, int type) {
        StandInDevice d = StandInDevice.find(url, uid, mac, type);
        int h = nextHandle++;
        sessions.put(h, new Session(d, user, pwd));
        return h;
    }

    public static int create(Url url, String uid, String mac, String user, String pwd, int devType) {
        return open(url, uid, mac, user, pwd, StandInDevice.TYPE_NVR);
    }

    /** keyInfo is the camera's MAC. */
    public static int createEx(Url url, String uid, String keyInfo, String user, String pwd, int devType, int streamMode) {
        return open(url, uid, keyInfo, user, pwd, StandInDevice.TYPE_IPC);
    }

    public static int createEx1(Url url, String uid, String mac, String user, String pwd, int devType, int clientAppNo, int reserved) {
        return open(url, uid, mac, user, pwd, StandInDevice.TYPE_NVR);
    }

    public static int createEx2(Url url, String uid, String keyInfo, String user, String pwd, int devType,
                                int clientDevid, int clientAppNo, int streamMode) {
        return open(url, uid, keyInfo, user, pwd, StandInDevice.TYPE_IPC);
    }

    public static synchronized void destroy(int handle) {
        sessions.remove(handle);
    }

    /**
     * Logs in with the account the handle was made with; unknown devices time out. A camera then
     * raises its state events.
     */
    public static int login(int handle, int timeout) {
        Session s = session(handle);
        if (s == null || s.device == null) {
            return StandInDevice.ERR_TIMEOUT;
        }
        synchronized (s.device) {
            if (s.device.user.equals(s.user) && s.device.password.equals(s.password)) {
                s.state = STATE_ONLINE;
                s.permission = 2;
                try {
                    s.device.loggedIn();
                } catch (JSONException e) {
                    // the state events are left out
                }
                return StandInDevice.OK;
            }
        }
        s.state = STATE_USR_OR_PWD_ERR;
        return StandInDevice.ERR_USR_OR_PWD;
    }

    public static int getPermissionLevel(int handle, IvyIoInteger level) {
        Session s = session(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        level.value = s.permission;
        return StandInDevice.OK;
    }

    public static int logout(int handle) {
        Session s = session(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.state = STATE_INIT;
        s.video = s.audio = s.talk = s.playback = false;
        return StandInDevice.OK;
    }

    public static int checkHandle(int handle) {
        Session s = session(handle);
        return s == null ? -1 : s.state;
    }

    public static int getConnectionInfo(int handle, ConnectionInfo info) {
        Session s = session(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        info.P2PMode = 0;
        info.P2PType = 0;
        info.localAddrType = 0;
        info.localInternetAddr = StandInDevice.lanAddress;
        info.remoteAddrType = 0;
        info.remoteInternetAddr = StandInDevice.lanAddress;
        info.startTime = System.currentTimeMillis();
        info.endTime = info.startTime;
        info.countOfErrCodeArray = 0;
        info.errCodeArray = new int[0];
        return StandInDevice.OK;
    }

    /** Sends a JSON command; the device's reply text goes to resp. */
    public static int sendCommand(int handle, int cmd, String json, Response resp, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        try {
            resp.resp = s.device.command(cmd, json);
            return StandInDevice.OK;
        } catch (JSONException e) {
            return StandInDevice.ERR_FAILED;
        }
    }

    public static int doCGI(int handle, String cgi, Response resp, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        try {
            resp.resp = s.device.cgi(cgi);
            return StandInDevice.OK;
        } catch (JSONException e) {
            return StandInDevice.ERR_FAILED;
        }
    }

    // Declared with JSONException because FosNVRJNI catches it around this call.
    public static int getModel(int handle, IvyIoInteger model, int timeout) throws JSONException {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        model.value = s.device.type;
        return StandInDevice.OK;
    }

    // ---- LAN discovery

    /** Fills nodes with the stand-in devices on the LAN; returns how many. */
    public static int discovery(DiscoveryNode[] nodes, int count) {
        List<StandInDevice> all = StandInDevice.all();
        int n = 0;
        for (StandInDevice d : all) {
            if (n >= nodes.length || n >= count) break;
            DiscoveryNode node = new DiscoveryNode();
            d.fill(node);
            nodes[n++] = node;
        }
        discoveryState = 1;
        return n;
    }

    public static void stopDiscovery() {
        discoveryState = 0;
    }

    public static void restartDiscovery() {
        discoveryState = 1;
    }

    public static int getDiscoveryState() {
        return discoveryState;
    }

    // ---- events

    /** Waits up to 100 ms for an event, as the SDK's poll does. */
    public static int getEvent(int handle, Event event) {
        Session s = online(handle);
        if (s == null) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return StandInDevice.ERR_FAILED;
        }
        return s.device.nextEvent(event) ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    // ---- live video, audio and talk

    /** Opens the video; a base station still on its factory account answers 15 (OK_FACTORY_ACCOUNT). */
    public static int openVideo(int handle, Object args, int mode, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.video = true;
        return s.device.onFactoryAccount() ? StandInDevice.OK_FACTORY_ACCOUNT : StandInDevice.OK;
    }

    public static int closeVideo(int handle, int timeout, int streamId) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.video = false;
        return StandInDevice.OK;
    }

    public static int openAudio(int handle, int bitsPerSample, int channels, int reserved) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.audio = true;
        return StandInDevice.OK;
    }

    public static int closeAudio(int handle, int reserved, int reserved2) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.audio = false;
        return StandInDevice.OK;
    }

    public static int openTalk(int handle, int decodeFlag, int mode) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.talk = true;
        return StandInDevice.OK;
    }

    public static int closeTalk(int handle, int timeout, int streamId) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.talk = false;
        return StandInDevice.OK;
    }

    public static int sendTalkData(int handle, byte[] data, int len, int timeout) {
        Session s = online(handle);
        return s != null && s.talk ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    /** The plain frame: a grey picture whose shade moves with the frame number. */
    static byte[] argbFrame(int frameNo) {
        byte[] px = new byte[FRAME_W * FRAME_H * 4];
        byte shade = (byte) (64 + (frameNo % 64));
        for (int i = 0; i < px.length; i += 4) {
            px[i] = shade;
            px[i + 1] = shade;
            px[i + 2] = shade;
            px[i + 3] = (byte) 0xff;
        }
        return px;
    }

    private static int fillVideo(Session s, FrameData frame, int mediaType) {
        frame.data = argbFrame(s.frameNo++);
        frame.dataLen = frame.data.length;
        frame.type = 0;
        frame.fmt = mediaType;
        frame.key = 1;
        frame.channel = 0;
        frame.video_w = FRAME_W;
        frame.video_h = FRAME_H;
        frame.video_frameRate = 25;
        frame.video_bitRate = 512;
        frame.pts = System.currentTimeMillis();
        return StandInDevice.OK;
    }

    /** Camera sound: 640-byte frames, 40 ms each. The doorbell sends 960-byte (60 ms) frames, the size its call player takes. */
    static final int AUDIO_FRAME = 640, BELL_AUDIO_FRAME = 960;

    /** A frame of 8 kHz 16-bit sound (16 bytes a millisecond); like a device, none comes before its time. */
    private static int fillAudio(Session s, FrameData frame, int bytes) {
        long now = System.currentTimeMillis();
        if (now < s.audioDue) return StandInDevice.ERR_FAILED;
        s.audioDue = Math.max(s.audioDue + bytes / 16, now - 200);
        frame.data = new byte[bytes];
        frame.dataLen = frame.data.length;
        frame.type = 1;
        frame.audio_samples = 8000;
        frame.pts = System.currentTimeMillis();
        return StandInDevice.OK;
    }

    /** stream 0 is video, 1 is audio. */
    public static int getStreamData(int handle, int stream, FrameData frame, IvyIoInteger status, int mediaType, int reserved) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        if (stream == 1) return s.audio ? fillAudio(s, frame, AUDIO_FRAME) : StandInDevice.ERR_FAILED;
        if (!s.video) return StandInDevice.ERR_FAILED;
        status.value = mediaType == MEDIA_ARGB ? 1 : 0;
        return fillVideo(s, frame, mediaType);
    }

    public static int getRawStreamData(int handle, int stream, FrameData frame, IvyIoInteger status, int timeout) {
        return getStreamData(handle, stream, frame, status, 0, 0);
    }

    private static int yuv(Session s, byte[] y, byte[] u, byte[] v, IvyIoInteger w, IvyIoInteger h,
                           IvyIoInteger ys, IvyIoInteger us, IvyIoInteger vs) {
        byte shade = (byte) (64 + (s.frameNo++ % 64));
        java.util.Arrays.fill(y, 0, Math.min(y.length, FRAME_W * FRAME_H), shade);
        java.util.Arrays.fill(u, 0, Math.min(u.length, FRAME_W * FRAME_H / 4), (byte) 128);
        java.util.Arrays.fill(v, 0, Math.min(v.length, FRAME_W * FRAME_H / 4), (byte) 128);
        w.value = FRAME_W;
        h.value = FRAME_H;
        ys.value = FRAME_W;
        us.value = FRAME_W / 2;
        vs.value = FRAME_W / 2;
        return StandInDevice.OK;
    }

    public static int getStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger w, IvyIoInteger h,
                                       IvyIoInteger ys, IvyIoInteger us, IvyIoInteger vs, IvyIoInteger ts, int timeout) {
        Session s = online(handle);
        if (s == null || !s.video) return StandInDevice.ERR_FAILED;
        ts.value = (int) (System.currentTimeMillis() / 1000);
        return yuv(s, y, u, v, w, h, ys, us, vs);
    }

    public static int getPlaybackStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger w, IvyIoInteger h,
                                               IvyIoInteger ys, IvyIoInteger us, IvyIoInteger vs, IvyIoInteger yLen,
                                               IvyIoInteger uLen, IvyIoLong ts, int timeout) {
        Session s = online(handle);
        if (s == null || !s.playback) return StandInDevice.ERR_FAILED;
        yLen.value = FRAME_W * FRAME_H;
        uLen.value = FRAME_W * FRAME_H / 4;
        ts.value = System.currentTimeMillis();
        return yuv(s, y, u, v, w, h, ys, us, vs);
    }

    private static byte[] jpeg(int frameNo) {
        byte[] px = argbFrame(frameNo);
        int[] colors = new int[FRAME_W * FRAME_H];
        for (int i = 0; i < colors.length; i++) {
            int c = px[i * 4] & 0xff;
            colors[i] = 0xff000000 | (c << 16) | (c << 8) | c;
        }
        Bitmap bmp = Bitmap.createBitmap(colors, FRAME_W, FRAME_H, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Turns a video frame into a JPEG picture in dst. */
    public static int keyFrame2Picture(int handle, byte[] src, byte[] dst, IvyIoInteger outLen, int timeout) {
        Session s = session(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        byte[] pic = jpeg(s.frameNo);
        if (dst == null || pic.length > dst.length) return StandInDevice.ERR_FAILED;
        System.arraycopy(pic, 0, dst, 0, pic.length);
        outLen.value = pic.length;
        return StandInDevice.OK;
    }

    public static int netSnapPicture(int handle, String fileName, int decoder) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        return write(fileName, jpeg(s.frameNo)) ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    private static boolean write(String path, byte[] data) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(data);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Records the live video into recordPath (a folder: a file named by the local time in it) until stopRecord. */
    public static int startRecord(int handle, int type, String recordPath, int reserved, int reserved2) {
        Session s = online(handle);
        if (s == null || recordPath == null) return StandInDevice.ERR_FAILED;
        if (recordPath.endsWith(File.separator)) {
            recordPath += new java.text.SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", java.util.Locale.US).format(new java.util.Date()) + ".mp4";
        }
        if (!write(recordPath, new byte[0])) return StandInDevice.ERR_FAILED;
        s.recordPath = recordPath;
        s.record = true;
        return StandInDevice.OK;
    }

    public static int stopRecord(int handle, int type) {
        Session s = session(handle);
        if (s == null || !s.record) return StandInDevice.ERR_FAILED;
        s.record = false;
        return write(s.recordPath, argbFrame(s.frameNo)) ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    public static int mstarAecChallenge(int handle, byte[] challenge, int length, byte[] rsp, IvyIoInteger rspLen, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        int n = Math.min(length, rsp.length);
        System.arraycopy(challenge, 0, rsp, 0, n);
        rspLen.value = n;
        return StandInDevice.OK;
    }

    // ---- echo cancellation (the stand-in has none to run)
    private static int aecHandle = -1;

    public static int AecSetHandle(int handle) {
        aecHandle = handle;
        return StandInDevice.OK;
    }

    public static int AecOpenTalk() {
        return openTalk(aecHandle, 0, 0);
    }

    public static int AecCloseTalk() {
        return closeTalk(aecHandle, 0, 0);
    }

    public static int AecOpenAudio() {
        return openAudio(aecHandle, 16, 1, 0);
    }

    public static int AecCloseAudio() {
        return closeAudio(aecHandle, 0, 0);
    }

    public static int AecQuit() {
        aecHandle = -1;
        return StandInDevice.OK;
    }

    public static int AecRunAlTalk() {
        return online(aecHandle) != null ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    public static int AecSendTalkData() {
        return sendTalkData(aecHandle, null, 0, 0);
    }

    // ---- SD-card and NVR playback

    /** Recordings on the stand-in: ten minutes at the start of every hour. */
    static final int RECORD_SECONDS = 600;

    private static List<long[]> records(long start, long end) {
        List<long[]> list = new ArrayList<>();
        for (long t = start - start % 3600; t < end; t += 3600) {
            if (t + RECORD_SECONDS > start) {
                list.add(new long[]{t, t + RECORD_SECONDS});
            }
        }
        return list;
    }

    public static int getPlaybackRecordList(int handle, Object query, Object result, int timeout, int flag) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        if (query instanceof GetPlaybackListArgsType0 && result instanceof PlaybackRecordListArgsArrayType0) {
            GetPlaybackListArgsType0 q = (GetPlaybackListArgsType0) query;
            List<long[]> all = records(q.sTime, q.eTime);
            PlaybackRecordListArgsType0 page = new PlaybackRecordListArgsType0();
            int from = Math.min(q.startNo, all.size());
            int to = Math.min(all.size(), from + (q.cnt > 0 ? q.cnt : all.size()));
            page.totalCnt = all.size();
            page.curCnt = to - from;
            page.list = new PlaybackRecordListInfoArgsType0[page.curCnt];
            for (int i = from; i < to; i++) {
                PlaybackRecordListInfoArgsType0 r = new PlaybackRecordListInfoArgsType0();
                r.channel = flag;
                r.sTime = all.get(i)[0];
                r.eTime = all.get(i)[1];
                r.recordType = q.type;
                r.startTime = r.sTime;
                r.endTime = r.eTime;
                // named as a camera names its records: type, date, time (PlaybackListAdapter reads them)
                r.fileName = "/mnt/sd/record/" + (q.type == 1 ? "MDalarm_" : "schedule_")
                        + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date(r.sTime * 1000)) + "_000.record";
                page.list[i - from] = r;
            }
            ((PlaybackRecordListArgsArrayType0) result).list = new PlaybackRecordListArgsType0[]{page};
            return StandInDevice.OK;
        }
        if (query instanceof GetPlaybackListArgsType1 && result instanceof PlaybackRecordListArgsArrayType1) {
            // one day: two one-minute slots per byte, read from the end of the array
            byte[] marks = new byte[720];
            for (int minute = 0; minute < 1440; minute++) {
                if ((minute % 60) * 60 < RECORD_SECONDS) {
                    int i = minute / 2;
                    int shift = minute % 2 == 0 ? 4 : 0;
                    marks[marks.length - 1 - i] |= (byte) (1 << shift);
                }
            }
            PlaybackRecordListArgsType1 day = new PlaybackRecordListArgsType1();
            day.minuteMark = marks;
            ((PlaybackRecordListArgsArrayType1) result).list = new PlaybackRecordListArgsType1[]{day};
            return StandInDevice.OK;
        }
        if (query instanceof GetPlaybackListArgsType3 && result instanceof PlaybackRecordListArgsType3) {
            GetPlaybackListArgsType3 q = (GetPlaybackListArgsType3) query;
            List<long[]> all = records(q.startTime, q.endTime);
            PlaybackRecordListArgsType3 r = (PlaybackRecordListArgsType3) result;
            int from = Math.min(q.startNo, all.size());
            r.totalCnt = all.size();
            r.curCnt = all.size() - from;
            r.recordInfo = new FosNvrRecordInfo[r.curCnt];
            for (int i = from; i < all.size(); i++) {
                FosNvrRecordInfo info = new FosNvrRecordInfo();
                info.channel = flag;
                info.startTime = all.get(i)[0];
                info.endTime = all.get(i)[1];
                info.recordType = q.recordType;
                r.recordInfo[i - from] = info;
            }
            return StandInDevice.OK;
        }
        return StandInDevice.ERR_FAILED;
    }

    public static int openPlayback(int handle, Object args, int timeout, int channels) {
        Session s = online(handle);
        if (s == null || args == null) return StandInDevice.ERR_FAILED;
        s.playback = true;
        s.playbackPaused = false;
        s.playbackFrames = 0;
        return StandInDevice.OK;
    }

    public static int openPlaybackEx(int handle, Object args, PlaybackVideoInfo info, int timeout, int channels) {
        int ret = openPlayback(handle, args, timeout, channels);
        if (ret == StandInDevice.OK && info != null) {
            info.totalFrame = RECORD_SECONDS * 25;
            info.totalTime = RECORD_SECONDS * 1000;
        }
        return ret;
    }

    public static int closePlayback(int handle, Object args, int timeout, int channels) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.playback = false;
        return StandInDevice.OK;
    }

    public static int playbackSeek(int handle, Object args, int time, int timeout) {
        Session s = online(handle);
        return s != null && s.playback ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    public static int playbackPause(int handle, Object args, int timeout) {
        Session s = online(handle);
        if (s == null || !s.playback) return StandInDevice.ERR_FAILED;
        s.playbackPaused = true;
        return StandInDevice.OK;
    }

    public static int playbackResume(int handle, Object args, int timeout) {
        Session s = online(handle);
        if (s == null || !s.playback) return StandInDevice.ERR_FAILED;
        s.playbackPaused = false;
        return StandInDevice.OK;
    }

    public static int getPlaybackStreamData(int handle, int stream, FrameData frame, IvyIoInteger status, int mediaType, int reserved) {
        Session s = online(handle);
        if (s == null || !s.playback || s.playbackPaused) return StandInDevice.ERR_FAILED;
        if (stream == 1) return fillAudio(s, frame, AUDIO_FRAME);
        status.value = mediaType == MEDIA_ARGB ? 1 : 0;
        s.playbackFrames++;
        return fillVideo(s, frame, mediaType);
    }

    public static int getPlaybackRawStreamData(int handle, int stream, FrameData frame, IvyIoInteger status, int timeout) {
        return getPlaybackStreamData(handle, stream, frame, status, 0, 0);
    }

    // ---- files

    public static int ts2mp4(String src, String dst, int audioEnable) {
        try (InputStream in = new FileInputStream(src)) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            return write(dst, buf.toByteArray()) ? StandInDevice.OK : StandInDevice.ERR_FAILED;
        } catch (IOException e) {
            return StandInDevice.ERR_FAILED;
        }
    }

    /** Time the stand-in device takes to send a quarter of a recording. */
    static final int DOWNLOAD_QUARTER_MS = 100;

    /**
     * Downloads an SD-card recording into dst as a device sends it, in the background: a quarter
     * at a time, each followed by its progress (event 2063, {"progress":25} ... 100 once the file
     * is whole).
     */
    public static int startDownLoadFosIPCRecord(int handle, String src, String dst, int timeout) {
        Session s = online(handle);
        if (s == null || !write(dst, new byte[0])) return StandInDevice.ERR_FAILED;
        Object download = new Object();
        s.download = download;
        new Thread(() -> {
            byte[] data = argbFrame(0);
            int quarter = data.length / 4;
            try (OutputStream out = new FileOutputStream(dst, true)) {
                for (int i = 1; i <= 4; i++) {
                    Thread.sleep(DOWNLOAD_QUARTER_MS);
                    if (s.download != download) return;
                    out.write(data, (i - 1) * quarter, i == 4 ? data.length - 3 * quarter : quarter);
                    out.flush();
                    s.device.sendEvent(StandInDevice.EVENT_DOWNLOAD_PROGRESS, new JSONObject().put("progress", i * 25).toString());
                }
            } catch (IOException | JSONException | InterruptedException e) {
                // the download ends without reaching 100
            }
            if (s.download == download) s.download = null;
        }, "standin-sd-download").start();
        return StandInDevice.OK;
    }

    /** Ends the running download: no more of the file is written and no more progress raised. */
    public static int stopDownLoadFosIPCRecord(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.download = null;
        return StandInDevice.OK;
    }

    // ---- doorbell

    public static int doorBellOpenVideo(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellVideo = true;
        return StandInDevice.OK;
    }

    public static int doorBellCloseVideo(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellVideo = false;
        return StandInDevice.OK;
    }

    public static int doorBellOpenAudio(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellAudio = true;
        return StandInDevice.OK;
    }

    public static int doorBellCloseAudio(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellAudio = false;
        return StandInDevice.OK;
    }

    /** Opening the call's talk answers a ringing call. */
    public static int doorBellOpenTalk(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellTalk = true;
        s.device.answerCall();
        return StandInDevice.OK;
    }

    /** Closing the call's talk hangs up: the call is over. */
    public static int doorBellCloseTalk(int handle, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        s.bellTalk = false;
        s.device.endCall();
        return StandInDevice.OK;
    }

    public static int doorBellSendTalkData(int handle, byte[] data, int len) {
        Session s = online(handle);
        return s != null && s.bellTalk ? StandInDevice.OK : StandInDevice.ERR_FAILED;
    }

    public static int doorBellGetStreamData(int handle, int stream, FrameData frame, IvyIoInteger status, int mediaType) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        if (stream == 1) return s.bellAudio ? fillAudio(s, frame, BELL_AUDIO_FRAME) : StandInDevice.ERR_FAILED;
        if (!s.bellVideo) return StandInDevice.ERR_FAILED;
        status.value = mediaType == MEDIA_ARGB ? 1 : 0;
        return fillVideo(s, frame, mediaType);
    }

    public static int doorBellGetRawStreamData(int handle, int stream, FrameData frame, IvyIoInteger status) {
        return doorBellGetStreamData(handle, stream, frame, status, 0);
    }

    /** The doorbell's call: 2 ringing, 1 answered, 0 once it is over (or there is none). */
    public static int doorBellQueryAnswerState(int handle, IvyIoInteger answerState, int timeout) {
        Session s = online(handle);
        if (s == null) return StandInDevice.ERR_FAILED;
        answerState.value = s.device.callState();
        return StandInDevice.OK;
    }

    public static int doorBellStartRecord(int handle, int mediaType, String fileName) {
        return startRecord(handle, mediaType, fileName, 0, 0);
    }

    public static int doorBellStopRecord(int handle) {
        return stopRecord(handle, 0);
    }
}
