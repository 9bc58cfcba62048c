// Stand-in for Baidu's BDLocationListener (location SDK, not rebuilt).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
