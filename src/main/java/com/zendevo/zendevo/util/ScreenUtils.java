package com.zendevo.zendevo.util;

public class ScreenUtils {
}
