package com.quariza.devicemanager;

/** The device's core system service, registered as "MefCoreService" and "zlcom_service". */
interface IMefCoreService {
	IBinder getDeviceManagerService();
	IBinder getPersistConfig();
}
