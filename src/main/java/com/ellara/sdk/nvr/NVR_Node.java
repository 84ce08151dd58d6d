package com.ellara.sdk.nvr;


public class NVR_Node {

	public String mac; // [6] {'String': 3, None: 3}
	public int type; // [2] {'int': 1, None: 1}
	public String uid; // [4] {None: 3, 'String': 1}
	public String name; // [4] {None: 3, 'String': 1}
	public String ip; // [4] {None: 3, 'String': 1}
	public Object port; // [3] {None: 3}
	public Object dns; // [2] {None: 2}
	public Object mask; // [1] {None: 1}
	public String gateway; // [1] {'String': 1}
	public Object mediaPort; // [1] {None: 1}
	public Object sys_ver; // [1] {None: 1}
	public Object app_ver; // [1] {None: 1}
	public int dhcp_enabled; // [1] {'int': 1}
}
// callers: AddStationPresenter.java AddStationWlanSearch.java NvrMethodImpl.java NvrNodeAdapter.java
