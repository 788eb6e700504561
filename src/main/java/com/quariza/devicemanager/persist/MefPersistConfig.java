/*
 * Gives callers typed get and put access to a key-value store held by a system service, reached in
 * two steps: the constructor looks up the service registered as zlcom_service, then asks it once
 * for the config binder. A shared instance is built when the class loads, so the lookup happens
 * then; if the service is not registered yet, that instance stays unbound and every call takes its
 * fallback path. Methods only read the stored binder, so no call order is required.
 */
package com.quariza.devicemanager.persist;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.quariza.devicemanager.IMefCoreService;
import com.quariza.devicemanager.IPersistConfig;

/**
 * Client-side wrapper over the IPersistConfig binder obtained from the "zlcom_service" system
 * service. Every call degrades to a fallback instead of throwing when the binder is missing or a
 * RemoteException occurs: reads return the caller's default, writes return false.
 */
public class MefPersistConfig {
    public static final String TAG = "MefPersistConfig";
    /**
     * Built eagerly during class initialization; because the constructor is public, each extra
     * instance repeats the service lookup instead of reusing this one.
     */
    private static MefPersistConfig mInstance = new MefPersistConfig();
    /**
     * Stays null when either lookup step fails, and each accessor checks it before calling
     * through.
     */
    private IPersistConfig mPersistConfig = null;
    /**
     * Used only in the constructor to fetch the config binder.
     */
    private IMefCoreService mzlserver = null;

    public static MefPersistConfig getInstance(){
        return mInstance;
    }
    public MefPersistConfig() {
        mzlserver = IMefCoreService.Stub.asInterface(ServiceManager.getService("zlcom_service"));
        // Returning here leaves mPersistConfig null, so every later call falls back.
        if(mzlserver == null){
            Log.e(TAG, "get service zlcom_service error");
            return;
        }
        try {
            mPersistConfig = IPersistConfig.Stub.asInterface(mzlserver.getPersistConfig());
        } catch (RemoteException e) {
            // The exception is only printed, so construction still succeeds and the instance
            // simply stays unbound.
            e.printStackTrace();
        }
    }

    /**
     * When unbound or on RemoteException this returns default_value.
     */
    public String getString(String key, String default_value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.getString(key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return default_value;
    }
    /**
     * False comes from three causes: the service refusing the write, an unbound config, or a
     * RemoteException, and callers cannot tell these apart.
     */
    public boolean putString(String key, String value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.putString(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Fallback is default_value, so a caller passing 5 gets 5 when the service is unavailable.
     */
    public int getInt(String key, int default_value){
        if(mPersistConfig != null) {
            try {
                return mPersistConfig.getInt(key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return default_value;
    }
    public boolean putInt(String key, int value){
        if(mPersistConfig != null){
            try{
                return mPersistConfig.putInt(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same fallback rule as getInt: a caller passing 0 gets 0 back when unbound.
     */
    public long getLong(String key, long default_value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.getLong(key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return default_value;
    }

    /**
     * Like putString, false mixes a refused write with a failed call.
     */
    public boolean putLong(String key, long value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.putLong(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same rule: default_value on failure.
     */
    public float getFloat(String key, float default_value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.getFloat(key, default_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return default_value;
    }

    public boolean putFloat(String key, float value){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.putFloat(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * False also results when unbound or on RemoteException, not only when the service reports
     * nothing was removed.
     */
    public boolean remove(String key){
        if(mPersistConfig != null){
            try {
                return mPersistConfig.remove(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
