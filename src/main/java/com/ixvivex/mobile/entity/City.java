/*
 * Pair of city code and name; the constructor takes the code first.
 */
package com.ixvivex.mobile.entity;

public class City {
	public String cityname;
	public String citycode;

	public City(String citycode, String cityname) {
		this.citycode = citycode;
		this.cityname = cityname;
	}
}
