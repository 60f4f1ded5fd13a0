/*
 * Queries every phone-number row of the contacts provider and fills two parallel lists: mContacts
 * holds the EContactsForShare objects and rows holds their display text. Because of this, position
 * i in the multiple-choice ListView is entry i of mContacts. Pressing the selected button walks
 * those positions, collects the checked entries and returns them as the activity result before
 * finishing. A contact with several numbers appears once per number, because the query reads Phone
 * data rows.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnelio.travelsky.model.EContactsForShare;
import com.welnelio.travelsky.shareModule.BaseActivity;

import java.util.ArrayList;

/**
 * The phone's contacts with a number, several to pick; "确定" hands the picked ones back to
 * UIShareSms as the extra "GET_CONTACT".
 */
public class UIShareSmsContactList extends BaseActivity {
	/**
	 * Filled once in onCreate, in cursor order. Its indexes must stay aligned with the adapter
	 * rows, because the click handler maps checked positions back through this list.
	 */
	private final ArrayList<EContactsForShare> mContacts = new ArrayList<EContactsForShare>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_share_sms_contact_list);
		initTopBar();
		initTitleText("选择联系人");
		ArrayList<String> rows = new ArrayList<String>();
		Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// A null cursor leaves both lists empty, so the screen shows no rows and the button
		// returns an empty list.
		while (c != null && c.moveToNext()) {
			EContactsForShare e = new EContactsForShare();
			e.setName(c.getString(0));
			e.setPhoneNumber(c.getString(1));
			mContacts.add(e);
			rows.add(e.getName() + "  " + e.getPhoneNumber());
		}
		if (c != null) {
			c.close();
		}
		final ListView list = (ListView) findViewById(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, rows));
		findViewById(R.id.BtnSelected).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<EContactsForShare> picked = new ArrayList<EContactsForShare>();
				for (int i = 0; i < mContacts.size(); i++) {
					if (list.isItemChecked(i)) {
						picked.add(mContacts.get(i));
					}
				}
				// An empty selection still returns RESULT_OK, with an empty list, rather than
				// cancelling.
				setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("GET_CONTACT", picked));
				finish();
			}
		});
	}
}
