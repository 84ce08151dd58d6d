/*
 * Builds pipe-delimited behavior records for connection results, video show time, device-add
 * outcomes and user actions, each on AppGlobals.threadPool, and passes every one to
 * sendLogToServer. That method echoes the record to AppLogger and, when AppGlobals.lastActiveTime
 * is 0, first sends GetBehaviorLastBlockIdRequest. The record is then appended by writeLogFile to
 * a numbered .txt file in the app's private files directory. nextLogFileName and trimLogFiles both
 * take their rules from lastActiveTime. Log file writes and the reading of the pending
 * temp_bi_data.txt share the class lock.
 */
package com.zendevo.zendevo.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.network.RequestManager;
import com.zendevo.zendevo.network.Response2;
import com.zendevo.zendevo.network.ResponseListener;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.GetBehaviorLastBlockIdRequest;
import com.zendevo.zendevo.util.AppStoreUtils;
import com.zendevo.zendevo.util.DateUtils;
import com.zendevo.zendevo.util.MediaFileUtil;
import com.zendevo.zendevo.util.StringUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.Response;
import com.ivyio.sdk.ConnectionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 行为日志
 */
public class BehaviorLogUploader {

    // 单个日志文件最大字节数，超过后使用新的文件
    private static final int LOG_FILE_MAX_BYTES = 19 * 1024;

    // 暂存数据文件最大字节数，15K
    private static final int WBI_DATA_FILE_MAX_BYTES = 15 * 1024;

    // 版本号
    private static final String VER_ClIENT = "101";
    // 记录时间格式
    private static final String GREENWICH_TIME = "yyyy-MM-dd HH:mm:ss";


	/**
	 * 得到下一个存储的文件名, 文件名为数字序号, 如10000.txt
	 * 
	 * @param context 上下文
	 * @return 返回文件名, 为空时不存储
	 */
	private static String nextLogFileName(Context context) {

        // 读取本地目录下的所有文件
		String[] filenames = context.fileList();

		// 超出时清理
		int maxFiles = 500;
		// More than 500 entries in the app's private files directory causes every numbered log
		// file to be deleted; other files, such as the pending data file, are kept.
		if (maxFiles < filenames.length) {
			// filenames is not read again after this cleanup, so the scan below still finds the
			// highest number among the deleted names and numbering carries on from it instead of
			// restarting.
			for (String filename : filenames) {
				// Only names whose part before the extension comes out above 0 are deleted, so a
				// name such as temp_bi_data.txt is kept.
				if (StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(filename)) > 0) {
					context.deleteFile(filename);
				}
			}
		}

