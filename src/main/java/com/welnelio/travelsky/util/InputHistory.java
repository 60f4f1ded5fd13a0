/*
 * Saves the last-entered passengers and contact per feature as JSON strings in the "InputHistory"
 * SharedPreferences, one string per flag such as TICKET_FLAG, and parses them back. The HY
 * variants write under "passengerhy"/"contacthy" with a custid on each entry and blank the plain
 * keys. On reading they keep only entries whose custid matches. The plain variants use
 * "passenger"/"contact". getInput_sample reads a bare contact object, the layout written by the
 * single-Contact saveInput.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputHistory {

	private static final String INPUT_HISTORY = "InputHistory";
	public static final String TICKET_FLAG = "Ticket_Input_new"; 
	public static final String HOTEL_FLAG = "Hotel_Input";
	public static final String TRAIN_FLAG = "Train_Input";
	public static final String CHECKIN_FLAG = "Checkin_Input";

	public InputData hotelInput;
	public InputData ticketInput;
	public InputData trainInput;

	/**
	 * Always writes an empty "custid", so a later HY read with a non-empty custid rejects these
	 * entries. The key "brithday" must stay spelled as the readers expect.
	 */
	private static JSONObject ContactToJSON(Contact item) throws JSONException {
		JSONObject object = null;
		if (item != null) {
			object = new JSONObject();
			object.put("id", item.id);
			object.put("name", item.name);
			object.put("phone", item.phone);
			object.put("cardType", item.cardType);
			object.put("cardNo", item.cardNo);
			object.put("type", item.contactType);
			object.put("brithday", item.brithday);
			object.put("custid", "");
		}
		return object;
	}
	/**
	 * Same layout as ContactToJSON, with the given custid stored on the entry.
	 */
	private static JSONObject ContactToJSON_HY(Contact item,String custid) throws JSONException {
		JSONObject object = null;
		if (item != null) {
			object = new JSONObject();
			object.put("id", item.id);
			object.put("name", item.name);
			object.put("phone", item.phone);
			object.put("cardType", item.cardType);
			object.put("cardNo", item.cardNo);
			object.put("type", item.contactType);
			object.put("brithday", item.brithday);
			object.put("custid", custid);
		}
		return object;
	}
	
	
	/**
	 * Null contacts are skipped; the list itself must be non-null.
	 */
	private static JSONArray ContactListToJSON(ContactList list)
			throws JSONException {
		JSONArray array = new JSONArray();
		for (Contact item : list.getList()) {
			JSONObject itemJSON = ContactToJSON(item);
			if (itemJSON != null) {
				array.put(itemJSON);
			}
		}
		return array;
	}
	private static JSONArray ContactListToJSONHY(ContactList list,String custid)throws JSONException {
		JSONArray array = new JSONArray();
		for (Contact item : list.getList()) {
			JSONObject itemJSON = ContactToJSON_HY(item,custid);
			if (itemJSON != null) {
				array.put(itemJSON);
			}
		}
		return array;
	}

	/**
	 * Missing fields come back as 0 or "". cardType passes through optInt: a stored "1" becomes
	 * "1", while a non-numeric value becomes "0".
	 */
	private static Contact JSONToContact(JSONObject json) {
		Contact contact = null;
		if (json != null) {
			contact = new Contact();
			contact.id = json.optInt("id");
			contact.name = json.optString("name");
			contact.phone = json.optString("phone");
			contact.cardType = String.valueOf(json.optInt("cardType"));
			contact.cardNo = json.optString("cardNo");
			contact.contactType = json.optString("type");
			contact.brithday = json.optString("brithday");
		}
		return contact;
	}
	/**
	 * Returns null unless the stored custid, after trim, equals the given one; for example, stored
	 * " 42 " matches "42". custid must be non-null.
	 */
	private static Contact JSONToContactHY(JSONObject json,String custid) {
		Contact contact = null;
		if (json != null) {
			String cusid = json.optString("custid").trim();
			if (custid.equals(cusid)) {
				contact = new Contact();
				contact.id = json.optInt("id");
				contact.name = json.optString("name");
				contact.phone = json.optString("phone");
				contact.cardType = String.valueOf(json.optInt("cardType"));
				contact.cardNo = json.optString("cardNo");
				contact.contactType = json.optString("type");
				contact.brithday = json.optString("brithday");
			}
		}
		return contact;
	}

	/**
	 * A null array gives a null list, not an empty one; elements that are not JSON objects are
	 * skipped.
	 */
	private static ContactList JSONToContactList(JSONArray array) {
		if (array != null) {
			ContactList list = new ContactList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.optJSONObject(i);
				Contact item = JSONToContact(jsonObj);
				if (item != null) {
					list.addItem(item);
				}
			}
			return list;
		}
		return null;
	}
	
	private static ContactList JSONToContactListHY(JSONArray array,String custid) {
		if (array != null) {
			ContactList list = new ContactList();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.optJSONObject(i);
				Contact item = JSONToContactHY(jsonObj,custid);
				if (item != null) {
					list.addItem(item);
				}
			}
			return list;
		}
		return null;
	}

	/**
	 * Stores a single contact as a bare object under flag; nothing is written when data is null.
	 * Mode 0 is private to the app.
	 */
	public static void saveInput(Context context, String flag, Contact data)
			throws JSONException {
		if (data != null) {
			JSONObject itemJSON = InputHistory.ContactToJSON(data);
			SharedPreferences settings = context.getSharedPreferences(
					INPUT_HISTORY, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(flag, itemJSON.toString());
			editor.commit();
		}
	}

	/**
	 * Nothing is saved unless both lists are non-null. Only the first contact is kept; if it is
	 * null, put with a null value leaves "contact" out.
	 */
	public static void saveInput(Context context, String flag,
			ContactList array, ContactList contact) throws JSONException {

		if (array != null && contact != null) {
			JSONObject ticketJSON = new JSONObject();

			JSONArray passengerArray = InputHistory.ContactListToJSON(array);
			ticketJSON.put("passenger", passengerArray);

			Contact contactItem = contact.getFirstItem();
			JSONObject itemJSON = InputHistory.ContactToJSON(contactItem);
			ticketJSON.put("contact", itemJSON);

			SharedPreferences settings = context.getSharedPreferences(
					INPUT_HISTORY, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString(flag, ticketJSON.toString());
			editor.commit();
		}
	}
	/**
	 * The key for the other mode is set to "". A later read in that mode then finds a string
	 * instead of an array or object and gets no passengers and no contact.
	 */
	public static void saveInput_HY(Context context, String flag,
			ContactList array, ContactList contact,boolean isHY,String custId)
			throws JSONException {

		if (array != null && contact != null) {
			JSONObject ticketJSON = new JSONObject();

			JSONArray passengerArray = null;
			if(isHY){
				passengerArray = InputHistory.ContactListToJSONHY(array,custId);
			}else{
				passengerArray = InputHistory.ContactListToJSON(array);
			}
			
			if(isHY){
				ticketJSON.put("passengerhy", passengerArray);
				ticketJSON.put("passenger", "");
			}else{
				ticketJSON.put("passenger", passengerArray);
				ticketJSON.put("passengerhy", "");
			}

			Contact contactItem = contact.getFirstItem();
			JSONObject itemJSON = null;
			if(isHY){
				itemJSON = InputHistory.ContactToJSON_HY(contactItem,custId);
			}else{
				itemJSON = InputHistory.ContactToJSON(contactItem);
			}
			
			if(isHY){
				ticketJSON.put("contacthy", itemJSON);		
				ticketJSON.put("contact", "");
			}else{
				ticketJSON.put("contact", itemJSON);
				ticketJSON.put("contacthy", "");
			}

			SharedPreferences settings = context.getSharedPreferences(
					INPUT_HISTORY, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString(flag, ticketJSON.toString());
			editor.commit();
		}
	}
	

	/**
	 * Returns null when nothing is stored under flag and throws JSONException if the stored text
	 * is not a JSON object. passengerData becomes null when the chosen key holds no array, for
	 * example after an HY save read with ishy false.
	 */
	public static InputData  getInputHY(Context context, String flag,boolean ishy,String custid)
			throws JSONException {
		
		InputData input_data = null;

		SharedPreferences preferences = context.getSharedPreferences(
				INPUT_HISTORY, 0);
		String data = preferences.getString(flag, "");

		if (!StringUtil.isEmpty(data)) {
			JSONObject ticketJSON = new JSONObject(data);
			if (ticketJSON != null) {
				
				input_data = new InputData();
				JSONArray passengerArray = null;
				if(ishy){
					passengerArray = ticketJSON.optJSONArray("passengerhy");	
				}else{
					passengerArray = ticketJSON.optJSONArray("passenger");
				}
				
				
				if(ishy){
					input_data.passengerData = JSONToContactListHY(passengerArray,custid);
				}else{
					input_data.passengerData = JSONToContactList(passengerArray);
				}
				
				JSONObject itemJSON = null;
				
				if(ishy){
					itemJSON = ticketJSON.optJSONObject("contacthy");
				}else{
					itemJSON = ticketJSON.optJSONObject("contact");
				}
				
				Contact item = null;
				if(ishy){
					item = JSONToContactHY(itemJSON,custid);
				}else{
					item = JSONToContact(itemJSON);
				}
				
				
				if (item != null) {
					// contactData holds at most this one contact.
					input_data.contactData.addItem(item);
				}

			}
		}
		return input_data;
	}
	
	
	
	/**
	 * Plain counterpart of getInputHY: passengerData is null when "passenger" is missing or is "",
	 * and contactData stays empty when "contact" is absent.
	 */
	public static InputData getInput(Context context, String flag)
			throws JSONException {
		InputData input_data = null;

		SharedPreferences preferences = context.getSharedPreferences(
				INPUT_HISTORY, 0);
		String data = preferences.getString(flag, "");

		if (!StringUtil.isEmpty(data)) {
			JSONObject ticketJSON = new JSONObject(data);
			if (ticketJSON != null) {
				
				input_data = new InputData();
				JSONArray passengerArray = ticketJSON
						.optJSONArray("passenger");
				input_data.passengerData = JSONToContactList(passengerArray);

				JSONObject itemJSON = ticketJSON.optJSONObject("contact");
				Contact item = JSONToContact(itemJSON);
				if (item != null) {
					input_data.contactData.addItem(item);
				}

			}
		}
		return input_data;
	}

	/**
	 * Parses the whole stored value as one contact; a value saved by the list-based saveInput
	 * yields a contact with empty or zero fields.
	 */
	public static Contact getInput_sample(Context context, String flag)
			throws JSONException {
		Contact contact = null;

		SharedPreferences preferences = context.getSharedPreferences(
				INPUT_HISTORY, 0);
		String data = preferences.getString(flag, "");

		if (!StringUtil.isEmpty(data)) {
			JSONObject ticketJSON = new JSONObject(data);
			if (ticketJSON != null) {
				contact = InputHistory.JSONToContact(ticketJSON);
			}
		}
		return contact;
	}

	/**
	 * Both lists start empty, but the getters may replace passengerData with null; the constructor
	 * is package-private, so only this package creates instances.
	 */
	public static class InputData {
		public ContactList passengerData;
		public ContactList contactData;

		InputData() {
			passengerData = new ContactList();
			contactData = new ContactList();
		}
	}
}
