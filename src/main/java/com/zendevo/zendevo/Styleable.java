package com.zendevo.zendevo;

public class Styleable {

	public static Object attrSetR;
	public static Object attrSetS;
	public static Object attrSetT;
}
