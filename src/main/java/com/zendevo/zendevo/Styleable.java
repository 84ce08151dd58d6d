package com.zendevo.zendevo;

public class Styleable {
}
