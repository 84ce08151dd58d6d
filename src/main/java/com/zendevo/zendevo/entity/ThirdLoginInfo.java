package com.zendevo.zendevo.entity;

/**
 * A user's profile from a third-party sign-in: open id, nickname, name, gender and avatar
 * address.
 */
public class ThirdLoginInfo {

	public String openid;
	public String nickname;
	public String name;
	public String gender;
	public String head_img;
}
