// Stand-in for Baidu's SearchResult (search SDK, not rebuilt): whether a search found something.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public ERRORNO error;

	/**
	 * Baidu's ERRORNO has many more values, such as NETWORK_ERROR, but only these two occur here.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
