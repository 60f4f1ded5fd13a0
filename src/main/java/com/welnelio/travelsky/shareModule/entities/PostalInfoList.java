/*
 * Keeps an ordered list of PostalInfo records, created empty in the constructor, with add, get,
 * remove and clear by list position, plus result and description strings kept beside the list.
 * getList hands out the internal list itself, not a copy.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class PostalInfoList implements Serializable {
	
	private static final long serialVersionUID = 6289819424068813406L;

	private ArrayList<PostalInfo> postals = null;

	public void addItem(PostalInfo map) {
		postals.add(map);
	}

	public PostalInfoList() {
		super();
		this.postals = new ArrayList<PostalInfo>();
	}

	public PostalInfo getFirstItem() {
		return postals.get(0);
	}

	/**
	 * @param id
	 *            列表中的位置
	 * @return
	 */
	public PostalInfo getItem(int id) {
		return postals.get(id);
	}

	public ArrayList<PostalInfo> getList() {
		return postals;
	}

	/**
	 * 按列表中位置来移除，不要按数据库ID移除
	 * 
	 * @param id
	 */
	public void remove(int id) {
		postals.remove(id);
	}

	public int size() {
		return postals.size();
	}

	public void clear() {
		postals.clear();
	}

	public String result;
	public String description;
}
