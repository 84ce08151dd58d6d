package com.zendevo.zendevo.util.gif;

public class GifCreator {
}
