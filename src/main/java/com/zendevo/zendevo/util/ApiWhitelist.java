/*
 * Classifies an API name as an auth API, a protected API, or either, by exact-match linear search
 * over two public static arrays. The arrays are mutable, so any change to them changes every later
 * answer.
 */
package com.zendevo.zendevo.util;

public class ApiWhitelist {
	public static String[] authApis = {"authorize", "user.regist_v2", "user.resetpwd"};

	public static String[] protectedApis = {"user.get_user_info", "user_ipc_setting_v2_0.add",
			"user_ipc_setting_v2_0.update", "user_ipc_setting_v2_0.list", "permission.query_ipc",
			"fcmall.app_purchase", "fcmall.app_purchaseDoPay_result",
			"fcmall.queryOrder", "fcmall.cancelOrder", "fcmall.deleteOrder",
			"fcmall.app_multi_purchase", "fcmall.app_multi_pay",
			"permission.active", "permission.query_user_not_active", "permission.query_ipc", "permission.query_not_active"};

	/**
	 * The match is case-sensitive, and a null argument returns false because equals is called on
	 * the array entry. An entry listed twice gives the same result as one listed once.
	 */
	public static boolean isProtectedApi(String apifile) {
		for (int i = 0; i < protectedApis.length; i++) {
			if (protectedApis[i].equals(apifile)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isKnownApi(String apifile) {
		return isAuthApi(apifile) || isProtectedApi(apifile);
	}

	public static boolean isAuthApi(String apifile) {
		for (int i = 0; i < authApis.length; i++) {
			if (authApis[i].equals(apifile)) {
				return true;
			}
		}
		return false;
	}
}
