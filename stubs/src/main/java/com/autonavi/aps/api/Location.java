package com.autonavi.aps.api;

/** Stand-in for the positioning service's answer: centre x (longitude), y (latitude), radius. */
public class Location {
	private final double cenx;
	private final double ceny;
	private final double radius;

	Location(double cenx, double ceny, double radius) {
		this.cenx = cenx;
		this.ceny = ceny;
		this.radius = radius;
	}

	public double getCenx() {
		return cenx;
	}

	public double getCeny() {
		return ceny;
	}

	public double getRadius() {
		return radius;
	}

	public String getCitycode() {
		return null;
	}

	public String getDesc() {
		return null;
	}
}
