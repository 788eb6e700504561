/*
 * Stand-in, not the real thing: the managed device's core system service ("MefCoreService",
 * also reached as "zlcom_service"), with its device manager and persistent config, which only
 * exist on that device. It keeps everything in memory, so MefDeviceManager and MefPersistConfig
 * can run on Robolectric as the host. Test sources only; it is not in the jar.
 */
package com.quariza.devicemanager.stubs;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.quariza.devicemanager.IDeviceManager;
import com.quariza.devicemanager.IMDMListener;
import com.quariza.devicemanager.IMefCoreService;
import com.quariza.devicemanager.IPersistConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MefCoreServiceStandIn extends IMefCoreService.Stub {

	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = -1;

	private static final MefCoreServiceStandIn sInstance = new MefCoreServiceStandIn();

	public final DeviceManager deviceManager = new DeviceManager();
	public final PersistConfig persistConfig = new PersistConfig();

	/**
	 * Registers the service under both of its names. Call it before MefDeviceManager or
	 * MefPersistConfig is first loaded: their singletons look the services up at class load.
	 */
	public static MefCoreServiceStandIn register() {
		ShadowServiceManager.addBinderService("MefCoreService", IMefCoreService.class, sInstance);
		ShadowServiceManager.addBinderService("zlcom_service", IMefCoreService.class, sInstance);
		return sInstance;
	}

	@Override
	public IBinder getDeviceManagerService() {
		return deviceManager;
	}

	@Override
	public IBinder getPersistConfig() {
		return persistConfig;
	}

	public static class DeviceManager extends IDeviceManager.Stub {
		private final Map<String, Boolean> switches = new HashMap<>();
		private final Map<String, Integer> modes = new HashMap<>();
		private final Map<String, String> names = new HashMap<>();
		private final Map<String, String> properties = new HashMap<>();
		private List<String> keepalive = new ArrayList<>();
		private final List<IMDMListener> callbacks = new ArrayList<>();
		/** Requests that a device would carry out: reboot, device owner, install permission. */
		public final List<String> requests = new ArrayList<>();

		private boolean set(String name, boolean on) {
			switches.put(name, on);
			return true;
		}

		private boolean get(String name) {
			return switches.getOrDefault(name, false);
		}

		private boolean setMode(String name, int mode) {
			modes.put(name, mode);
			return true;
		}

		private boolean setName(String name, String value) {
			names.put(name, value);
			return true;
		}

		private void report(IMDMListener listener, String name, boolean ok) throws RemoteException {
			int result = ok ? RESULT_OK : RESULT_FAILED;
			if (listener != null) {
				listener.onResult(name, result);
			}
			for (IMDMListener callback : new ArrayList<>(callbacks)) {
				callback.onResult(name, result);
			}
		}

		@Override public void setProperty(String key, String val) { properties.put(key, val); }
		@Override public String getProperty(String key) { return properties.get(key); }

		@Override
		public Map getDeviceInfo() {
			Map<String, Object> info = new HashMap<>();
			info.put("properties", new HashMap<>(properties));
			info.put("devicename", names.get("devicename"));
			info.put("model", Build.MODEL);
			return info;
		}

		@Override public boolean setNFCEnable(boolean enabled) { return set("nfc", enabled); }
		@Override public boolean getNFCEnable() { return get("nfc"); }
		@Override public boolean setBluetoothEnable(boolean enabled) { return set("bluetooth", enabled); }
		@Override public boolean getBluetoothEnable() { return get("bluetooth"); }
		@Override public List<String> getPackagekeepalive() { return new ArrayList<>(keepalive); }
		@Override public int getUsbMode() { return modes.getOrDefault("usb", 0); }
		@Override public boolean setUsbMode(int flag) { return setMode("usb", flag); }
		@Override public boolean getAdbEnabled() { return get("adb"); }
		@Override public boolean setAdbEnabled(boolean flag) { return set("adb", flag); }
		@Override public int getSdcardEnabled() { return get("sdcard") ? 1 : 0; }
		@Override public boolean setSdcardEnabled(boolean flag) { return set("sdcard", flag); }

		@Override
		public void factoryReset() {
			switches.clear();
			modes.clear();
			names.clear();
			properties.clear();
			keepalive = new ArrayList<>();
		}

		@Override
		public void installApp(String apkPath, IMDMListener listener, Bundle extras) throws RemoteException {
			report(listener, apkPath, apkPath != null && new File(apkPath).isFile());
		}

		@Override
		public void uninstallApp(String packageName, IMDMListener listener, Bundle extras) throws RemoteException {
			boolean installed = true;
			try {
				RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
			} catch (Exception e) {
				installed = false;
			}
			report(listener, packageName, installed);
		}

		@Override public boolean setUsbALL(boolean flag) { return set("usball", flag); }
		@Override public boolean getUsbALL() { return get("usball"); }
		@Override public boolean setWifiEnable(boolean enable) { return set("wifi", enable); }
		@Override public boolean getWifiEnable() { return get("wifi"); }
		@Override public boolean setAirplane(boolean enable) { return set("airplane", enable); }
		@Override public boolean getAirplane() { return get("airplane"); }
		@Override public boolean setStatusBarpullenable(boolean enable) { return set("statusbarpull", enable); }
		@Override public boolean getStatusBarpullenable() { return get("statusbarpull"); }
		@Override public boolean setStatusbarStatus(boolean enable) { return set("statusbar", enable); }
		@Override public boolean getStatusbarStatus() { return get("statusbar"); }
		@Override public boolean setHomekeyenable(boolean enable) { return set("homekey", enable); }
		@Override public boolean getHomekeyenbale() { return get("homekey"); }
		@Override public boolean setHistoricalMissionenable(boolean enable) { return set("recents", enable); }
		@Override public boolean getHistoricalMissionenable() { return get("recents"); }
		@Override public boolean setMobilenetworkenable(boolean enable) { return set("mobilenetwork", enable); }
		@Override public boolean getMobilenetworkenable() { return get("mobilenetwork"); }
		@Override public boolean setBackkeyenable(boolean enable) { return set("backkey", enable); }
		@Override public boolean getBackkeyenable() { return get("backkey"); }
		@Override public boolean setNavigationbarenable(boolean enable) { return set("navigationbar", enable); }
		@Override public boolean getNavigationbarenable() { return get("navigationbar"); }
		@Override public boolean setSoftkeyboardenable(boolean enable) { return set("softkeyboard", enable); }
		@Override public boolean getSoftkeyboardenable() { return get("softkeyboard"); }
		@Override public boolean setPhysicalkeyboardenable(boolean enable) { return set("physicalkeyboard", enable); }
		@Override public boolean getPhysicalkeyboardenable() { return get("physicalkeyboard"); }
		@Override public boolean setQuicksysSettingenable(boolean enable) { return set("quicksettings", enable); }
		@Override public boolean getQuicksysSettingenable() { return get("quicksettings"); }
		@Override public boolean setBackupbatteryenable(boolean enable) { return set("backupbattery", enable); }
		@Override public boolean getBackupbatteryenable() { return get("backupbattery"); }
		@Override public boolean setFnkeyenable(boolean enable) { return set("fnkey", enable); }
		@Override public boolean getFnkeyenable() { return get("fnkey"); }
		@Override public boolean setAaSwitchkeyenable(boolean enable) { return set("aaswitchkey", enable); }
		@Override public boolean getAaSwitchkeyenable() { return get("aaswitchkey"); }

		@Override public boolean setphonomode(int flag) { return setMode("phono", flag); }
		@Override public int getphonomode() { return modes.getOrDefault("phono", 0); }

		@Override public boolean setbootanimation(String Path) { return setName("bootanimation", Path); }
		@Override public String getbootanimation() { return names.get("bootanimation"); }

		@Override public boolean setdevicename(String Name) { return setName("devicename", Name); }
		@Override public String getdevicename() { return names.get("devicename"); }

		@Override
		public boolean devicereboot() {
			return requests.add("reboot");
		}

		@Override public boolean setdevicelock(boolean flag) { return set("devicelock", flag); }
		@Override public boolean getdevicelock() { return get("devicelock"); }

		@Override public boolean bootupstartapk(String packagename) { return setName("bootupstartapk", packagename); }
		@Override public String getbootupstartapk() { return names.get("bootupstartapk"); }

		@Override
		public boolean setPackagekeepalive(List<String> packages) {
			keepalive = new ArrayList<>(packages);
			return true;
		}

		@Override
		public boolean SystemupdatePackage(String zippath) {
			return zippath != null && new File(zippath).isFile();
		}

		@Override
		public void ioControl(int code, Bundle input, Bundle output) {
			output.putInt("code", code);
			if (input != null) {
				output.putAll(input);
			}
		}

		@Override public void registerCallback(IMDMListener scb) { callbacks.add(scb); }

		@Override
		public void unregisterCallback(IMDMListener scb) {
			callbacks.removeIf(c -> c.asBinder() == scb.asBinder());
		}

		@Override
		public boolean setDeviceOwner(String owner, boolean keepgoing) {
			return requests.add("owner " + owner + " " + keepgoing);
		}

		@Override
		public boolean setInstallPermission(String pkg, boolean permitted) {
			return requests.add("install " + pkg + " " + permitted);
		}
	}

	/** A typed key-value store: a get answers the stored value of that type, or the caller's default. */
	public static class PersistConfig extends IPersistConfig.Stub {
		private final Map<String, Object> values = new HashMap<>();

		private <T> T get(String key, T default_value, Class<T> type) {
			Object value = values.get(key);
			return type.isInstance(value) ? type.cast(value) : default_value;
		}

		private boolean put(String key, Object value) {
			values.put(key, value);
			return true;
		}

		@Override public String getString(String key, String default_value) { return get(key, default_value, String.class); }
		@Override public boolean putString(String key, String value) { return put(key, value); }
		@Override public int getInt(String key, int default_value) { return get(key, default_value, Integer.class); }
		@Override public boolean putInt(String key, int value) { return put(key, value); }
		@Override public long getLong(String key, long default_value) { return get(key, default_value, Long.class); }
		@Override public boolean putLong(String key, long value) { return put(key, value); }
		@Override public float getFloat(String key, float default_value) { return get(key, default_value, Float.class); }
		@Override public boolean putFloat(String key, float value) { return put(key, value); }

		@Override
		public boolean remove(String key) {
			boolean stored = values.containsKey(key);
			values.remove(key);
			return stored;
		}
	}
}
