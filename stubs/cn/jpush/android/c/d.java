// Stand-in for a class of the JPush SDK (cn.jpush.android.c.d), which no registry serves: what its
// Huawei plugin reads from it, the activity that can resolve an HMS error.
package cn.jpush.android.c;

import android.app.Activity;

public class d {
	public Activity a;
}
