package com.zendevo.myrsa;

public class MyRSA {
}
