/*
 * Writes an alarm's bitmaps as one looping animated GIF, keyed by the alarm's MAC, IPCTimes and
 * MediaPre. create writes the header, the fixed palette and the loop extension, then each frame as
 * a control block, an image descriptor and LZW data, and ends with the trailer. Each pixel is
 * mapped to the palette before writeLzw packs the indices. writeShort writes every 16-bit field.
 */
package com.zendevo.zendevo.util.gif;

import android.graphics.Bitmap;

import com.zendevo.zendevo.AppGlobals;
import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Builds the animated GIF of an alarm's pictures at
 * storageRoot/AlarmPic/<mac>/<IPCTimes><MediaPre>/Gif/<IPCTimes><MediaPre>.gif, the path
 * MessagePicDetailActivity looks for. Colours are reduced to a fixed 6x6x6 palette.
 */
public class GifCreator {
	private static final int DELAY_CS = 50; // half a second per frame

	public static void create(List<Bitmap> frames, MessageAlarm alarm) {
		if (frames == null || frames.isEmpty() || alarm == null) return;
		// The same name is used for both the folder and the file, e.g. IPCTimes "1700" and
		// MediaPre "a" give 1700a/Gif/1700a.gif.
		String name = alarm.getIPCTimes() + alarm.getMediaPre();
		File dir = new File(AppGlobals.storageRoot + "AlarmPic" + File.separator + alarm.getMac() + File.separator
				+ name + File.separator + "Gif");
		if (!dir.exists() && !dir.mkdirs()) return;
		File file = new File(dir, name + ".gif");
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap first = frames.get(0);
			int w = first.getWidth(), h = first.getHeight();
			out.write("GIF89a".getBytes("US-ASCII"));
			writeShort(out, w);
			writeShort(out, h);
			out.write(0xF7); // global colour table, 256 entries
			// Background colour index 0, then pixel aspect ratio 0 (none given).
			out.write(0);
			out.write(0);
			for (int i = 0; i < 256; i++) {
				// Only entries 0 to 215 hold colours, each channel in steps of 51 (e.g. i = 215
				// gives 255,255,255). Entries 216 to 255 are black padding.
				int r = i < 216 ? (i / 36) * 51 : 0, g = i < 216 ? (i / 6 % 6) * 51 : 0, b = i < 216 ? (i % 6) * 51 : 0;
				out.write(r);
				out.write(g);
				out.write(b);
			}
			// loop for ever
			out.write(new byte[]{0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
			for (Bitmap frame : frames) {
				if (frame == null) continue;
				// Every frame is scaled to the first frame's size, since the screen size was
				// written from it.
				Bitmap f = frame.getWidth() == w && frame.getHeight() == h ? frame : Bitmap.createScaledBitmap(frame, w, h, true);
				// Graphic control extension: 4 data bytes, no disposal or transparency flags, then
				// the delay, a transparent index of 0 and the block terminator.
				out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
				writeShort(out, DELAY_CS);
				out.write(0);
				out.write(0);
				// Image descriptor at 0,0 covering the whole screen, with a packed byte of 0 (no
				// local colour table, not interlaced).
				out.write(0x2C);
				writeShort(out, 0);
				writeShort(out, 0);
				writeShort(out, w);
				writeShort(out, h);
				out.write(0);
				int[] px = new int[w * h];
				f.getPixels(px, 0, w, 0, 0, w, h);
				byte[] idx = new byte[px.length];
				for (int i = 0; i < px.length; i++) {
					int c = px[i];
					// Each channel is rounded to the nearest step of 51, e.g. 200 gives
					// (200+25)/51 = 4 (204). White then maps to 5*36+5*6+5 = 215, the last colour
					// entry.
					int r = (((c >> 16) & 0xFF) + 25) / 51, g = (((c >> 8) & 0xFF) + 25) / 51, b = ((c & 0xFF) + 25) / 51;
					idx[i] = (byte) (r * 36 + g * 6 + b);
				}
				writeLzw(out, idx);
			}
			out.write(0x3B);
		} catch (IOException e) {
			// The stream is closed before this runs, so a failed write leaves no partial GIF.
			file.delete();
		}
	}

	/**
	 * Little-endian, e.g. 640 is written as 0x80, 0x02.
	 */
	private static void writeShort(OutputStream out, int v) throws IOException {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
	}

	/**
	 * GIF LZW with 8-bit codes; the table is reset when it reaches 4096 entries.
	 */
	private static void writeLzw(OutputStream out, byte[] data) throws IOException {
		// With 8-bit pixels, 256 clears the table, 257 ends the data, and new strings start at
		// 258.
		final int minCode = 8, clear = 256, eoi = 257;
		out.write(minCode);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The key is the prefix code shifted left 8 bits plus the next byte. Single bytes are the
		// implicit codes 0 to 255 and are never stored.
		java.util.HashMap<Integer, Integer> table = new java.util.HashMap<Integer, Integer>();
		int codeSize = minCode + 1, next = eoi + 1;
		int bitBuf = 0, bitCount = 0;
		// emit clear
		bitBuf |= clear << bitCount;
		bitCount += codeSize;
		// For empty data the loop below does not run, so only the clear and end codes are written.
		int prefix = data.length > 0 ? data[0] & 0xFF : -1;
		// The extra pass at i == data.length flushes the last prefix. For example, [5,5,5] emits 5
		// (adding 258 = "5,5"), then finds 258, then emits 258 at the end.
		for (int i = 1; i <= data.length; i++) {
			int code;
			if (i < data.length) {
				int k = data[i] & 0xFF;
				Integer found = table.get((prefix << 8) | k);
				if (found != null) {
					prefix = found;
					continue;
				}
				code = prefix;
				table.put((prefix << 8) | k, next++);
				prefix = k;
			} else {
				code = prefix;
			}
			// Codes are packed least significant bit first, and whole bytes are moved out as they
			// fill.
			bitBuf |= code << bitCount;
			bitCount += codeSize;
			while (bitCount >= 8) {
				bytes.write(bitBuf & 0xFF);
				bitBuf >>>= 8;
				bitCount -= 8;
			}
			// Skipped on the final flush, so the code size is not changed and no clear is written
			// after the last code.
			if (i < data.length) {
				// The width grows once next passes 2^codeSize, e.g. to 10 bits when next reaches
				// 513. After 12 bits, a table of 4096 entries sends a clear and restarts at 9
				// bits.
				if (next > (1 << codeSize) && codeSize < 12) {
					codeSize++;
				} else if (next >= 4096) {
					bitBuf |= clear << bitCount;
					bitCount += codeSize;
					table.clear();
					next = eoi + 1;
					codeSize = minCode + 1;
				}
			}
		}
		bitBuf |= eoi << bitCount;
		bitCount += codeSize;
		// The end code is written with the current width, and the last byte is padded with zero
		// bits.
		while (bitCount > 0) {
			bytes.write(bitBuf & 0xFF);
			bitBuf >>>= 8;
			bitCount -= 8;
		}
		byte[] all = bytes.toByteArray();
		// Data goes out in sub-blocks of at most 255 bytes, each preceded by its length. The zero
		// byte after them ends the image data.
		for (int off = 0; off < all.length; off += 255) {
			int n = Math.min(255, all.length - off);
			out.write(n);
			out.write(all, off, n);
		}
		out.write(0);
	}
}
