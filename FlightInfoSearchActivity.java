package com.welnelio.travelsky;
public class FlightInfoSearchActivity extends android.app.Activity {}
