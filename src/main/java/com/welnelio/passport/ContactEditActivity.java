/*
 * Lets a user create or edit a frequent contact: name, phone, document type and number, birthday
 * and passenger type (adult, child or infant). onCreate reads an optional "Passenger" Contact from
 * the intent; with one the screen is in edit mode (mOpType "1") and prefilled, without one it is
 * in add mode ("0") with adult and ID-card defaults. onClick routes taps on the card-type,
 * birthday and passenger-type rows and on the save button. Saving validates the input, derives the
 * birthday from an ID number, copies the values into mContact and runs AddContactTask, which sends
 * them through LoginAccessor with mOpType and reports the outcome in a dialog. The ID-card text
 * watcher is meant to be attached only while card type index 0 is selected, and onBackPressed asks
 * before leaving when the input differs from what was loaded.
 */
package com.welnelio.passport;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.statapi.StatApi;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.UITicketOrder;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用联系人编辑界面。
 */
public class ContactEditActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditName;
    private EditText mEditPhone;
    private EditText mEditCardNo;
    private TextView mTxtCardType;
    private TextView mTxtBrithday;
    private TextView mTxtContactType;
    private Button mBtnSave;

    private DialogLoading mPd;

    private AddContactTask mAddContactTask;

    private Contact mContact;

    private View mLayCardType;
    private View mLayBrithday;
    private View mLayCardNum;
    private View mLayPhone;
    private View mLayContactType;
    /**
     * Holds "0" in add mode and "1" in edit mode; set in onCreate, sent with the request, and used
     * to pick the statistics point and the success message.
     */
    private String mOpType = "0";
    private String[] cardTypeArray = null;// 证件类型数组
    /**
     * Index into cardTypeArray of the selected type; onCreate sets it through
     * CommTools.getCardPosition, and index 0 is the ID-card position that gets mIDTextWatcher.
     */
    private int iCargTypeIndex = -1;// 记录证件类型的item索引
    private int mContactType = 1;
    /**
     * Bound to mEditCardNo in onCreate; added and removed as the card type changes rather than
     * recreated.
     */
    private IDTextWatcher mIDTextWatcher = null;

    @Override
    public void onClick(View v) {
        // Card type row: shows a single-choice list of cardTypeArray with the current index
        // preselected.
        if (v.getId() == R.id.contact_edit_lay_card_type) {
            String[] typeArray = cardTypeArray;

            new AlertDialog.Builder(this).setTitle("选择证件类型").setSingleChoiceItems(
                    typeArray, iCargTypeIndex, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // 选择的证件类型与之前记录不同时才更新
                            if (iCargTypeIndex != whichButton) {
                                iCargTypeIndex = whichButton;
                                mTxtCardType.setText(cardTypeArray[iCargTypeIndex]);
                                // The old number is cleared because it belongs to the previous
                                // type; this happens before the watcher is attached, so the
                                // watcher does not see the clearing.
                                mEditCardNo.setText("");
                                mEditCardNo.requestFocus();
                                // For an ID card, adults get no birthday row because save takes
                                // the birthday from the ID number; children and infants still see
                                // it.
                                if (iCargTypeIndex == 0) {
                                    mEditCardNo.addTextChangedListener(mIDTextWatcher);
                                    if (mTxtContactType.getText().toString().equals("成人"))
                                        mLayBrithday.setVisibility(View.GONE);
                                    else
                                        mLayBrithday.setVisibility(View.VISIBLE);
                                } else {
                                    mEditCardNo.removeTextChangedListener(mIDTextWatcher);
                                    mLayBrithday.setVisibility(View.VISIBLE);
                                }
                            }
                            dialog.dismiss();
                        }
                    }).show();

        } else if (v.getId() == R.id.contact_edit_lay_brithday) {
            // Seeds the picker from the shown birthday; Date.getYear counts from 1900 and getMonth
            // is zero-based, so text with month 07 gives mMonth 6.
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date date = sdfDate.parse(mTxtBrithday.getText().toString());
                mYear = date.getYear() + 1900;
                mMonth = date.getMonth();
                mDay = date.getDate();
            } catch (ParseException e) {
                // Text that does not parse as yyyy-MM-dd, such as an empty birthday, starts the
                // picker at year 1980, month 0 (January), day 1.
                mYear = 1980;
                mMonth = 0;
                mDay = 1;
                e.printStackTrace();
                NetStat.onError(mContext);
            }
            // The dialog itself is built in onCreateDialog from mYear, mMonth and mDay.
            showDialog(PICK_DATE_DIALOG);
        } else if (v.getId() == R.id.contact_edit_lay_type) {
            // Passenger type row: single-select dialog over CommTools.contactTypes, preselecting
            // the current text.
            DialogBuilder.getInstance().showSingleSelectDialog(this, "请选择类型",
                    CommTools.contactTypes, mTxtContactType.getText().toString(),
                    new DialogSingleSelect.OnClickCallBack() {

                        @Override
                        public void onClick(String item, Dialog dialog, int which) {
                            mTxtContactType.setText(item);

                            // Both branches reset the card type to cardTypes[0] and index 0;
                            // adults show the card and phone rows and hide the birthday, while
                            // children and infants hide the phone, show the birthday and detach
                            // the ID watcher.
                            if (item.equals("成人")) {
                                mLayCardNum.setVisibility(View.VISIBLE);
                                mLayPhone.setVisibility(View.VISIBLE);
                                mLayBrithday.setVisibility(View.GONE);
                                mLayCardType.setEnabled(true);
                                mTxtCardType.setText(CommTools.cardTypes[0]);
                                iCargTypeIndex = 0;
                            } else if (item.equals("儿童") || item.equals("婴儿")) {
                                mLayPhone.setVisibility(View.GONE);
                                mLayBrithday.setVisibility(View.VISIBLE);
                                mLayCardType.setEnabled(true);
                                mTxtCardType.setText(CommTools.cardTypes[0]);
                                iCargTypeIndex = 0;
                                mEditCardNo.removeTextChangedListener(mIDTextWatcher);
                            }
                            dialog.dismiss();
                        }
                    });

        } else if (v.getId() == R.id.BtnSave) {
            // Records a save statistics point, as an insert in add mode and as an update
            // otherwise.
            if (mOpType == "0")
                TakePointHelper.InsertPoint(ContactEditActivity.this,
                        TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.SAVE,
                        TakePointHelper.UI.INSERT_CONTACTOR, "");
            else
                TakePointHelper.InsertPoint(ContactEditActivity.this,
                        TakePointHelper.Module.CONTACTOR, TakePointHelper.OPERATION.SAVE,
                        TakePointHelper.UI.UPDATE_CONTACTOR, "");
            // The name is trimmed and every ASCII space removed, so "A B" is kept as "AB"; empty
            // names and names with any digit are rejected with focus on the field.
            String name = mEditName.getText().toString().trim();
            name = name.replace(" ", "");
            if ("".equals(name)) {
                mEditName.requestFocus();
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
                return;
            }
            if (hasNum(name)) {
                mEditName.requestFocus();
                Toast.makeText(this, "姓名中不能含有数字", Toast.LENGTH_SHORT).show();
                return;
            }
            // Phone is optional; when given it must be exactly 11 ASCII digits.
            String phone = mEditPhone.getText().toString();
            if (!StringUtil.isEmpty(phone)) {
                if (!phone.matches("[0-9]{11}")) {
                    mEditPhone.requestFocus();
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            if (!StringUtil.isEmpty(phone)) {
                if (phone.trim().length() != 11) {
                    mEditPhone.requestFocus();
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            String cardType = null, cardNo = null;
            cardType = mTxtCardType.getText().toString();
            cardNo = mEditCardNo.getText().toString();
            String brithday = "";
            // For an ID card the number must pass CheckCetiType.isIdCard, and only then is the
            // birthday cut out of it.
            if (cardType.equals("身份证")) {
                if (!CheckCetiType.isIdCard(cardNo)) {
                    mEditCardNo.requestFocus();
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_LONG).show();
                    return;
                }
                // A 15-digit number keeps a two-digit year at characters 6-7, prefixed with "19",
                // then month at 8-9 and day at 10-11; an 18-digit number has year 6-9, month 10-11
                // and day 12-13, each joined as yyyy-MM-dd.
                if (cardNo.length() == 15) {
                    String year = "19" + cardNo.substring(6, 8);
                    String month = cardNo.substring(8, 10);
                    String day = cardNo.substring(10, 12);
                    brithday = year + "-" + month + "-" + day;
                } else {
                    String year = cardNo.substring(6, 10);
                    String month = cardNo.substring(10, 12);
                    String day = cardNo.substring(12, 14);
                    brithday = year + "-" + month + "-" + day;
                }
            } else if (!mTxtCardType.getText().toString().equals("身份证")) {
                brithday = mTxtBrithday.getText().toString();
                if ("".equals(brithday)) {
                    brithday = "";
                } else {
                    if (!compareToDay(brithday, MGlobal.getCurrentDay())) {
                        Toast.makeText(this, "请填写正确的出生日期", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            // The first and third branches only show a toast, but as part of this else-if chain
            // they still skip the save branch.
            if (!mTxtContactType.getText().toString().equals("成人")
                    && StringUtil.isEmpty(brithday)) {
                mTxtBrithday.requestFocus();
                Toast.makeText(this, "请填写出生日期", Toast.LENGTH_LONG).show();
            } else if (!MGlobal.checkPersionType(mTxtContactType.getText().toString(), brithday,
                    MGlobal.getCurrentDay())) {
                showDialog(this, "个人类型与出生年月不符，请检查类型或者出生年月");
                return;
            } else if (mTxtContactType.getText().equals("成人") && mEditCardNo.getVisibility() == View.VISIBLE
                    && StringUtil.isEmpty(mEditCardNo.getText().toString())) {
                Toast.makeText(this, "请填写证件号码", Toast.LENGTH_LONG).show();
            } else {
                // In edit mode the loaded Contact is updated in place, so any fields it carries
                // that this screen does not edit are sent back as loaded.
                if (mContact == null) {
                    mContact = new Contact();
                }

                // Captured before the overwrite so the ID confirmation below can tell whether the
                // number changed.
                String lastCardNo = mContact.cardNo;

                mContact.name = name;
                mContact.phone = phone;
                mContact.cardType = CommTools.getCardType2(cardType);
                mContact.cardNo = cardNo;
                mContact.brithday = brithday;
                mContact.contactType = CommTools.getContactType(mTxtContactType.getText()
                        .toString());
                // When offline, a NETWORKUNAVAILABLE message goes to mHandler and nothing is sent.
                if (!CommTools.isNetworkAvailable(this)) {
                    Message msg = new Message();
                    msg.what = Constant.NETWORKUNAVAILABLE;
                    mHandler.sendMessage(msg);
                } else {
                    // A new or changed ID number is shown in a confirmation first; for a new
                    // contact lastCardNo is null, so equals is false and the dialog always
                    // appears, and cancel leaves the screen without saving.
                    if (cardType.equals("身份证") && !cardNo.equals(lastCardNo)) {
                        new DialogRemind.Builder(this)
                                .setTitle("提示")
                                .setMessage("身份证号：\n    " + mContact.cardNo)
                                .setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                                saveContact(mContact);
                                            }
                                        }).setNegativeButton(android.R.string.cancel, null).show();
                    } else {
                        saveContact(mContact);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics: resume is reported here and the matching pause in onDestroy.
        NetStat.onResumePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comm_module_contact_edit);
        initTopBar();

        mEditName = (EditText) findViewById(R.id.EditName);
        mEditPhone = (EditText) findViewById(R.id.EditPhone);
        mEditCardNo = (EditText) findViewById(R.id.EditCardNo);
        // The card type list shared with the selection dialog and with index lookups.
        cardTypeArray = CommTools.cardTypes;
        mLayCardType = findViewById(R.id.contact_edit_lay_card_type);
        mLayBrithday = findViewById(R.id.contact_edit_lay_brithday);
        mLayCardNum = findViewById(R.id.contact_edit_lay_card_num);
        mLayPhone = findViewById(R.id.contact_edit_lay_phone);

        mLayCardType.setOnClickListener(this);

        mLayBrithday.setOnClickListener(this);

        mLayContactType = findViewById(R.id.contact_edit_lay_type);
        mLayContactType.setOnClickListener(this);

        mTxtContactType = (TextView) findViewById(R.id.contact_edit_txt_type);
        mTxtCardType = (TextView) findViewById(R.id.TvCardType);
        mTxtBrithday = (TextView) findViewById(R.id.TvBrithday);
        mIDTextWatcher = new IDTextWatcher(this, mEditCardNo);

        // An optional title extra; if non-empty it replaces the add or edit title set below.
        mTitleString = this.getIntent().getStringExtra("contact_title");

        mContact = (Contact) this.getIntent().getSerializableExtra("Passenger");

        if (mContact != null) {
            mOpType = "1";
            initTitleText("编辑常用联系人");

            mEditName.setText(mContact.name);
            mEditName.requestFocus();
            mEditPhone.setText(mContact.phone);
            // Puts the cursor at the end of the phone text.
            mEditPhone.setSelection(mContact.phone.length());
            final String card = CommTools.getCardName(mContact.cardType);
            mTxtContactType.setText(CommTools.getContactTypeName(mContact.contactType));
            // Mirrors the passenger-type dialog: children and infants show the birthday and hide
            // the phone, and adults hide the birthday.
            if (mTxtContactType.getText().toString().equals("儿童")
                    || mTxtContactType.getText().toString().equals("婴儿")) {
                mLayPhone.setVisibility(View.GONE);
                mLayBrithday.setVisibility(View.VISIBLE);
                mLayCardType.setEnabled(true);
            } else {
                mLayBrithday.setVisibility(View.GONE);
            }
            mTxtCardType.setText(card);
            iCargTypeIndex = CommTools.getCardPosition(card);
            // The watcher is attached before the loaded number is set, so that text already passes
            // through it.
            if (iCargTypeIndex == 0) {
                mEditCardNo.addTextChangedListener(mIDTextWatcher);
            }
            mEditCardNo.setText(mContact.cardNo);
            mTxtBrithday.setText(mContact.brithday);
        } else {
            mOpType = "0";
            initTitleText("新增常用联系人");
            mTxtContactType.setText("成人");
            mTxtCardType.setText("身份证");
            // New contacts start as adult with an ID card, so the watcher is attached and the
            // birthday row hidden.
            iCargTypeIndex = CommTools.getCardPosition("身份证");
            mEditCardNo.addTextChangedListener(mIDTextWatcher);
            mLayBrithday.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(mTitleString))
            initTitleText(mTitleString);

        mBtnSave = (Button) findViewById(R.id.BtnSave);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStat.onPausePage("编辑常用联系人页面");
        // A running save is cancelled; AsyncTask then calls onCancelled instead of onPostExecute,
        // so no result dialog is shown for a destroyed activity.
        if (mAddContactTask != null) {
            if (mAddContactTask.getStatus() != AsyncTask.Status.FINISHED) {
                mAddContactTask.cancel(true);
            }
        }
    }

    /**
     * Dialog id used with showDialog and matched in onCreateDialog.
     */
    private final int PICK_DATE_DIALOG = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String mTitleString = "";

    /**
     * Set by onBackPressed and never cleared, so it stays true for later back presses too.
     */
    private boolean mEdited = false;

    /**
     * Returns true as soon as any character counts as a digit under Character.isDigit, which also
     * covers non-ASCII digits; "Li2" gives true and an empty string gives false.
     */
    private boolean hasNum(String s) {
        boolean isNumber = false;
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                isNumber = true;
            }
        }
        return isNumber;
    }

    /**
     * Logs a statistics event, then cancels any earlier task so only the newest one reaches
     * onPostExecute.
     */
    private void saveContact(Contact item) {
        StatApi.onEvent(ContactEditActivity.this, "Check_Save_Contact");

        if (mAddContactTask != null) {
            mAddContactTask.cancel(true);
        }
        mAddContactTask = new AddContactTask();
        mAddContactTask.execute(item);
    }

    private class AddContactTask extends AsyncTask<Contact, Void, AddResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a cancellable loading dialog; exceptions while showing it are swallowed,
            // leaving mPd unchanged.
            try {
                mPd = DialogLoading.show(ContactEditActivity.this, "请稍后", "数据处理中...");
                mPd.setCancelable(true);
            } catch (Exception e) {
            }
        }

        @Override
        protected AddResult doInBackground(Contact... params) {
            // Stays null when LoginAccessor throws, which onPostExecute reports as "try again
            // later".
            AddResult result = null;
            try {
                result = LoginAccessor.newAddContact(ContactEditActivity.this, params[0],
                        mOpType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(AddResult result) {
            super.onPostExecute(result);
            if (mPd != null)
                mPd.dismiss();

            // This flag is set after every completed request, whatever its outcome.
            UITicketOrder.isAddChengjiren = true;
            if (result == null) {
                Toast.makeText(ContactEditActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (result.result != null && result.result.equals("0")) {
                try {
                    String message;
                    if (mOpType == "0")
                        message = "添加常用联系人成功";
                    else
                        message = "编辑常用联系人成功";

                    new DialogRemind.Builder(ContactEditActivity.this).setTitle("提示")
                            .setMessage(message).setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    setResult(RESULT_OK);
                                    ContactEditActivity.this.finish();
                                }
                            }).show();
                } catch (Exception e) {
                }
            } else if (result.description != null && !result.description.equals("")) {
                try {
                    new DialogRemind.Builder(ContactEditActivity.this).setTitle("提示")
                            .setMessage(result.description).setCancelable(true)
                            .setPositiveButton(android.R.string.ok, null).show();
                } catch (Exception e) {
                }

            } else {
                Toast.makeText(ContactEditActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only PICK_DATE_DIALOG is built; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case PICK_DATE_DIALOG:
                dialog = new DatePickerDialog(this, dateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Stores the picked values and shows them as yyyy-MM-dd; the Date constructor takes the
        // year minus 1900 and a zero-based month, so a picked month of 6 prints as 07.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
            mTxtBrithday.setText(sdfDate.format(date));
        }
    };

    /**
     * Returns true when d1 is on or before d2 and false when it is later; both must be yyyy-MM-dd,
     * and a parse failure leaves the result false.
     */
    public boolean compareToDay(String d1, String d2) {
        boolean bool = false;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date temp1 = formatter.parse(d1);
            Date temp2 = formatter.parse(d2);
            if (temp1.after(temp2)) {
                bool = false;
            } else if (temp1.before(temp2)) {
                bool = true;
            } else if (temp1.equals(temp2)) {
                bool = true;
            }
        } catch (ParseException e) {
        }
        return bool;
    }

    @Override
    public void onBackPressed() {
        // The birthday is rebuilt just as in save, so the values can be compared with the loaded
        // contact.
        String name = mEditName.getText().toString();
        String phone = mEditPhone.getText().toString();
        String cardNo = mEditCardNo.getText().toString();
        String brithday = "";
        String cardType = mTxtCardType.getText().toString();

        if (cardType.equals("身份证")) {
            if (CheckCetiType.isIdCard(cardNo)) {
                if (cardNo.length() == 15) {
                    String year = "19" + cardNo.substring(6, 8);
                    String month = cardNo.substring(8, 10);
                    String day = cardNo.substring(10, 12);
                    brithday = year + "-" + month + "-" + day;
                } else {
                    String year = cardNo.substring(6, 10);
                    String month = cardNo.substring(10, 12);
                    String day = cardNo.substring(12, 14);
                    brithday = year + "-" + month + "-" + day;
                }
            }
        } else if (!mTxtCardType.getText().toString().equals("身份证")) {
            brithday = mTxtBrithday.getText().toString();
        }

        // In edit mode any differing name, phone, card number, birthday or card type code counts
        // as an edit; for a new contact, any non-empty name, phone or card number counts.
        if (mContact != null) {
            if (!mContact.name.equals(name)) {
                mEdited = true;
            } else if (!mContact.phone.equals(phone)) {
                mEdited = true;
            } else if (!mContact.cardNo.equals(cardNo)) {
                mEdited = true;
            } else if (!mContact.brithday.equals(brithday)) {
                mEdited = true;
            } else if (CommTools.getCardType(cardType) != mContact.cardType) {
                mEdited = true;
            }
        } else {
            if (!StringUtil.isEmpty(name) || !StringUtil.isEmpty(phone)
                    || !StringUtil.isEmpty(cardNo)) {
                mEdited = true;
            }
        }

        // With edits pending, OK finishes without saving and cancel stays; otherwise the default
        // back handling runs.
        if (mEdited) {
            new DialogRemind.Builder(ContactEditActivity.this).setTitle("提示")
                    .setMessage("还没保存呢，确定要离开么？").setCancelable(true)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }
}
