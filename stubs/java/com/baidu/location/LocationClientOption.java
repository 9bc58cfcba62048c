// Stand-in for Baidu's LocationClientOption (location SDK, not rebuilt).
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Coordinates are reported as Android gives them: no conversion here. */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between reports; less than 1000 reports once. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** No address lookup with a fix here. */
	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
