/*
 * Shows one map marker at a latitude and longitude read from the launching intent, with an info
 * window built from a custom layout that holds the marker's title and snippet. onCreate places the
 * marker and opens its window at once. The map's load callback then moves the camera to that point
 * at zoom 14. Every lifecycle callback is forwarded to the MapView so the map follows the
 * activity's state.
 */
package me.andpay.ma.lib.location.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import me.andpay.ma.lib.location.R;
import me.andpay.ma.lib.location.util.StringUtil;

public class AndpayMapActivity extends Activity implements AMap.OnMapLoadedListener,AMap.InfoWindowAdapter{
	private MapView mMapView ;
    private AMap aMap ;
	private LatLng latlng;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.andpay_map_layout);
		mMapView = (MapView)findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		// Missing extras default to 0, so a launch without coordinates places the marker at
		// latitude 0, longitude 0.
		Double longitude=getIntent().getDoubleExtra("longitude", 0);
		Double latitude=getIntent().getDoubleExtra("latitude", 0);
		String locationInfo=getIntent().getStringExtra("locationInfo");
		if(aMap==null){
			aMap = mMapView.getMap();	
		}
		aMap.setOnMapLoadedListener(this);
		aMap.setInfoWindowAdapter(this);
		
		latlng = new LatLng(latitude, longitude);
        // No title is set here; only locationInfo goes into the snippet that render later
        // displays.
        aMap.addMarker(new MarkerOptions().position(latlng)
				.snippet(locationInfo)
				.draggable(true)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_pin_point_img))).showInfoWindow();
	}
	
	/**
	 * 监听amap地图加载成功事件回调,将地图移动到标记位置
	 */
	@Override
	public void onMapLoaded() {
		try {
			// Runs after onCreate has set latlng; any exception is printed and the camera stays
			// where it was.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 监听自定义infowindow窗口的infocontents事件回调
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Both window callbacks inflate the same layout and fill it through render.
		View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker,infoContent);
		return infoContent;
	}

	/**
	 * 监听自定义infowindow窗口的infowindow事件回调
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker,infoWindow);
		return infoWindow;
	}
	
	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		// Each text view is shown only when its marker text passes StringUtil.isNotEmpty;
		// otherwise it is set to GONE so an empty line takes no space.
		String title = marker.getTitle();
		TextView titleUi = ((TextView)view.findViewById(R.id.title));
		if (StringUtil.isNotEmpty(title)) {
			titleUi.setText(title);
			titleUi.setVisibility(View.VISIBLE);
		} else {
			titleUi.setVisibility(View.GONE);
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView)view.findViewById(R.id.snippet));
		if (StringUtil.isNotEmpty(snippet)) {
			snippetUi.setText(snippet);
			snippetUi.setVisibility(View.VISIBLE);
		} else {
			snippetUi.setVisibility(View.GONE);
		}
	}
	


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the MapView store its own state in the bundle that it gets back in onCreate.
		mMapView.onSaveInstanceState(outState);
	}
}
