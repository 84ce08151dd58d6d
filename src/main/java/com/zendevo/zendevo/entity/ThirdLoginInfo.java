package com.zendevo.zendevo.entity;


public class ThirdLoginInfo {

	public String openid; // [7] {None: 5, 'String': 2}
	public String nickname; // [7] {'String': 4, None: 3}
	public String name; // [5] {None: 3, 'String': 2}
	public String gender; // [8] {'String': 7, None: 1}
	public String head_img; // [5] {'String': 4, None: 1}
}
// callers: QqLogin.java ThirdPartyAccountActivity.java WeiboLogin.java WeixinLogin.java
