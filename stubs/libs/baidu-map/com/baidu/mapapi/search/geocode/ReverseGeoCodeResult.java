/*
 * Stand-in for the Baidu Map SDK (not served): the answer of a reverse geocode (the app asks for
 * none; OnGetGeoCoderResultListener names it).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
