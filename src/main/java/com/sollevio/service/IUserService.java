/*
 * onBind hands each binding client a new IUserServiceImpl, which serves the current user's data.
 */
package com.sollevio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 此Service的作用是：Android提供的跨进程数据之间的共享
 */
public class IUserService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new IUserServiceImpl();
	}
}
