package com.ellara.sdk.ipc;

public class Response {

	public int result;
}
