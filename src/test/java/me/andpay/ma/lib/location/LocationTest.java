package me.andpay.ma.lib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import me.andpay.ma.lib.location.constants.LocationSourceSwitch;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.LocationConstant;
import me.andpay.ma.lib.location.search.PoiSearchBarActivity;
import me.andpay.ma.lib.location.search.TiAddress;

/**
 * Location as a transaction and the address picker use it: a device fix becomes the stored
 * position; an address typed on the search screen is handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationTest {

	@Test
	public void deviceFixBecomesCurrentPosition() {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.ORIGINAL).commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

		LocationService service = new LocationService();
		final TiLocation[] got = new TiLocation[1];
		service.requestLocation(app, new LocationCallback() {
			@Override
			public void locationSuccess(TiLocation location) {
				got[0] = location;
			}

			@Override
			public void locationFailed(String msg) {
			}
		});
		assertFalse(service.hasLocation());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(service.hasLocation());
		assertEquals(31.23, got[0].getSpecLatitude(), 1e-9);
		assertEquals(121.47, service.getLocation().getSpecLongitude(), 1e-9);
	}

	@Test
	public void typedAddressIsHandedBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchBarActivity.class);
		PoiSearchBarActivity activity = Robolectric.buildActivity(PoiSearchBarActivity.class, intent).setup().get();
		// No keyword given: nothing to search, the empty state shows
		assertEquals(View.VISIBLE, activity.findViewById(R.id.address_no_data_layout).getVisibility());

		((EditText) activity.findViewById(R.id.searchbar_et)).setText(" 世纪大道1号 ");
		activity.findViewById(R.id.searchbar_dosearsh_tv).performClick();

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		TiAddress picked = (TiAddress) shadow.getResultIntent().getSerializableExtra(LocationConstant.Outcome_Address);
		assertEquals("世纪大道1号", picked.getSnippet());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchedAddressIsPickedFromTheResults() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchBarActivity.class)
				.putExtra(LocationConstant.Income_Address, "世纪 大道").putExtra(LocationConstant.CityName, "上海");
		PoiSearchBarActivity activity = Robolectric.buildActivity(PoiSearchBarActivity.class, intent).setup().get();

		// AMap answers the search the screen sent: the keyword without blanks, in the given city
		PoiSearch.Query query = new PoiSearch.Query("世纪大道", "", "上海");
		query.setPageSize(20);
		query.setPageNum(0);
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		pois.add(new PoiItem("B0001", new LatLonPoint(31.23, 121.53), "世纪大道站", "世纪大道1号"));
		activity.onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("别处", "", "上海"), null, null, null, 20, 1, pois), 1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.address_no_data_layout).getVisibility());
		activity.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 20, 1, pois), 1000);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.address_listview_layout).getVisibility());

		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TiAddress picked = (TiAddress) shadowOf(activity).getResultIntent().getSerializableExtra(LocationConstant.Outcome_Address);
		assertEquals("世纪大道站", picked.getTitle());
		assertEquals(121.53, picked.getPlaceAddressLongitude(), 1e-9);
	}
}
