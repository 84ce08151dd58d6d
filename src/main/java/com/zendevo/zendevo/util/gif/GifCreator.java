package com.zendevo.zendevo.util.gif;

import com.zendevo.zendevo.entity.MessageAlarm;
import java.util.List;

public class GifCreator {


	// [2] {'void': 2}
	public static void create(List<Bitmap> arg0, MessageAlarm arg1) {
		// TODO
	}
}
// callers: SaveGifThread.java ShareGifThread.java
