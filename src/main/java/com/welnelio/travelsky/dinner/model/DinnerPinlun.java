/*
 * Holds one restaurant review: its text, score and time plus source, phone, restaurant id, taste,
 * service, environment and IP address, all as strings. Being Serializable, it can be carried in
 * Intent extras or a Bundle; content, score and time are also public and readable without their
 * accessors.
 */
package com.welnelio.travelsky.dinner.model;

import java.io.Serializable;

public class DinnerPinlun implements Serializable {
	/**
	 * Fixed version id used to check that serialized copies match this field set when read back.
	 */
	private static final long serialVersionUID = 1L;

	public String content; // 评论内容
	public String score; // 评论分数
	public String time; // 评论时间
	private String source; // 来源
	private String tel; // 电话
	private String restaurantId; // 餐厅Id
	private String taste; // 口味
	private String service; // 服务
	private String environment; // 环境
	private String ipAddress; // IP地址

	public String getcontent() {
		return content;
	}

	public void setcontent(String content) {
		this.content = content;
	}

	public String getscore() {
		return score;
	}

	public void setscore(String score) {
		this.score = score;
	}

	public String gettime() {
		return time;
	}

	public void settime(String time) {
		this.time = time;
	}

	public String gettel() {
		return tel;
	}

	public void settel(String tel) {
		this.tel = tel;
	}

	public String getrestaurantId() {
		return restaurantId;
	}

	public void setrestaurantId(String restaurantId) {
		this.restaurantId = restaurantId;
	}

	public String gettaste() {
		return taste;
	}

	public void settaste(String taste) {
		this.taste = taste;
	}

	public String getservice() {
		return service;
	}

	public void setservice(String service) {
		this.service = service;
	}

	public String getenvironment() {
		return environment;
	}

	public void setenvironment(String environment) {
		this.environment = environment;
	}

	public String getsource() {
		return source;
	}

	public void setsource(String source) {
		this.source = source;
	}

	public String getipAddress() {
		return ipAddress;
	}

	public void setipAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
