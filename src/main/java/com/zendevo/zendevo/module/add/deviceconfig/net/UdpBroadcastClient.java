package com.zendevo.zendevo.module.add.deviceconfig.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.deviceconfig.core.DeviceInfo;
import com.zendevo.zendevo.module.add.deviceconfig.codec.WifiCommandCodec;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * This class wraps some operations to get device information by udp broadCast
 *
 */
public abstract class UdpBroadcastClient {

	private InetAddress broadcastAddress;

	private DatagramPacket packet; // 数据包

	private DatagramSocket socket; // 接收数据

	private BroadcastReceiver2 receiver;

	private int port = 48899;

	protected UdpBroadcastClient(Context ctx) {
		try {
			broadcastAddress = InetAddress.getByName("255.255.255.255");
			// The socket is created unbound so that address reuse is set before binding to local
			// port 48899.
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(port));
			socket.setBroadcast(true);
		} catch (UnknownHostException | SocketException e) {
			e.printStackTrace();
		}
	}



	public void stop() {
		stopReceiver();
		if (socket != null) {
			socket.close();
		}
	}

	public void broadcast(String data) {
		if (socket != null && !TextUtils.isEmpty(data)) {
			// An old receiver blocked in receive still finishes that call before it sees the flag.
			// It may report a device, or null on timeout.
			stopReceiver();

			AppGlobals.threadPool.submit(new BroadcastSender(data));
		}
	}

	public void stopReceiver() {
		if (receiver != null && !receiver.isStopped()) {
			receiver.requestStop();
		}
	}

	public abstract void onDeviceFound(DeviceInfo deviceInfo);

	private class BroadcastReceiver2 implements Runnable {

		private volatile boolean stopped;

		boolean isStopped() {
			return stopped;
		}

		void requestStop() {
			stopped = true;
		}

		@Override
		public void run() {
			DatagramPacket datagramPacket;
			while (!stopped) {
				try {
					datagramPacket = new DatagramPacket(new byte[100], 100);
					socket.receive(datagramPacket);
					String responseMsg = new String(datagramPacket.getData(), 0, datagramPacket.getLength());
					AppLogger.logDebug("UdpBroadcast", "UdpBroadcast receive:" + responseMsg);
					// Replies equal to this fixed string, and unparseable ones, loop back to a new
					// receive with its own 2-second timeout.
					if(responseMsg.equals("HF-A11ASSISTHREAD")){continue;}
					DeviceInfo deviceInfo = WifiCommandCodec.parseDeviceInfo(responseMsg);
					if (deviceInfo == null) {
						continue;
					}
					// Only the first valid reply is reported. Other devices answering the same
					// probe are not seen.
					onDeviceFound(deviceInfo);
					break;
				} catch (SocketTimeoutException e) {
					AppLogger.logError("UdpBroadcast", "Receive packet timeout!");
					onDeviceFound(null);
					break;
				} catch (IOException e) {
					e.printStackTrace();
					Log.w("UdpBroadcast", "Socket is closed!");
					// This branch is also reached when stop closes the socket during receive, so a
					// stopped search still reports null.
					onDeviceFound(null);
					break;
				}
			}
			stopped = true;
		}
	}

	private class BroadcastSender implements Runnable {
		String dataStr;

		BroadcastSender(String data) {
			dataStr = data;
		}

		@Override
		public void run() {
			dataStr = dataStr.trim();//去掉开头和尾部的空格
			packet = new DatagramPacket(dataStr.getBytes(), dataStr.getBytes().length, broadcastAddress, port);

			try {
				socket.setSoTimeout(200);
			} catch (IOException e) {
				e.printStackTrace();
			}

			DatagramPacket ds = new DatagramPacket(new byte[100], 100);
			long start = System.currentTimeMillis();
			// Throws away replies to earlier probes. The loop stops at the first timeout or after
			// 300 ms, so a quiet socket exits after one 200 ms wait.
			while (System.currentTimeMillis() - start < 300) {// drain pending packets for up to 300 ms
				try {
					socket.receive(ds);
				} catch (Exception e) {
					AppLogger.logDebug("UdpBroadcast", "socket receive Exception:" + e);
					break;
				}
			}

			try {
				socket.setSoTimeout(2000);
				socket.send(packet);
				Log.d("UdpBroadcast", "UdpBroadcast send:" + new String(packet.getData()) + " success");
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The receiver starts even if send failed, so a failed send still ends in
			// onDeviceFound(null) after 2 seconds.
			receiver = new BroadcastReceiver2();
			AppGlobals.threadPool.submit(receiver);
		}
	}
}
