package com.zendevo.zendevo.module.doorbell.view;



public interface DoorbellView {
}
