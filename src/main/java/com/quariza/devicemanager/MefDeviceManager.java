/*
 * Wraps a device-management service reached over Binder. The constructor looks up the
 * "MefCoreService" system service, asks it for a second binder, and wraps that binder as an
 * IDeviceManager proxy. Every public operation then forwards its arguments unchanged to that proxy
 * and returns its result. The proxy is resolved once, during construction, and never fetched
 * again. If that lookup failed, or a call throws RemoteException, the method prints the stack
 * trace and returns a fixed fallback (null, false or 0), so callers cannot tell a failure from a
 * real false, zero or null answer.
 */
package com.quariza.devicemanager;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * Each instance keeps its own pair of proxies. The constructor is public, so a new instance
 * repeats the service lookups instead of sharing the singleton's result.
 */
public class MefDeviceManager  {
	
	/**
	 * Log tag used by the constructor for every lookup message it writes.
	 */
	public static final String TAG = "MefDeviceManager";
	public static final String MDMAPI_SERVICE = "mdmapi";

	/**
	 * Proxy that every forwarding method calls. It stays null if either lookup step fails. Each
	 * method checks it first, which turns that method into a no-op that returns its fallback.
	 */
	private IDeviceManager mDeviceManager = null;
	/**
	 * Core-service proxy. It is only used inside the constructor, to obtain the device-manager
	 * binder.
	 */
	private IMefCoreService mServer=null ;

	/**
	 * Built eagerly when the class initializes, so both Binder lookups run at that moment. If the
	 * services are not yet registered then, this shared instance keeps a null proxy for the life
	 * of the process.
	 */
	private static MefDeviceManager mInstance = new MefDeviceManager();
	
    /**
     * Returns the shared instance created at class initialization. The instance never retries a
     * failed lookup, so callers get whatever state that first lookup produced.
     */
    public static MefDeviceManager getInstance() {
        return mInstance;
    }

    public MefDeviceManager() {
    	 // The standard AIDL asInterface returns null when given a null binder. So a service that
    	 // is not registered ends up as mServer == null rather than as an exception.
    	 mServer = IMefCoreService.Stub.asInterface(
         ServiceManager.getService("MefCoreService"));
    	 
    	 if (mServer == null) {
             Log.e(TAG, "get Coreervice error");
         } else{
        	 Log.e(TAG, "get Coreervice ");
         }
        // The second lookup needs the core service, because the device-manager binder is obtained
        // through a call on it. A RemoteException at this point leaves mDeviceManager null.
        if (mServer != null) {
        try {
			mDeviceManager = IDeviceManager.Stub.asInterface(mServer.getDeviceManagerService());
		} catch (RemoteException e) {
			
			e.printStackTrace();
		}
        }
        // The lookup result is logged in both branches, giving one log line per construction that
        // shows whether the forwarding methods will reach the service.
        if (mDeviceManager == null) {
            Log.e(TAG, "get mDeviceManager error");
        } else{
       	 Log.e(TAG, "get mDeviceManager ");
        }
    }

