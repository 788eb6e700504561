package com.quariza.devicemanager;

/** Told by the device manager how an install, an uninstall or another event ended. */
interface IMDMListener {
	/** name: the apk path or package name; result: the service's result code. */
	void onResult(String name, int result);
}
