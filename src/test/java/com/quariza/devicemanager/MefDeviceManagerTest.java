/*
 * Checks MefDeviceManager against the in-memory MefCoreServiceStandIn on Robolectric. Each test
 * registers that service and wipes its settings, then drives the manager and asserts what reads
 * back: switches, modes, names, properties, the keep-alive list, install and uninstall results,
 * recorded requests and ioControl output. The last test turns both service names off and checks
 * each call's fallback value.
 */
package com.quariza.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Bundle;

import com.quariza.devicemanager.persist.MefPersistConfig;
import com.quariza.devicemanager.stubs.MefCoreServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MefDeviceManagerTest {

	private MefCoreServiceStandIn service;
	private MefDeviceManager dm;
	private final List<String> results = new ArrayList<>();
	/**
	 * Records each report as "name=result", so one list shows which calls reported and in what
	 * order; MefCoreServiceStandIn sends 0 for success and -1 for failure.
	 */
	private final IMDMListener listener = new IMDMListener.Stub() {
		@Override
		public void onResult(String name, int result) {
			results.add(name + "=" + result);
		}
	};

	/**
	 * register returns the same static service object in every test, so settings would carry over
	 * between tests. factoryReset clears switches, modes, names, properties and the keep-alive
	 * list, but not registered callbacks or the requests log.
	 */
	@Before
	public void setUp() {
		service = MefCoreServiceStandIn.register();
		dm = MefDeviceManager.getInstance();
		dm.factoryReset();
	}

	/**
	 * Sets true, then false, reading back after each. After the reset every switch reads false, so
	 * the true step proves the write landed and the false step proves it can be undone.
	 */
	private void assertOnOff(String name, BiPredicate<MefDeviceManager, Boolean> set, Predicate<MefDeviceManager> get) {
		for (boolean on : new boolean[] {true, false}) {
			assertTrue(name, set.test(dm, on));
			assertEquals(name, on, get.test(dm));
		}
	}

	@Test
	public void switchesReadBackWhatWasSet() {
		assertOnOff("nfc", MefDeviceManager::setNFCEnable, MefDeviceManager::getNFCEnable);
		assertOnOff("bluetooth", MefDeviceManager::setBluetoothEnable, MefDeviceManager::getBluetoothEnable);
		assertOnOff("adb", MefDeviceManager::setAdbEnabled, MefDeviceManager::getAdbEnabled);
		// getSdcardEnabled answers an int, 1 for on and 0 for off, so it is turned into a boolean
		// here.
		assertOnOff("sdcard", MefDeviceManager::setSdcardEnabled, d -> d.getSdcardEnabled() == 1);
		assertOnOff("usb all", MefDeviceManager::setUsbALL, MefDeviceManager::getUsbALL);
		assertOnOff("wifi", MefDeviceManager::setWifiEnable, MefDeviceManager::getWifiEnable);
		assertOnOff("airplane", MefDeviceManager::setAirplane, MefDeviceManager::getAirplane);
		assertOnOff("status bar pull", MefDeviceManager::setStatusBarpullenable, MefDeviceManager::getStatusBarpullenable);
		assertOnOff("status bar", MefDeviceManager::setStatusbarStatus, MefDeviceManager::getStatusbarStatus);
		assertOnOff("home key", MefDeviceManager::setHomekeyenable, MefDeviceManager::getHomekeyenbale);
		assertOnOff("recents", MefDeviceManager::setHistoricalMissionenable, MefDeviceManager::getHistoricalMissionenable);
		assertOnOff("mobile network", MefDeviceManager::setMobilenetworkenable, MefDeviceManager::getMobilenetworkenable);
		assertOnOff("back key", MefDeviceManager::setBackkeyenable, MefDeviceManager::getBackkeyenable);
		assertOnOff("navigation bar", MefDeviceManager::setNavigationbarenable, MefDeviceManager::getNavigationbarenable);
		assertOnOff("soft keyboard", MefDeviceManager::setSoftkeyboardenable, MefDeviceManager::getSoftkeyboardenable);
		assertOnOff("physical keyboard", MefDeviceManager::setPhysicalkeyboardenable, MefDeviceManager::getPhysicalkeyboardenable);
		assertOnOff("quick settings", MefDeviceManager::setQuicksysSettingenable, MefDeviceManager::getQuicksysSettingenable);
		assertOnOff("backup battery", MefDeviceManager::setBackupbatteryenable, MefDeviceManager::getBackupbatteryenable);
		assertOnOff("fn key", MefDeviceManager::setFnkeyenable, MefDeviceManager::getFnkeyenable);
		assertOnOff("aa switch key", MefDeviceManager::setAaSwitchkeyenable, MefDeviceManager::getAaSwitchkeyenable);
		assertOnOff("device lock", MefDeviceManager::setdevicelock, MefDeviceManager::getdevicelock);
	}

	@Test
	public void propertiesAndDeviceInfo() {
		dm.setProperty("ro.serial", "A1");
		assertTrue(dm.setdevicename("kiosk-7"));
		assertEquals("A1", dm.getProperty("ro.serial"));
		// A raw Map with the device name, Build.MODEL and, under "properties", a nested map of the
		// properties.
		Map info = dm.getDeviceInfo();
		assertEquals("kiosk-7", info.get("devicename"));
		assertEquals(Build.MODEL, info.get("model"));
		assertEquals("A1", ((Map) info.get("properties")).get("ro.serial"));
	}

	@Test
	public void modesAndNames() {
		assertTrue(dm.setUsbMode(2));
		assertTrue(dm.setphonomode(3));
		assertTrue(dm.setbootanimation("/data/boot.zip"));
		assertTrue(dm.bootupstartapk("com.example.kiosk"));
		assertEquals(2, dm.getUsbMode());
		assertEquals(3, dm.getphonomode());
		assertEquals("/data/boot.zip", dm.getbootanimation());
		assertEquals("com.example.kiosk", dm.getbootupstartapk());
	}

	@Test
	public void keepaliveListIsReplaced() {
		assertTrue(dm.setPackagekeepalive(Arrays.asList("a", "b")));
		assertTrue(dm.setPackagekeepalive(Arrays.asList("c")));
		// The second call replaces the list instead of adding to it, so only "c" is left.
		assertEquals(Arrays.asList("c"), dm.getPackagekeepalive());
	}

	@Test
	public void factoryResetClearsSettings() {
		dm.setWifiEnable(true);
		dm.setdevicename("kiosk-7");
		dm.factoryReset();
		assertFalse(dm.getWifiEnable());
		assertNull(dm.getdevicename());
	}

	@Test
	public void installAndUninstallReportToListenerAndCallbacks() throws Exception {
		// Expected results traced: the temp file exists, so its install gives 0. "/missing.apk" is
		// not a file, so -1. The app's own package is found by the package manager, so
		// uninstalling it gives 0. "com.example.absent" is not found, so -1.
		File apk = File.createTempFile("app", ".apk");
		String self = RuntimeEnvironment.getApplication().getPackageName();
		dm.installApp(apk.getPath(), listener, new Bundle());
		dm.installApp("/missing.apk", listener, null);
		dm.registerCallback(listener);
		// The listener is reached here only as a registered callback, because null is passed;
		// passing it as well would add a second self=0 entry.
		dm.uninstallApp(self, null, null);
		dm.unregisterCallback(listener);
		dm.uninstallApp("com.example.absent", listener, null);
		assertEquals(Arrays.asList(apk.getPath() + "=0", "/missing.apk=-1", self + "=0", "com.example.absent=-1"), results);
	}

	@Test
	public void requestsReachTheService() throws Exception {
		File zip = File.createTempFile("update", ".zip");
		assertTrue(dm.devicereboot());
		assertTrue(dm.setDeviceOwner("com.example.admin", true));
		assertTrue(dm.setInstallPermission("com.example.app", false));
		assertTrue(dm.SystemupdatePackage(zip.getPath()));
		assertFalse(dm.SystemupdatePackage("/missing.zip"));
		// Uses containsAll rather than equals because the requests log is not cleared between
		// tests.
		assertTrue(service.deviceManager.requests.containsAll(Arrays.asList(
				"reboot", "owner com.example.admin true", "install com.example.app false")));
	}

	@Test
	public void ioControlFillsOutput() {
		Bundle input = new Bundle();
		input.putString("op", "scan");
		Bundle output = new Bundle();
		dm.ioControl(7, input, output);
		// The output bundle gets the code under "code" plus every entry of the input, here "op".
		assertEquals(7, output.getInt("code"));
		assertEquals("scan", output.getString("op"));
	}

	@Test
	public void withoutTheServiceEveryCallFallsBack() {
		ShadowServiceManager.setServiceAvailability("MefCoreService", false);
		ShadowServiceManager.setServiceAvailability("zlcom_service", false);
		// Fresh objects are built with new while neither name is available.
		MefDeviceManager unbound = new MefDeviceManager();
		MefPersistConfig config = new MefPersistConfig();
		Bundle output = new Bundle();
		unbound.installApp("/missing.apk", listener, null);
		unbound.ioControl(7, new Bundle(), output);
		assertTrue(results.isEmpty() && output.isEmpty());
		assertNull(unbound.getDeviceInfo());
		assertNull(unbound.getPackagekeepalive());
		assertFalse(unbound.setWifiEnable(true));
		assertFalse(unbound.setbootanimation("/data/boot.zip"));
		assertEquals(0, unbound.getSdcardEnabled());
		assertEquals("default", config.getString("k", "default"));
		assertEquals(5, config.getInt("k", 5));
		assertFalse(config.putInt("k", 5));
	}
}
