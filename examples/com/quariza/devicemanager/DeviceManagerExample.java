/*
 * Walks an app through the library on Robolectric. It registers MefCoreServiceStandIn under both
 * service names, then takes the MefDeviceManager and MefPersistConfig objects. It sets and prints
 * the device name and the Wi-Fi switch, installs an APK path with a printing listener, and stores
 * and reads back an int setting.
 */
package com.quariza.devicemanager;

import android.os.Bundle;

import com.quariza.devicemanager.persist.MefPersistConfig;
import com.quariza.devicemanager.stubs.MefCoreServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The README's example: an app's use of the library, with the stand-in service on Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerExample {

	@Test
	public void run() throws Exception {
		MefCoreServiceStandIn.register();
		MefDeviceManager dm = MefDeviceManager.getInstance();
		MefPersistConfig config = MefPersistConfig.getInstance();

		dm.setdevicename("kiosk-7");
		System.out.println("device name: " + dm.getdevicename());
		dm.setWifiEnable(true);
		System.out.println("wifi enabled: " + dm.getWifiEnable());

		// createTempFile makes a real empty file, so the registered service's isFile check in
		// installApp passes and the listener prints ok.
		File apk = File.createTempFile("kiosk", ".apk");
		dm.installApp(apk.getPath(), new IMDMListener.Stub() {
			@Override
			public void onResult(String name, int result) {
				System.out.println("install " + name + ": " + (result == MefCoreServiceStandIn.RESULT_OK ? "ok" : "failed"));
			}
		}, new Bundle());

		config.putInt("brightness", 80);
		System.out.println("persisted brightness: " + config.getInt("brightness", 0));
	}
}
