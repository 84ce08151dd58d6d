package com.zendevo.zendevo.module.cloudvideo.view;



public class CalendarUtils {
}
