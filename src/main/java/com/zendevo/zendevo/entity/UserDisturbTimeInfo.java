package com.zendevo.zendevo.entity;


public class UserDisturbTimeInfo {

	public boolean isOpen; // [7] {'String': 2, 'boolean': 4, None: 1}
	public String startTime; // [3] {'String': 3}
	public String endTime; // [3] {'String': 3}
	public String userId; // [1] {'String': 1}
}
// callers: AboutActivity.java DisturbTimeRequest.java ReportDisturbTimeActivity.java