	/**
	 * Returns nothing. A missing proxy or a remote failure is therefore invisible to the caller,
	 * apart from the printed stack trace.
	 */
	public void setProperty(String key, String val) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.setProperty(key, val);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Null comes back in three cases: the proxy is missing, the call threw, or the service itself
	 * returned null. A caller cannot tell these apart.
	 */
	public String getProperty(String key) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getProperty(key);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return null;
	}

	/**
	 * Passes on the raw Map that the service returns, without copying or typing it. The fallback
	 * is null, not an empty map, so callers must null-check.
	 */
	public Map getDeviceInfo() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getDeviceInfo();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return null;
	}

	/**
	 * Typical set/get pair in this class. The boolean comes from the service. False means either a
	 * refusal by the service or a call that never completed.
	 */
	public boolean setNFCEnable(boolean enabled) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setNFCEnable(enabled);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * False here cannot be read as "disabled" with certainty. It is also the result when the proxy
	 * is missing or the call threw.
	 */
	public boolean getNFCEnable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getNFCEnable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean setBluetoothEnable(boolean enabled) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setBluetoothEnable(enabled);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getBluetoothEnable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getBluetoothEnable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns the service's list as-is. The null fallback differs from an empty list, which only
	 * the service can return.
	 */
	public List<String> getPackagekeepalive() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getPackagekeepalive();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Fallback is 0. A service that genuinely reports 0 looks the same as a failed call.
	 */
	public int getUsbMode() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getUsbMode();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return 0;
	}

	/**
	 * The int flag goes through unchanged. Its range and meaning are decided by the service, not
	 * checked here.
	 */
	public boolean setUsbMode(int flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setUsbMode(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean getAdbEnabled() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getAdbEnabled();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setAdbEnabled(boolean flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setAdbEnabled(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The getter returns an int while setSdcardEnabled takes a boolean. The 0 fallback is again
	 * indistinguishable from a real 0.
	 */
	public int getSdcardEnabled() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getSdcardEnabled();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return 0;
	}

	public boolean setSdcardEnabled(boolean flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setSdcardEnabled(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * Returns nothing. If the proxy is missing, the reset request is silently dropped and the
	 * caller gets no sign of it.
	 */
	public void factoryReset() {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.factoryReset();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * No result is returned here, and the listener and extras are passed to the service unchanged.
	 * If the proxy is missing or the call throws, the listener is never handed over, so it hears
	 * nothing about this request.
	 */
	public void installApp(String apkPath, IMDMListener listener, Bundle extras) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.installApp(apkPath, listener, extras);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same pattern as installApp. When the call does not reach the service, the
	 * listener never receives anything about it.
	 */
	public void uninstallApp(String packageName, IMDMListener listener, Bundle extras) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.uninstallApp(packageName, listener, extras);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Boolean pair of the same shape. Only the service decides what the flag changes.
	 */
	public boolean setUsbALL(boolean flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setUsbALL(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getUsbALL() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getUsbALL();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setWifiEnable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setWifiEnable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getWifiEnable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getWifiEnable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setAirplane(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setAirplane(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getAirplane() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getAirplane();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setStatusBarpullenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setStatusBarpullenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getStatusBarpullenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getStatusBarpullenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setStatusbarStatus(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setStatusbarStatus(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getStatusbarStatus() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getStatusbarStatus();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setHomekeyenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setHomekeyenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * The name is spelled as the IDeviceManager method is spelled. Renaming it would break any
	 * caller that uses this spelling.
	 */
	public boolean getHomekeyenbale() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getHomekeyenbale();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setHistoricalMissionenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setHistoricalMissionenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getHistoricalMissionenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getHistoricalMissionenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setMobilenetworkenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setMobilenetworkenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getMobilenetworkenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getMobilenetworkenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setBackkeyenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setBackkeyenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getBackkeyenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getBackkeyenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setNavigationbarenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setNavigationbarenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getNavigationbarenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getNavigationbarenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setSoftkeyboardenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setSoftkeyboardenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getSoftkeyboardenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getSoftkeyboardenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setPhysicalkeyboardenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setPhysicalkeyboardenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getPhysicalkeyboardenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getPhysicalkeyboardenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setQuicksysSettingenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setQuicksysSettingenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getQuicksysSettingenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getQuicksysSettingenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setBackupbatteryenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setBackupbatteryenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getBackupbatteryenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getBackupbatteryenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setFnkeyenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setFnkeyenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getFnkeyenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getFnkeyenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setAaSwitchkeyenable(boolean enable) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setAaSwitchkeyenable(enable);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getAaSwitchkeyenable() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getAaSwitchkeyenable();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * The int flag is forwarded as-is. getphonomode falls back to 0, so 0 cannot be used as a
	 * reliable "unset" marker.
	 */
	public boolean setphonomode(int flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setphonomode(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public int getphonomode() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getphonomode();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * The path string is sent to the service unchanged. Only the service validates it, and false
	 * also covers a call that never left this process.
	 */
	public boolean setbootanimation(String Path) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setbootanimation(Path);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * Null covers both a failed call and a service that has no value to report.
	 */
	public String getbootanimation() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getbootanimation();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return null;
	}

	/**
	 * The name is forwarded unchanged. The read-back in getdevicename returns null on failure
	 * rather than an empty string.
	 */
	public boolean setdevicename(String Name) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setdevicename(Name);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public String getdevicename() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getdevicename();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return null;
	}

	/**
	 * The boolean comes from the service. When the proxy is missing, false is returned without any
	 * request being made.
	 */
	public boolean devicereboot() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.devicereboot();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean setdevicelock(boolean flag) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setdevicelock(flag);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public boolean getdevicelock() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getdevicelock();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * Sets the package that getbootupstartapk later reads back. The two methods share only the
	 * service's state; nothing is cached on this side.
	 */
	public boolean bootupstartapk(String packagename) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.bootupstartapk(packagename);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	public String getbootupstartapk() {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.getbootupstartapk();
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return null;
	}

	/**
	 * Counterpart of getPackagekeepalive. The list reference is handed to the Binder proxy, and no
	 * copy is kept here.
	 */
	public boolean setPackagekeepalive(List<String> packages) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setPackagekeepalive(packages);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * The path string is forwarded unchanged. Whether the file exists or can be used is determined
	 * only by the service.
	 */
	public boolean SystemupdatePackage(String zippath) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.SystemupdatePackage(zippath);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
        return false;
	}

	/**
	 * Whether the service writes into output depends on how the interface declares that parameter.
	 * If the proxy is missing or the call throws, output is left exactly as the caller passed it.
	 */
	public void ioControl(int code, Bundle input, Bundle output) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.ioControl(code, input, output);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * No local list of listeners is kept. Registration lives only in the service, and this call is
	 * a no-op while the proxy is missing.
	 */
	public void registerCallback(IMDMListener scb) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.registerCallback(scb);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * The listener object passed must be the one used in registerCallback, because matching is
	 * done by the service.
	 */
	public void unregisterCallback(IMDMListener scb) {
		if (mDeviceManager != null) {
			try {
				mDeviceManager.unregisterCallback(scb);
			} catch (RemoteException e) {

				e.printStackTrace();
			}
		}
	}

	   /**
	    * Returns null. This facade holds no Binder of its own, and it does not expose the proxy's
	    * binder either.
	    */
	   public IBinder asBinder() {
	        return null;
	    }

	/**
	 * Both arguments go to the service unchanged. False covers a refusal by the service, a missing
	 * proxy, and a RemoteException.
	 */
	public boolean setDeviceOwner(String owner, boolean keepgoing) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setDeviceOwner(owner, keepgoing);
			} catch (RemoteException e) {
				e.printStackTrace();
		}
		}
		return false;
    }
	/**
	 * Same pattern as the other setters: the package name and flag are forwarded unchanged, and
	 * false is returned when the proxy is missing or the call throws.
	 */
	public boolean setInstallPermission(String pkg, boolean permitted) {
		if (mDeviceManager != null) {
			try {
				return mDeviceManager.setInstallPermission(pkg, permitted);
			} catch (RemoteException e) {
				e.printStackTrace();
		}
		}
		return false;
    }
}
