/*
 * Drives the self-drive list screen under Robolectric against a local village server that is
 * started fresh for each test. Before each test, the town types are read from the server and saved
 * into the main shared preferences. Expected row counts are never hard-coded: towns() derives them
 * from the server's own town data. pick() opens a tree menu, taps a row and waits for the list
 * adapter to reach that count. One test covers filtering by type and region and how "全部" resets
 * the titles. The other covers how the two popups exclude each other and how back presses are
 * handled.
 */
package com.lornera.beautifulvillage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lornera.beautifulvillage.AppTestSupport;
import com.lornera.beautifulvillage.R;
import com.lornera.beautifulvillage.common.Utility;
import com.lornera.beautifulvillage.view.custom.TreeMenuExpandTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import villageserver.VillageServer;

/** The self-drive list by KEY_TYPE with its type and region tree menus. */
@RunWith(RobolectricTestRunner.class)
public class SelfDrivingTest {
	/**
	 * The Robolectric application, used both for the shared preferences write and as the context
	 * of the launch intent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private VillageServer server;
	/**
	 * Assigned at the start of each test; menu(), pick() and title() read it, so they only work
	 * after the activity is built.
	 */
	private MainSelfDrivingMenuActivity drive;

	@Before
	public void setUp() throws Exception {
		// Must run before the URL read below, which fetches the town types from this server.
		server = AppTestSupport.startServer();
		// the town types as the splash caches them
		Utility.saveStringToMainSP(app, "SP_MAIN_CACHE_VILLAGE_TYPE", new String(
				new URL("http://127.0.0.1:18080/towntype").openStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() {
		// JUnit runs this after every test, passing or failing, so the next setUp can start the
		// server again.
		AppTestSupport.stopServer();
	}

	/** The towns of activity type 1 of a type / province / city (0: any), as the stand-in keeps them. */
	private int towns(int type, int province, int city) {
		// Counts matches by adding 1 or 0 per town; a filter argument of 0 lets every value
		// through.
		int n = 0;
		for (JsonElement e : server.data().getAsJsonArray("towns")) {
			JsonObject t = e.getAsJsonObject();
			// The type test searches the JSON text of typeIds with word boundaries. Type 3 matches
			// "[2,3]" but not "[13]", because there is no boundary between 1 and 3. Only towns
			// with ACTIVITY_TYPE 1 are counted, matching the KEY_TYPE 1 screen.
			n += t.get("ACTIVITY_TYPE").getAsInt() == 1 && (type == 0 || t.getAsJsonArray("typeIds").toString().matches(".*\\b" + type + "\\b.*"))
					&& (province == 0 || t.get("PROVINCE").getAsInt() == province) && (city == 0 || t.get("CITY").getAsInt() == city) ? 1 : 0;
		}
		return n;
	}

	private TreeMenuExpandTabView menu(int id) {
		return (TreeMenuExpandTabView) drive.findViewById(id);
	}

	/** Opens a menu with its button and taps the row of one of its lists, then waits for the list to load. */
	private void pick(int menuId, int listId, int position, int rows) {
		TreeMenuExpandTabView menu = menu(menuId);
		// The button is tapped only when no popup is showing. A second pick in the same menu, such
		// as city after province, therefore reuses the popup that is already open.
		if (menu.getPopupWindow() == null || !menu.getPopupWindow().isShowing()) {
			menu.getChildAt(0).performClick();
		}
		ListView list = (ListView) menu.getPopupWindow().getContentView().findViewById(listId);
		list.getAdapter().getView(position, null, list).performClick();
		// A negative row count marks a tap that leaves the popup open and triggers no reload, such
		// as a province row that only fills the city list.
		if (rows >= 0) {
			assertFalse(menu.getPopupWindow().isShowing());
			// Polls until the screen's adapter holds exactly the expected number of towns.
			AppTestSupport.waitFor(() -> drive.adapter.getCount() == rows);
		}
	}

	private String title(int menuId) {
		// The menu's first child is the button TextView, whose text is the current title.
		return ((TextView) menu(menuId).getChildAt(0)).getText().toString();
	}

	@Test
	public void typeAndRegionMenusFilterTheListAndAllResetsTheirTitles() {
		// KEY_TYPE 1 is the same activity type that towns() counts.
		Intent intent = new Intent(app, MainSelfDrivingMenuActivity.class).putExtra("KEY_TYPE", 1).putExtra("KEY_TITLE", "自驾游");
		drive = Robolectric.buildActivity(MainSelfDrivingMenuActivity.class, intent).setup().get();
		// Waits for the list cache entry to be written, so the first load has finished before rows
		// are counted.
		AppTestSupport.waitForCache("SP_MAIN_CACHE_LIST_ZMCZ");
		AppTestSupport.waitFor(() -> drive.adapter.getCount() == towns(0, 0, 0));
		// The window's texts, in order, must begin with the title followed by the two menu labels
		// "类型" and "地域".
		assertTrue(AppTestSupport.texts(drive.getWindow().getDecorView()).startsWith("自驾游\n类型\n地域\n"));
		ListView list = (ListView) drive.findViewById(android.R.id.list);
		// Positions in the ListView include header views, so adding the header count selects the
		// first town, adapter item 0.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = AppTestSupport.next(BeautifuViDetailActivity.class);
		assertEquals(drive.adapter.getItem(0).getTOWN_ID() + "", detail.getStringExtra("id"));
		// The default of true makes this assertion prove the extra was explicitly set to false.
		assertFalse(detail.getBooleanExtra("KEY_NEED_TP", true));

		// Row 3 of the type list is "历史古镇", type id 3, so the list shrinks to towns(3, 0, 0).
		pick(R.id.search_type, R.id.listView, 3, towns(3, 0, 0)); // 历史古镇
		assertEquals("历史古镇", title(R.id.search_type));
		// Province row 1 only fills the city list, listView2, in the same popup.
		pick(R.id.search_address, R.id.listView, 1, -1); // 安徽省
		// Province 2 and city 21 now combine with the type filter that is still set.
		pick(R.id.search_address, R.id.listView2, 1, towns(3, 2, 21)); // 黄山市
		assertEquals("黄山市", title(R.id.search_address));
		// "全部" in the city list clears only the city: the count becomes towns(3, 2, 0) and the
		// title returns to "地域".
		pick(R.id.search_address, R.id.listView2, 0, towns(3, 2, 0)); // 全部: the province stays
		assertEquals("地域", title(R.id.search_address));
		// Clearing the type keeps the province filter, giving towns(0, 2, 0).
		pick(R.id.search_type, R.id.listView, 0, towns(0, 2, 0)); // 全部
		assertEquals("类型", title(R.id.search_type));
	}

	@Test
	public void openingOneMenuClosesTheOtherAndBackClosesAMenuBeforeTheScreen() {
		// There is no KEY_TITLE here, yet the title still reads "农家乐" for KEY_TYPE 2.
		drive = Robolectric.buildActivity(MainSelfDrivingMenuActivity.class,
				new Intent(app, MainSelfDrivingMenuActivity.class).putExtra("KEY_TYPE", 2)).setup().get();
		assertTrue(AppTestSupport.texts(drive.getWindow().getDecorView()).startsWith("农家乐\n"));
		menu(R.id.search_type).getChildAt(0).performClick();
		assertTrue(menu(R.id.search_type).getPopupWindow().isShowing());
		// Opening the region menu must close the type popup.
		menu(R.id.search_address).getChildAt(0).performClick();
		assertFalse(menu(R.id.search_type).getPopupWindow().isShowing());
		assertTrue(menu(R.id.search_address).getPopupWindow().isShowing());

		// A back press is a down event followed by an up event. The first press only closes the
		// open popup; the second one finishes the screen.
		drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(menu(R.id.search_address).getPopupWindow().isShowing());
		assertFalse(drive.isFinishing());
		drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(drive.isFinishing());
	}
}
