// Stand-in for the closed Baidu location SDK (not its code): one location fix, filled by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {

	public static final int TypeNetWorkLocation = 161;

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	String addrStr;
	String city;
	String poi;
	boolean cellChangeFlag;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public boolean hasPoi() {
		return poi != null;
	}

	public String getPoi() {
		return poi;
	}

	public boolean isCellChangeFlag() {
		return cellChangeFlag;
	}
}
