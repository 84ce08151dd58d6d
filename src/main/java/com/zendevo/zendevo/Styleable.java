package com.zendevo.zendevo;


public class Styleable {

	public static Object attrSetR; // [1] {None: 1}
	public static Object attrSetS; // [1] {None: 1}
	public static Object attrSetT; // [1] {None: 1}
}
// callers: VariableRadioButton2.java VariableTextView.java VariableTextView2.java
