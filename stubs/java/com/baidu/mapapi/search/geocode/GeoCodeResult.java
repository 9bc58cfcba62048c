// Stand-in for Baidu's GeoCodeResult (search SDK, not rebuilt): named by the listener; no forward geocoding here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
