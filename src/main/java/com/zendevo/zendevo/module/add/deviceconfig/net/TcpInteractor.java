/*
 * Sets up one device over TCP port 25000 by sending three framed commands in a fixed order and
 * reading one reply after each. Each command's bytes get a trailing newline.
 * buildTransmissionPacket then wraps them, with the device MAC as ID and a fixed twelve-character
 * uuid. The third command is PayloadHolder.payload, so that field must be set before
 * configureDevice. The socket is made in the constructor, so call configureDevice once per
 * instance and then close.
 */
package com.zendevo.zendevo.module.add.deviceconfig.net;

import com.zendevo.zendevo.log.AppLogger;
import com.zendevo.zendevo.module.add.deviceconfig.core.DeviceInfo;
import com.zendevo.zendevo.module.add.deviceconfig.codec.PayloadHolder;
import com.zendevo.zendevo.module.add.deviceconfig.codec.WifiCommandCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpInteractor {

	private DeviceInfo deviceInfo;

	private Socket socket;

	private OutputStream output;

	private InputStream input;

	private byte[] buffer;

	public TcpInteractor(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;

		socket = new Socket();

		buffer = new byte[1024];
	}

	public void close() {
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean configureDevice() {
		try {
			// Connect and each read both time out after 10 seconds. A timeout surfaces as an
			// IOException and makes the method return false.
			socket.setSoTimeout(10000);
			socket.connect(new InetSocketAddress(deviceInfo.getIp(), 25000), 10000);

			output = socket.getOutputStream();
			input = socket.getInputStream();

			byte[] data = new byte[6];
			System.arraycopy(("000AT").getBytes(), 0, data, 0, ("000AT").length());
			data[5] = '\n';

			output.write(WifiCommandCodec.buildTransmissionPacket(deviceInfo.getMac(), "AAAAAAAAAAAA", data));
			output.flush();
			// One read takes at most 1024 bytes and is not repeated, so a reply split across
			// segments is only partly logged. A value of -1 means the device closed the stream.
			int offset = socket.getInputStream().read(buffer);
			if (offset < 0) throw new IOException("connection closed by device");
			AppLogger.logDebug("TcpInteractor", "info from device:" + new String(buffer, 0, offset));

			data = new byte[12]; // 000PW123456
			System.arraycopy(("000PW123456").getBytes(), 0, data, 0, ("000PW123456").length());
			data[11] = '\n';
			output.write(WifiCommandCodec.buildTransmissionPacket(deviceInfo.getMac(), "AAAAAAAAAAAA", data));
			output.flush();
			offset = socket.getInputStream().read(buffer);
			if (offset < 0) throw new IOException("connection closed by device");
			AppLogger.logDebug("TcpInteractor", "info from device:" + new String(buffer, 0, offset));

			// The array is sized as payload.length() plus one slot for the newline, so an empty
			// payload sends only the newline.
			data = new byte[PayloadHolder.payload.length() + 1];
			System.arraycopy((PayloadHolder.payload).getBytes(), 0, data, 0, PayloadHolder.payload.length());
			data[data.length - 1] = '\n';
			output.write(WifiCommandCodec.buildTransmissionPacket(deviceInfo.getMac(), "AAAAAAAAAAAA", data));
			output.flush();
			offset = socket.getInputStream().read(buffer);
			if (offset < 0) throw new IOException("connection closed by device");
			AppLogger.logDebug("TcpInteractor", "info from device:" + new String(buffer, 0, offset));

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
