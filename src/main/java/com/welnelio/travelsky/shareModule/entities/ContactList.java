/*
 * Keeps an ordered list of Contact entries, reached by list position and, for removal and
 * replacement, by each entry's id field. getList returns the live internal list, but rebuild swaps
 * in a new list, so a reference taken before rebuild stops tracking this object.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @ClassName: ContactList
 * @Description: 联系人实体列表
 * 
 */
public class ContactList implements Serializable {
	
	private static final long serialVersionUID = 6289819424068813406L;

	private ArrayList<Contact> passengers = null;

	public void addItem(Contact map) {
		passengers.add(map);
	}

	public ContactList() {
		super();
		this.passengers = new ArrayList<Contact>();
	}

	public Contact getFirstItem() {
		return passengers.get(0);
	}

	/**
	 * @param id
	 *            列表中的位置
	 * @return
	 */
	public Contact getItem(int id) {
		return passengers.get(id);
	}

	public ArrayList<Contact> getList() {
		return passengers;
	}

	/**
	 * 按列表中位置来移除，不要按数据库ID移除
	 * 
	 * @param id
	 */
	public void remove(int id) {
		passengers.remove(id);
	}

	/**
	 * 
	 * @Title: rebuild
	 * @Description: 重构列表内容，删除给定后的数据
	 */
	public void rebuild(int newSize) {
		// Keeps only the first newSize entries: with 5 entries and newSize 3, indices 0 to 2
		// survive. A newSize at or above the size changes nothing, and a negative one leaves an
		// empty list.
		if (newSize < passengers.size()) {
			ArrayList<Contact> templist = new ArrayList<Contact>();
			for (int i = 0; i < newSize; i++) {
				templist.add(passengers.get(i));
			}
			passengers = templist;
		} else {
			return;
		}
	}

	public int size() {
		return passengers.size();
	}

	public void clear() {
		passengers.clear();
	}

	/**
	 * 根据数据库ID删除对应项
	 * 
	 * @Title: removeById
	 */
	public void removeById(int id) {
		if (passengers != null) {
			Contact item = null;
			for (int i = 0; i < passengers.size(); i++) {
				item = passengers.get(i);
				// Only the first entry with a matching id is removed; with no match the list is
				// unchanged.
				if (id == item.id) {
					passengers.remove(i);
					return;
				}
			}
		} else {
			return;
		}
	}

	public boolean replaceById(Contact newItem) {
		boolean ret = false;
		// An item with id 0 is never matched and returns false; otherwise the first entry with the
		// same id is replaced and true is returned.
		if (newItem != null && newItem.id != 0) {
			if (passengers != null) {
				Contact item = null;
				for (int i = 0; i < passengers.size(); i++) {
					item = passengers.get(i);
					if (newItem.id == item.id) {
						passengers.set(i, newItem);
						return true;
					}
				}
			} else {
				return ret;
			}
		} else {
			return ret;
		}
		return ret;
	}

	public boolean replaceByPos(int pos, Contact newItem) {
		boolean ret = false;
		if (passengers != null) {
			// A position outside the list makes set throw IndexOutOfBoundsException.
			passengers.set(pos, newItem);
			ret = true;
		}
		return ret;
	}

	public String result;
	public String description;
}
