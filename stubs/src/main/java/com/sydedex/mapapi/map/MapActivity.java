package com.sydedex.mapapi.map;

import android.app.Activity;

/** Stand-in for the map SDK's MapActivity, the base of screens that hold a MapView. */
public class MapActivity extends Activity {
}
