// Stand-in for Baidu's ReverseGeoCodeResult (search SDK, not rebuilt): the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	String address;
	String businessCircle;

	ReverseGeoCodeResult() {
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return businessCircle;
	}
}
