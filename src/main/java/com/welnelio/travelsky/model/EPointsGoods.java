/*
 * Bean for one points-shop item: name, image, id, points price and market price, all private
 * Strings reached only through their getters and setters.
 */
package com.welnelio.travelsky.model;

public class EPointsGoods {

	private String Name; //名称
	private String GoodsImage; //图片
	private String GoodsId; //编号
	/**
	 * Both prices are stored as text, so comparing or summing them needs parsing first.
	 */
	private String PointsPrice; //积分
	private String MarketPrice; //市场价格
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getGoodsImage() {
		return GoodsImage;
	}
	public void setGoodsImage(String goodsImage) {
		GoodsImage = goodsImage;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getPointsPrice() {
		return PointsPrice;
	}
	public void setPointsPrice(String pointsPrice) {
		PointsPrice = pointsPrice;
	}
	public String getMarketPrice() {
		return MarketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}
}
