package com.zendevo.zendevo.entity;

public class ThirdLoginInfo {

	public String openid;
	public String nickname;
	public String name;
	public String gender;
	public String head_img;
}
