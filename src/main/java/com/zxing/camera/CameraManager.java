package com.zxing.camera;



public class CameraManager {
}