        // 检索大的文件名
        // 由此为基准，累计增加，作为新文件名
        int maxFileName = 0;
        // The highest number among existing names is the base: 10003.txt and 10007.txt give 10007.
        for (String fileName : filenames) {
            // Keeps only the last path segment before parsing the number.
            File file = new File(fileName);
            fileName = file.getName();

            int intFileName = StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(fileName));
            if (maxFileName < intFileName) {
                maxFileName = intFileName;
            }
        }

        // 开始存储文件名
        String fileName = "";

        // 最大存储文件名大于0, 表示有历史存储文件
        if (maxFileName > 0) {
            // The newest numbered file is the candidate; the size and lastActiveTime checks below
            // decide whether to append to it or move to the next number.
            fileName = maxFileName + ".txt";
        } else {
            // 未读取到历史存储文件
            if (AppGlobals.lastActiveTime > 0) {
                // 上次时间不为0, 使用此上次时间作为文件名
                fileName = AppGlobals.lastActiveTime + ".txt";

            } else if (AppGlobals.lastActiveTime == -1) {
                // 上次时间为-1，使用魔术数字10000作为文件名
                fileName = "10000.txt";
            } else if (AppGlobals.lastActiveTime == 0) {
                // 上次时间为0，不存储
                return "";
            }
        }

        // getFileStreamPath,文件不存在时返回长度0
        // 检查文件的存在性
        File file = context.getFileStreamPath(fileName);
        // A missing file reports length 0 and so counts as having room.
        long length = file.length();
        // Number of the candidate, compared with lastActiveTime and used for the +1 step.
        long lastFileNameValue = StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(fileName));

        // LOG_FILE_MAX_BYTES is 19 * 1024 = 19456. A file of 19456 bytes or more is full, so
        // 10007.txt at 19500 bytes moves writing to 10008.txt. Size is checked before the write,
        // so one record can take a file past the limit.
        if (length < LOG_FILE_MAX_BYTES) {

            // A candidate whose number equals lastActiveTime is never written to. Example: with no
            // numbered files and lastActiveTime 10005 the candidate is 10005.txt, which matches,
            // so 10006.txt is returned. With lastActiveTime -1 the candidate 10000.txt does not
            // match and is used as is.
            if (AppGlobals.lastActiveTime == lastFileNameValue) {
                // 文件名与上次记录值相同，使用此文件名增加一后的值作为新的文件名
                return (lastFileNameValue + 1) + ".txt";
            } else {
                // 使用本地日志文件作为存储
                return fileName;
            }

        } else {
            // 有文件，但文件容量已满
            // 使用此文件名增加一后的值作为新的文件名
            return (lastFileNameValue + 1) + ".txt";
        }
    }

    /**
     * 清理老化的日志文件
     * @param context 上下文
     */
    public static void trimLogFiles(Context context) {
        // With lastActiveTime 0 or -1 nothing is trimmed.
        if (0 < AppGlobals.lastActiveTime) {
            // 读取本地目录下的所有文件
            // 清除序号小于上次记录值的日志文件
            String[] filenames = context.fileList();

            for (String fileName : filenames) {
                int intFileName = StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(fileName));
                // Deletes every numbered file whose number is below lastActiveTime. A name that
                // parses to 0 is not a log file and is kept. Example: lastActiveTime 10005 removes
                // 10003.txt and 10004.txt and keeps 10005.txt.
                if (0 < intFileName && AppGlobals.lastActiveTime > intFileName) {
                    context.deleteFile(fileName);
                }
            }
        }
    }

	/**
	 * 发送存在未传输数据至服务器
     *
     * @param context 上下文
	 */
	public static void uploadPendingBehaviorData(final Context context) {
		// The work runs on AppGlobals.threadPool, so this method returns before the file is read.
		Runnable command = new Runnable() {

			@Override
			public void run() {
				// Takes the same class lock as writeLogFile, so the pending file is read and
				// removed while no writeLogFile task is appending.
				synchronized (BehaviorLogUploader.class) {
                    // 日志数据未上传
                    if (!isFileTooLarge(context, "temp_bi_data.txt")) {
                        // 读取暂存文件
                        String dataLog = readTempData(context);
                        // 删除暂存文件
                        deleteTempData(context);

                        // 上传到服务器
                        sendLogToServer(dataLog);

                    } else {
                        // 暂存文件过大，丢弃
                        deleteTempData(context);
                    }
				}
			}
		};

		// Queued only; nothing reports whether the pending data was kept or dropped.
		AppGlobals.threadPool.submit(command);
	}

    /**
     * 删除为发送至服务器的临时数据
     * @param context 上下文
     */
    private static void deleteTempData(Context context) {
        // Removing a file that does not exist is not an error; deleteFile just returns false.
        context.deleteFile("temp_bi_data.txt");
    }

    // 手机配置: MODEL、手机操作系统版本、运营商网络-如果有的话、Google Play版本号
    private static String buildAppInfo() {
        // Fields are joined with #, as model#release#operator#store version. The operator part and
        // its # are left out when no TelephonyManager is returned.
        StringBuilder appInfo = new StringBuilder();
        appInfo.append(Build.MODEL);
        appInfo.append("#");
        appInfo.append(Build.VERSION.RELEASE);
        TelephonyManager tm = (TelephonyManager) ZendevoApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            appInfo.append("#");
            // The operator name can be empty, which leaves two # next to each other.
            appInfo.append(tm.getNetworkOperatorName());
        }
        appInfo.append("#");
        // The last field is whatever AppStoreUtils.getGooglePlayVersion returns.
        appInfo.append(AppStoreUtils.getGooglePlayVersion());

        return appInfo.toString();
    }

	/**
	 * 读取文本文件内容
	 * 
	 * @param context 上下文
	 * @param fileName 文件名
	 * @return 文件内容, 读取失败时为已读取的部分
	 */
	public static String readFileToString(Context context, String fileName) {

		// Bytes are collected raw and decoded once at the end with the platform default charset,
		// so a multi-byte character split across two 1024-byte reads is not broken.
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		FileInputStream fis = null;
		try {

			fis = context.openFileInput(fileName);

			byte[] bytes = new byte[1024];
			int readSize = -1;
			while ((readSize = fis.read(bytes)) != -1) {
				builder.write(bytes, 0, readSize);
			}

		} catch (Exception e) {
            // Any failure, including a missing file, is only printed, and the bytes read so far
            // are returned; a missing file yields an empty string.
            e.printStackTrace();

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return builder.toString();
	}

    /**
     * 获取以数字序号命名的LOG文件列表
     *
     * @param context 上下文
     * @return 文件名列表
     */
	public static List<String> listNonEmptyLogFiles(Context context) {
		String[] fileNames = context.fileList();

		List<String> result = new ArrayList<String>();
		for (String fileName : fileNames) {
		    // 加入文件名为正数序号的文件
            long bytes = 0;
            long values = StringUtils.toIntOrZero(MediaFileUtil.removeFileExtension(fileName));
            // Every positive-numbered name is returned whatever its size; bytes stays 0 and serves
            // only as the lower bound in this comparison.
            if (bytes < values) {
                result.add(fileName);
            }
		}

		return result;
	}

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    private static String getNetworkType(Context context) {
        // Codes used in records: 1 for WiFi, 2 for mobile, and 0 for any other type or when the
        // context, service or active network is missing.
        String networkType;
        if (context == null) {
            return "0";
        }

        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectionManager == null) {
            // 没有网络
            return "0";
        }
        // 网络信息
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            // 无网络连接
            return "0";
        }
        int nType = networkInfo.getType();
        // Types other than WiFi and mobile fall to the default branch.
        switch (nType) {
            case ConnectivityManager.TYPE_WIFI:
                // WiFi网络
                networkType = "1";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                // 3g/gprs网络
                networkType = "2";
                break;
            default:
                // 其他网络
                networkType = "0";
                break;
        }

        return networkType;
    }

	/**
	 * 读取暂存数据
	 * 
	 * @return 上报的数据内容
	 */
	private static String readTempData(Context context) {

		// Same read loop as readFileToString, fixed to temp_bi_data.txt, with failures logged
		// through AppLogger instead of printed.
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		FileInputStream fis = null;
		try {

            fis = context.openFileInput("temp_bi_data.txt");
			byte[] bytes = new byte[1024];
			int readSize = -1;

			while ((readSize = fis.read(bytes)) != -1) {
				builder.write(bytes, 0, readSize);
			}

		} catch (Exception e) {
			// Bytes read before the failure are still returned.
			AppLogger.logError("BehaviorLogs", "文件打开出错");

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return builder.toString();
	}

	/**
	 * @param context 上下文
	 * @return 为true 如果文件大小超过 15K
	 */
	public static boolean isFileTooLarge(Context context, String fileName) {
		// getFileStreamPath does not create the file, and a missing file has length 0, so it never
		// counts as too large.
		File logFile = context.getFileStreamPath(fileName);
        long length = logFile.length();
		// WBI_DATA_FILE_MAX_BYTES is 15 * 1024 = 15360: a file of exactly 15360 bytes passes and
		// 15361 bytes fails.
		return length > WBI_DATA_FILE_MAX_BYTES;
	}

	/**
	 * 上报连接结果
     *
	 * @param result 结果
     * @param time 使用时间
	 * @param camera 设备
	 */
	public static void reportConnectionResult(final int result,
                                              final long time,
                                              final Camera camera) {
        Runnable command;
        // The checks and field reads run on the pool thread, so the camera's state is read when
        // the task runs, not when this method is called.
        command = new Runnable() {
            @Override
            public void run() {
                // A null camera, an empty IPC uid or missing connection info each drop the report
                // without a trace.
                if (null == camera) {
                    return;
                }
                if (TextUtils.isEmpty(camera.getIpcUid())) {
                    return;
                }

                ConnectionInfo info = camera.getInfo4APP();
                if (null == info) {
                    return;
                }

                // Fields are name:value pairs joined by |, starting biversion:101|recordtime:...
                // and ending with ||.
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("biversion:");
                strBuilder.append(VER_ClIENT);
                strBuilder.append("|recordtime:");

                // This record stamps epoch milliseconds, unlike the formatted GREENWICH_TIME date
                // used by the add-device and user-action records.
                strBuilder.append(new Date().getTime());

                strBuilder.append("|area:");
                // area is empty when no Account instance exists.
                strBuilder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                strBuilder.append("|appver:");
                strBuilder.append("Android_1.0.0_3");
                strBuilder.append("|network:");
                strBuilder.append(getNetworkType(ZendevoApplication.getInstance()));

                strBuilder.append("|connresult:");
                strBuilder.append(result);

                strBuilder.append("|conntime:");
                strBuilder.append(time);

                strBuilder.append("|uid:");
                strBuilder.append(camera.getIpcUid());

                strBuilder.append("|conntype:");
                strBuilder.append(camera.getConn_connType());

                strBuilder.append("|p2ptype:");
                strBuilder.append(info.P2PType);

                strBuilder.append("|p2pmode:");
                strBuilder.append(info.P2PMode);

                strBuilder.append("|p2perrcode:");
                StringBuilder errCodes = new StringBuilder();
                // Only the first countOfErrCodeArray codes are used, joined with # and with no
                // trailing separator. A count of 3 over codes 5, 7, 9 gives 5#7#9; a count of 0
                // gives an empty value.
                for (int i = 0; i < info.countOfErrCodeArray; i++) {
                    if (i == info.countOfErrCodeArray - 1) {
                        errCodes.append(info.errCodeArray[i]);
                        errCodes.append("");
                    } else {
                        errCodes.append(info.errCodeArray[i]);
                        errCodes.append("#");
                    }
                }
                strBuilder.append(errCodes.toString());

                strBuilder.append("|starttime:");
                strBuilder.append(info.startTime);

                strBuilder.append("|endtime:");
                strBuilder.append(info.endTime);

                strBuilder.append("|localiptype:");
                strBuilder.append(info.localAddrType);

                strBuilder.append("|remoteiptype:");
                strBuilder.append(info.remoteAddrType);

                strBuilder.append("|internetlocalip:");
                strBuilder.append(info.localInternetAddr);

                strBuilder.append("|internetremoteip:");
                strBuilder.append(info.remoteInternetAddr);

                // 固件版本
                strBuilder.append("|firmwarever:");
                strBuilder.append(camera.getAppVersion());
                // 硬件版本
                strBuilder.append("|hardwarever:");
                strBuilder.append(camera.getSysVersion());

                strBuilder.append("|productname:");
                strBuilder.append(camera.getProductName());

                Response genericResponse = new Response();
                // GetP2PEnable fills the passed Response, and its result field becomes the
                // p2penable value.
                EllaRaJNI.GetP2PEnable(camera.getHandlerNO(), genericResponse);

                strBuilder.append("|p2penable:");
                strBuilder.append(genericResponse.result);

                strBuilder.append("|appinfo:");
                strBuilder.append(buildAppInfo());

                strBuilder.append("|devicetype:");
                strBuilder.append(EDeviceType.CAMERA.getValue());

                strBuilder.append("|p2pConnectType:");
                strBuilder.append(camera.getP2pConnType().name());
                // The trailing || ends the record; records are appended to the same file with
                // nothing else between them.
                strBuilder.append("||");

				sendLogToServer(strBuilder.toString());
            }
        };
        // Returns at once; the record reaches sendLogToServer from the pool thread.
        AppGlobals.threadPool.submit(command);
    }

    /**
     * 上报 添加设备结果
     *
     * @param failType 添加方式
     * @param device 设备信息
     * @param macAddr 添加步骤
     * @param uid    失败码，为3时不上报
     * @param addTime 添加设备使用时间(毫秒)
     */
    public static void reportAddDevice(final int failType,
                                       final BaseDevice device,
                                       final String macAddr,
                                       final int uid,
                                       final long addTime) {

        // A uid of 3 is filtered out here, before anything is scheduled.
        if (3 == uid) {
            return;
        }

        Runnable command = new Runnable() {

            @Override
            public void run() {

                // A null device writes nothing.
                if (null == device) {
                    return;
                }

                StringBuilder builder = new StringBuilder();

                builder.append("biversion:");
                builder.append(VER_ClIENT);
                builder.append("|recordtime:");
                builder.append(DateUtils.formatNow(GREENWICH_TIME));
                builder.append("|area:");
                builder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                builder.append("|appver:");
                builder.append("Android_1.0.0_3");
                builder.append("|network:");

                builder.append(getNetworkType(ZendevoApplication.getInstance()));

                // Only cameras and base stations get a device section. Any other type yields the
                // shared fields followed by addType, addPort, addTime and appInfo.
                if (EDeviceType.CAMERA == device.getType()) {
                    Camera camera = (Camera) device;

                    // Camera section layout: |AddCamera|<macAddr argument>|fail:<uid
                    // argument>|mac:<camera MAC>|uid:<camera IPC uid>.
                    builder.append("|");
                    builder.append("AddCamera");
                    builder.append("|");
                    builder.append(macAddr);

                    builder.append("|fail:");
                    builder.append(uid);

                    builder.append("|mac:");
                    builder.append(camera.getMacAddr());

                    builder.append("|uid:");
                    builder.append(camera.getIpcUid());

                } else if (EDeviceType.BASE_STATION == device.getType()) {
                    BaseStation baseStation = (BaseStation) device;

                    builder.append("|");
                    builder.append("AddBaseStation");
                    builder.append("|");
                    builder.append(macAddr);

                    builder.append("|fail:");
                    builder.append(uid);

                    builder.append("|mac:");
                    builder.append(baseStation.getMacAddr());

                    builder.append("|uid:");
                    builder.append(baseStation.getUid());
                }

                builder.append("|addType:");
                builder.append(failType);

                builder.append("|addPort:");
                // addPort is always written as 0.
                builder.append(0);

                builder.append("|addTime:");
                // Milliseconds become whole seconds by integer division: 2500 gives 2, 999 gives
                // 0.
                builder.append(addTime / 1000);

                // APP信息
                builder.append("|appInfo:");
                builder.append(buildAppInfo());
                builder.append("||");
                sendLogToServer(builder.toString());
            }
        };

        AppGlobals.threadPool.submit(command);

    }

    /**
     * 报告添加设备成功数据
     * @param failType 添加方式
     * @param device 设备对象
     * @param addTime 添加时间(毫秒)
     */
    public static void reportAddDeviceSuccess(final int failType,
                                              final BaseDevice device,
                                              final long addTime) {

        // Same layout as reportAddDevice, but the fixed steps addCameraToServer and success
        // replace the step and fail fields for both device types, and there is no filter before
        // scheduling.
        Runnable command = new Runnable() {

            @Override
            public void run() {
                if (null == device) {
                    return;
                }

                StringBuilder builder = new StringBuilder();

                builder.append("biversion:");
                builder.append(VER_ClIENT);
                builder.append("|recordtime:");

                builder.append(DateUtils.formatNow(GREENWICH_TIME));

                builder.append("|area:");
                builder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                builder.append("|appver:");
                builder.append("Android_1.0.0_3");
                builder.append("|network:");

                builder.append(getNetworkType(ZendevoApplication.getInstance()));

                if (EDeviceType.CAMERA == device.getType()) {
                    // 设备为摄像机
                    Camera camera = (Camera) device;

                    builder.append("|");
                    builder.append("AddCamera");
                    builder.append("|");
                    builder.append("addCameraToServer");
                    builder.append("|");
                    builder.append("success");

                    builder.append("|mac:");
                    builder.append(camera.getMacAddr());

                    builder.append("|uid:");
                    builder.append(camera.getIpcUid());

                } else if (EDeviceType.BASE_STATION == device.getType()) {
                    // 设备为基站
                    BaseStation baseStation = (BaseStation) device;

                    builder.append("|");
                    builder.append("AddBaseStation");
                    builder.append("|");
                    builder.append("addCameraToServer");
                    builder.append("|");
                    builder.append("success");

                    builder.append("|mac:");
                    builder.append(baseStation.getMacAddr());

                    builder.append("|uid:");
                    builder.append(baseStation.getUid());
                }

                builder.append("|addType:");
                builder.append(failType);

                builder.append("|addPort:");
                builder.append(0);

                builder.append("|addTime:");
                // Whole seconds, as in reportAddDevice.
                builder.append(addTime / 1000);

                // APP信息
                builder.append("|appInfo:");
                builder.append(buildAppInfo());
                builder.append("||");
                sendLogToServer(builder.toString());
            }
        };

        AppGlobals.threadPool.submit(command);

    }

	/**
	 * 上报数据
	 * 
	 * @param dataLog 上传的数据
	 */
	private static void sendLogToServer(final String dataLog) {

        // Every record is first echoed to the app log at ERROR level, which only takes effect
        // while logging is on.
        AppLogger.logError("", dataLog);

		// When lastActiveTime is 0 the record waits for the GetBehaviorLastBlockIdRequest answer;
		// both the success and the failure path end in writeLogFile.
		if (AppGlobals.lastActiveTime == 0) {
			// 未获取ID，重新获取
			GetBehaviorLastBlockIdRequest request = new GetBehaviorLastBlockIdRequest();
			RequestManager.getInstance().addRequest(RequestManager.create(new ResponseListener() {
				// Pending temp data is queued before this record; each goes through its own pool
				// task under the same class lock.
				@Override
				public void onResponseSucceed(Response2 response, Object result) {

					// 存在待存历史LOG，需要补报到服务器
					BehaviorLogUploader.uploadPendingBehaviorData(ZendevoApplication.getInstance());

					// 存储当前日志
					writeLogFile(dataLog);
				}

				// Failure still hands the record to writeLogFile, but while lastActiveTime is 0
				// nextLogFileName returns an empty name and the record is not stored.
				@Override
				public void onResponseFailed(Response2 response, int errorcode, String errorMessage) {
					// 存储在LOG文件中，下次可以补传
					writeLogFile(dataLog);

				}
			}, request).build());

		} else {
			// 直接存放到LOG文件中，下次可以补传
			writeLogFile(dataLog);
		}

	}

    /**
     * 记录操作
     *
     * @param srcActivity 事件目标
     * @param destinationActivity 事件内容
     * @param detail 相关描述
     */
    public static void logUserAction(final String srcActivity,
                                     final String destinationActivity,
                                     final String detail) {
		// The detail text goes to the app log at once on the caller's thread; the record itself is
		// built later on the pool.
		AppLogger.logDebug("BehaviorLogs", detail);
		Runnable command = new Runnable() {

			@Override
			public void run() {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("biversion:");
				logBuilder.append(VER_ClIENT);
                logBuilder.append("|recordtime:");

                logBuilder.append(DateUtils.formatNow(GREENWICH_TIME));

                logBuilder.append("|area:");
                logBuilder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                logBuilder.append("|appver:");
                logBuilder.append("Android_1.0.0_3");
                logBuilder.append("|network:");

				logBuilder.append(getNetworkType(ZendevoApplication.getInstance()));
				// fromPage, currPage, exeResult and resultCode are always written empty.
				logBuilder.append("|fromPage:");
                // 原页面
                logBuilder.append("");

                logBuilder.append("|currPage:");
                // 当前页面
                logBuilder.append("");

                // A null srcActivity or destinationActivity is appended as the text null, while a
                // null detail becomes empty.
                logBuilder.append("|evtTarget:");
                // 页面元素
				logBuilder.append(srcActivity);

                logBuilder.append("|evtContent:");
				// 操作事件
                logBuilder.append(destinationActivity);

                logBuilder.append("|exeResult:");
                logBuilder.append("");

                logBuilder.append("|resultCode:");
                logBuilder.append("");

                logBuilder.append("|detail:");
                // 详细描述
				logBuilder.append("@@@===");
				// detail always starts with @@@===, so even an empty detail writes that marker.
				logBuilder.append(detail != null ? detail : "");

                // APP信息
                logBuilder.append("|appInfo:");
                logBuilder.append(buildAppInfo());
                logBuilder.append("||");
                sendLogToServer(logBuilder.toString());
			}
		};
		AppGlobals.threadPool.submit(command);
	}

    /**
     * 详细记录操作
     *
     * @param srcActivity 事件目标
     * @param destinationActivity 事件内容
     * @param detail 相关描述
     */
    public static void logUserActionDetail(final String srcActivity,
                                     final String destinationActivity,
                                     final String detail) {
        // Builds exactly the record that logUserAction builds for the same arguments.
        AppLogger.logDebug("BehaviorLogs", detail);
        Runnable command = new Runnable() {

            @Override
            public void run() {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("biversion:");
                logBuilder.append(VER_ClIENT);
                logBuilder.append("|recordtime:");

                logBuilder.append(DateUtils.formatNow(GREENWICH_TIME));

                logBuilder.append("|area:");
                logBuilder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());
                logBuilder.append("|appver:");
                logBuilder.append("Android_1.0.0_3");
                logBuilder.append("|network:");

                logBuilder.append(getNetworkType(ZendevoApplication.getInstance()));
                logBuilder.append("|fromPage:");
                // 原页面
                logBuilder.append("");

                logBuilder.append("|currPage:");
                // 当前页面
                logBuilder.append("");

                logBuilder.append("|evtTarget:");
                // 页面元素
                logBuilder.append(srcActivity);

                logBuilder.append("|evtContent:");
                // 操作事件
                logBuilder.append(destinationActivity);

                logBuilder.append("|exeResult:");
                logBuilder.append("");

                logBuilder.append("|resultCode:");
                logBuilder.append("");

                logBuilder.append("|detail:");
                // 详细描述
                logBuilder.append("@@@===");
                logBuilder.append(detail != null ? detail : "");

                // APP信息
                logBuilder.append("|appInfo:");
                logBuilder.append(buildAppInfo());
                logBuilder.append("||");
                sendLogToServer(logBuilder.toString());
            }
        };
        AppGlobals.threadPool.submit(command);
    }


    /**
     * 上报视频显示时间
     *
     * @param showTime 显示时间
     * @param camera 设备
     */
    public static void reportShowTime(final long showTime, final Camera camera) {
        // Shorter than the connection record: no error codes, start and end times, addresses,
        // p2penable or appInfo, and recordtime is epoch milliseconds.
        Runnable command;
        command = new Runnable() {
            @Override
            public void run() {
                // Same three guards as reportConnectionResult; any one of them drops the report.
                if (null == camera) {
                    return;
                }
                if (TextUtils.isEmpty(camera.getIpcUid())) {
                    return;
                }

                ConnectionInfo info = camera.getInfo4APP();
                if (null == info) {
                    return;
                }

                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append("biversion:");
                strBuilder.append(VER_ClIENT);

                strBuilder.append("|recordtime:");
                strBuilder.append(new Date().getTime());

                strBuilder.append("|area:");
                strBuilder.append(Account.getInstance() == null ? "" : Account.getInstance().getCountryCode());

                strBuilder.append("|appver:");
                strBuilder.append("Android_1.0.0_3");

                strBuilder.append("|network:");
                strBuilder.append(getNetworkType(ZendevoApplication.getInstance()));

                strBuilder.append("|showtime:");
                strBuilder.append(showTime);

                strBuilder.append("|uid:");
                strBuilder.append(camera.getIpcUid());

                strBuilder.append("|conntype:");
                strBuilder.append(camera.getConn_connType());

                strBuilder.append("|p2ptype:");
                strBuilder.append(info.P2PType);

                strBuilder.append("|p2pmode:");
                strBuilder.append(info.P2PMode);

                // 固件版本
                strBuilder.append("|firmwarever:");
                strBuilder.append(camera.getAppVersion());
                // 硬件版本
                strBuilder.append("|hardwarever:");
                strBuilder.append(camera.getSysVersion());

                strBuilder.append("|productname:");
                strBuilder.append(camera.getProductName());

                strBuilder.append("|devicetype:");
                strBuilder.append(EDeviceType.CAMERA.getValue());
                strBuilder.append("||");

                sendLogToServer(strBuilder.toString());
            }
        };
        AppGlobals.threadPool.submit(command);
    }

	/**
	 * 写日志LOG文件
     *
	 * @param dataLog 要写的LOG内容
	 */
	private static void writeLogFile(final String dataLog) {

		// Null or empty text is dropped before any task is queued.
		if (TextUtils.isEmpty(dataLog)) {
			return;
		}

		Runnable command = new Runnable() {

			@Override
			public void run() {

				// The lock makes each task finish its name choice and append before the next task
				// checks file sizes, so records do not interleave.
				synchronized (BehaviorLogUploader.class) {

					// 文件名称
                    String fileName = nextLogFileName(ZendevoApplication.getInstance());

					if (TextUtils.isEmpty(fileName)) {
						// 下一个文件名为空，直接退出
						return;
					}

					FileOutputStream fos = null;
					try {
                        // 以追加方式打开
                        fos = ZendevoApplication.getInstance().openFileOutput(fileName,
                                Context.MODE_PRIVATE | Context.MODE_APPEND);
						// getBytes uses the platform default charset, and MODE_APPEND adds to the
						// end of an existing file or creates it.
						fos.write(dataLog.getBytes());

					} catch (Exception e) {
                        // A write failure is only printed, and that record is lost.
                        e.printStackTrace();

					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
                                e.printStackTrace();
							}
						}
					}
				}
			}
		};

		AppGlobals.threadPool.submit(command);
	}

}
