// Stand-in for Baidu's GeoCoder (search SDK, not rebuilt): hands reverse geocoding to android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

/**
 * reverseGeoCode asks Android's Geocoder (of the running application) on a background thread and
 * reports on the main thread: NO_ERROR with the first address, or RESULT_NOT_FOUND when it finds
 * none or fails. Under Robolectric an unset Geocoder finds nothing.
 */
public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
				try {
					List<Address> found = new Geocoder(ActivityThread.currentApplication())
							.getFromLocation(option.location.latitude, option.location.longitude, 1);
					if (found != null && !found.isEmpty()) {
						Address a = found.get(0);
						result.error = SearchResult.ERRORNO.NO_ERROR;
						result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
						// Android's Address has no business-circle field, so the sub-locality is
						// used here. Baidu's SDK fills this from its own reverse-geocoding answer.
						result.businessCircle = a.getSubLocality();
					}
				} catch (IOException e) {
					// no service: nothing found
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) listener.onGetReverseGeoCodeResult(result);
					}
				});
			}
		}).start();
		return true;
	}

	/** After this no result is reported. */
	public void destroy() {
		listener = null;
	}
}
