// Stand-in for the Xiaomi game SDK (sign-in and billing services, not rebuilt). Sign-in answers 0 with an account
// whose uid is made once per install and kept; billing answers unpaid (-1) unless a test's own call has set paid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;

public class MiCommplatform {
	static final MiCommplatform instance = new MiCommplatform();
	public static boolean paid = false;
	public MiBuyInfo order;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		SharedPreferences install = activity.getSharedPreferences("mi_account", 0);
		if (!install.contains("uid"))
			install.edit().putLong("uid", 10000000 + new Random().nextInt(90000000)).commit();
		listener.finishLoginProcess(0, new MiAccountInfo(install.getLong("uid", 0)));
	}

	public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
		order = info;
		listener.finishPayProcess(paid ? 0 : -1);
	}
}
