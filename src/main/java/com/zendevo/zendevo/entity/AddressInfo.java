package com.zendevo.zendevo.entity;


public class AddressInfo {


}
// callers: 
