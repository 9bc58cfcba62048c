/*
 * Robolectric tests for the travels screens, using the location and geocoder hooks the map depends
 * on. setUp grants fine location and sets the LocationManager's last known GPS fix to 29.9,117.98,
 * which the LocationClient stub reads and reports to the map. The geocoder shadow is installed
 * only where a test names it in @Config. It turns any point into an address whose line is
 * "latitude,longitude", so the tips text shows which point was looked up. Results that arrive
 * later are polled with AppTestSupport.waitFor rather than asserted at once.
 */
package com.lornera.beautifulvillage.view.activity.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The travels page -> add-travel screen, and the travels map. */
@RunWith(RobolectricTestRunner.class)
public class TravelsTest {
	/**
	 * The same Application is used both to grant the permission and to reach the LocationManager
	 * shadow, so both apply to what the screens read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Android's geocoder, here finding for a point the address "latitude,longitude". */
	@Implements(Geocoder.class)
	public static class ShadowFindingGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Every point gets the same sub-locality "商圈", so only the address line tells two
			// lookups apart.
			Address a = new Address(Locale.CHINA);
			a.setSubLocality("商圈");
			// Java's double-to-string gives "29.9" and "117.98" here, so the own fix yields
			// "29.9,117.98", the exact string the map test waits for.
			a.setAddressLine(0, latitude + "," + longitude);
			List<Address> found = new ArrayList<Address>();
			found.add(a);
			return found;
		}
	}

	/** The device's own location, as the location stand-in reads it. */
	@Before
	public void setUp() {
		// Without this grant, reading the last known location can throw SecurityException, which
		// the location stub turns into "no fix", and nothing would be reported.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(29.9);
		here.setLongitude(117.98);
		// Only the GPS provider gets a fix, so the map sees it only when its location option opens
		// GPS; the stub's network-provider fallback finds nothing here.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	@Test
	public void shareButtonOpensTheAddTravelScreen() {
		MainTravelsActivity travels = Robolectric.buildActivity(MainTravelsActivity.class, new Intent()).setup().get();
		travels.findViewById(R.id.common_title_btn_right).performClick();
		TravelsAddOneActivity add = AppTestSupport.openNext(TravelsAddOneActivity.class);
		add.findViewById(R.id.common_title_btn_back).performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	@Config(shadows = ShadowFindingGeocoder.class)
	public void mapCentresOnOwnLocationAndShowsTheCentreAddress() {
		TravelsMapActivity map = Robolectric.buildActivity(TravelsMapActivity.class, new Intent()).setup().get();
		// Both conditions are needed: the popup shows once a lookup has succeeded, and the tips
		// text proves the lookup was for the own fix rather than some other centre.
		AppTestSupport.waitFor(() -> map.centerPopWindow.isShowing() && "29.9,117.98".equals(map.locationTipsTextView.getText().toString()));
		assertEquals("商圈", map.locationNameTextView.getText().toString());
		// the first fix centres the map on the own location
		assertEquals(29.9, map.mBaiduMap.getMapStatus().target.latitude, 0);
		assertEquals(117.98, map.mBaiduMap.getMapStatus().target.longitude, 0);

		map.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.5, 118.5))); // the user moves the map
		// Moving the map triggers a new lookup at the new centre, so the tips follow it to
		// "30.5,118.5".
		AppTestSupport.waitFor(() -> "30.5,118.5".equals(map.locationTipsTextView.getText().toString()));
		map.findViewById(R.id.docenter).performClick();
		// The recentring is checked right after the click, but the address for it comes later,
		// hence the wait that follows.
		assertEquals(117.98, map.mBaiduMap.getMapStatus().target.longitude, 0);
		AppTestSupport.waitFor(() -> "29.9,117.98".equals(map.locationTipsTextView.getText().toString()));

		map.centerPopView.performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void centreWithoutAnAddressSaysNothingWasFound() {
		// No geocoder shadow is named here, so the lookup for the own fix finds no address; the
		// screen then toasts the "not found" message and keeps the popup hidden.
		TravelsMapActivity map = Robolectric.buildActivity(TravelsMapActivity.class, new Intent()).setup().get();
		AppTestSupport.waitFor(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(map.centerPopWindow.isShowing());
	}
}
