/*
 * Keeps an ordered list of AccountInfo records, created empty in the constructor, with add, get,
 * remove and clear by list position, plus result and description strings kept beside the list.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountInfoList implements Serializable {
	private static final long serialVersionUID = -926482486374057375L;
	private ArrayList<AccountInfo> accountList = null;

	public void addItem(AccountInfo map) {
		accountList.add(map);
	}

	public AccountInfoList() {
		super();
		this.accountList = new ArrayList<AccountInfo>();
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty, as getItem does for any position
	 * outside the list.
	 */
	public AccountInfo getFirstItem() {
		return accountList.get(0);
	}

	public AccountInfo getItem(int id) {
		return accountList.get(id);
	}

	public ArrayList<AccountInfo> getList() {
		return accountList;
	}

	public void remove(int id) {
		accountList.remove(id);
	}

	public int size() {
		return accountList.size();
	}

	public void clear() {
		accountList.clear();
	}
	
	public String result ;
	public String description ;
}
