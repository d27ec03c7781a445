// Stand-in for the Xiaomi game SDK's signed-in account (a sign-in service, not rebuilt).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
	long uid;

	public MiAccountInfo(long uid) {
		this.uid = uid;
	}

	public long getUid() {
		return uid;
	}
}
