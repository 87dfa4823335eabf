// Stand-in for the closed Baidu location SDK (not its code): the listener a LocationClient reports fixes to.
package com.baidu.location;

public interface BDLocationListener {

	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
