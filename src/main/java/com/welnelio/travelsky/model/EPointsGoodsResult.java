/*
 * Result extending EBaseResult that carries the list of EPointsGoods items; the list stays null
 * until set.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;

public class EPointsGoodsResult extends EBaseResult {

	private ArrayList<EPointsGoods> goodsList;

	public ArrayList<EPointsGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<EPointsGoods> goodsList) {
		this.goodsList = goodsList;
	}
	
}
