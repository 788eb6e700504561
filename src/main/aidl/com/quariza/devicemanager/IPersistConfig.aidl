package com.quariza.devicemanager;

/** Typed settings kept by the device's persistent config service. */
interface IPersistConfig {
	String getString(String key, String default_value);
	boolean putString(String key, String value);
	int getInt(String key, int default_value);
	boolean putInt(String key, int value);
	long getLong(String key, long default_value);
	boolean putLong(String key, long value);
	float getFloat(String key, float default_value);
	boolean putFloat(String key, float value);
	boolean remove(String key);
}
