/*
 * Sends text commands as UDP datagrams to one host and port. Every datagram received on the same
 * socket goes to a DataListener from a dedicated thread. setHost and setPort must come before
 * open, which resolves the host, binds a socket to that same local port and starts an
 * UnicastReceiver. Received data arrives in one reused 2048-byte buffer, so a listener must use
 * the bytes before the next datagram overwrites them.
 */
package com.zendevo.zendevo.module.add.deviceconfig.net;

import android.util.Log;

import com.zendevo.zendevo.log.AppLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * This class makes a wrapper to enable UDP-Unicast communication
 */
public class UdpUnicastClient {

	private InetAddress address;

	private DatagramPacket packet; // 数据包

	private DatagramSocket socket; // 接收数据

	private DataListener listener;

	private UnicastReceiver receiver;

	private String host;
	private int port = 48899;

	private byte[] buffer = new byte[2048];

	public synchronized void close() {
		stopReceiver();
		if (socket != null) {
			socket.close();
		}
	}

	public void dispatchReceive(byte[] data, int length) {
		AppLogger.logDebug("UdpUnicast", "onReceive:" + new String(data, 0, length));
		if (listener != null) {
			listener.onData(data, length);
		}
	}

	public synchronized boolean open() {
		try {
			address = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		}
			try {
				// The socket binds locally to the destination port number, so opening twice
				// without close fails to bind and open returns false.
				socket = new DatagramSocket(port);
			} catch (SocketException e) {
				e.printStackTrace();
				return false;
			}
			receiver = new UnicastReceiver();
			receiver.startThread();
		return true;
	}

	public synchronized boolean send(String command) {
		if (socket == null) {
			return false;
		}
		// A null command counts as success and sends nothing.
		if (command == null) {
			return true;
		}
		packet = new DatagramPacket(command.getBytes(), command.getBytes().length, address, port);
		try {
			socket.send(packet);
			AppLogger.logDebug("", "send success :" + command);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void stopReceiver() {
		if (receiver != null && !receiver.isStopped()) {
			receiver.requestStop();
		}
	}

	public interface DataListener {

		void onData(byte[] data, int length);
	}

	private class UnicastReceiver implements Runnable {

		private Thread thread;

		private volatile boolean stopped;

		UnicastReceiver() {
			thread = new Thread(this);
		}

		boolean isStopped() {
			return stopped;
		}

		void startThread() {
			thread.start();
		}

		void requestStop() {
			stopped = true;
		}

		@Override
		public void run() {
			DatagramPacket datagramPacket;
			while (!stopped) {
				try {
					datagramPacket = new DatagramPacket(buffer, buffer.length);
					// No timeout is set on this socket, so receive blocks until a datagram arrives
					// or close makes it throw, which ends the loop.
					socket.receive(datagramPacket);
					dispatchReceive(buffer, datagramPacket.getLength());
				} catch (SocketTimeoutException e) {
					Log.w("UdpUnicast", "Receive packet timeout!");
					break;
				} catch (IOException e) {
					Log.w("UdpUnicast", "Socket is closed!");
					break;
				}
			}
		}
	}
}
