package com.zxing.activity;



public class InactivityTimer {
}
