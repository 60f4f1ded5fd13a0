/*
 * Shows the user's saved postal addresses in a list, either just to manage them or to pick one and
 * return it to the caller, depending on the "action_model" extra. onCreate reads the mode and any
 * preselected address, then getAddressData starts GetAddressTask, whose result replaces
 * mAllPostalInfo and drives setShowView. Row buttons set the default, open AddressEditActivity or
 * delete, and each change goes through ModifyAddressTask with mOpType. A success reloads the whole
 * list. The adapter reads the outer list directly and shares iCheckedId and iCheckedPos with the
 * activity.
 */
package com.welnelio.passport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper.Module;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper.UI;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.eshore.network.stat.NetStat;

import java.util.HashMap;

/**
 * 常用地址列表
 */
public class AddressListActivity extends BaseActivity implements OnClickListener {

    /**
     * Screen mode read from the "action_model" extra, defaulting to ADDRESS_ACTION_VIEW_INDEX. It
     * stays -1 when onCreate finds no network. setShowView treats every value other than the view
     * index as pick mode.
     */
    private int iStartFlag = -1;
    /**
     * Adapter position of the checked row, or -1 when no position is known. It can be -1 while
     * iCheckedId is set, as when the id came from selected_data.
     */
    private int iCheckedPos = -1;
    /**
     * Id of the checked PostalInfo, or -1 for none. The select button only returns a result when
     * this is at least 1.
     */
    private int iCheckedId = -1;
    private int iIsDefaultId = -1;
    private ListView mList;
    private ViewGroup mBottom;
    private AddressListAdapter mAdapter;
    private View mBtnAdd;
    private View mBtnSelected;
    private DialogLoading mPd;
    private PostalInfo mSelectedPostalInfo;
    /**
     * Replaced as a whole by GetAddressTask on each successful load. The adapter's count, items
     * and rows all read this field, so it must not be null once the adapter exists.
     */
    private PostalInfoList mAllPostalInfo = null;
    private GetAddressTask mGetAddressTask;
    private ModifyAddressTask mModifyAddressTask;
    /**
     * Read on the background thread in ModifyAddressTask, so it must be set before execute is
     * called. Default toggles use "1".
     */
    private String mOpType = "1"; // 操作类型:1,编辑 2,删除
    private ViewFlipper viewFlipper;
    private TextView mAddressTip;

    @Override
    protected void onResume() {
        super.onResume();
        NetStat.onResumePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_module_address_list);
        initTopBar();
        initTitleText("常用地址");

        // Without a network, the inherited mHandler gets NETWORKUNAVAILABLE and all view setup and
        // loading is skipped. mList, mAdapter and the other views then stay null.
        if (!CommTools.isNetworkAvailable(this)) {
            Message msg = new Message();
            msg.what = Constant.NETWORKUNAVAILABLE;
            mHandler.sendMessage(msg);
        } else {

            iStartFlag = getIntent().getIntExtra("action_model", Constant.ADDRESS_ACTION_VIEW_INDEX);
            // Must run after iStartFlag is set, because it only seeds a selection in pick mode.
            getSelectedAddress();
            mBtnAdd = findViewById(R.id.add_layout);
            mBtnAdd.setOnClickListener(this);
            mBottom = (ViewGroup) findViewById(R.id.bottom);
            mBtnSelected = findViewById(R.id.BtnSelected);
            mBtnSelected.setOnClickListener(this);

            mList = (ListView) findViewById(android.R.id.list);
            // A long press toggles the row's expanded button bar. Returning false leaves the long
            // click unconsumed.
            mList.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                        View view, int position, long id) {
                    // holder.position is rewritten on every getView, so it names the row currently
                    // shown in this recycled view.
                    ViewHolder holder = (ViewHolder) view.getTag();
                    mAdapter.SetLongClick(holder.position);
                    mAdapter.notifyDataSetChanged();
                    return false;
                }
            });
            mList.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    mAdapter.SetClick(holder);
                }
            });
            mAddressTip = (TextView) findViewById(R.id.TvAddressTip);
            viewFlipper = (ViewFlipper) findViewById(R.id.address_list_viewFlipper);
            // An empty list exists before the first load, so size() calls work even if that load
            // fails.
            mAllPostalInfo = new PostalInfoList();
            getAddressData();
        }
    }

    /**
     * Only in pick mode: decodes the Base64 "selected_data" extra into a map and pre-checks that
     * address by id. This is the same format onClick writes when returning a result.
     */
    private void getSelectedAddress() {
        if (iStartFlag == Constant.ADDRESS_ACTION_PICK_INDEX) {
            String base = getIntent().getStringExtra("selected_data");
            mSelectedPostalInfo = (PostalInfo) CommTools.getObjectFromStringByBase64(base).get(
                    "selected_data");
            if (mSelectedPostalInfo != null) {
                iCheckedId = mSelectedPostalInfo.id;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_layout) {
            // Records an insert event for the address module before opening the editor.
            TakePointHelper.InsertPoint(AddressListActivity.this,
                    Module.ADDRESS, TakePointHelper.OPERATION.INSERT,
                    UI.ADDRESS, "");
            Intent addIntent = new Intent(this, AddressEditActivity.class);
            // Request code R.id.add_layout. onActivityResult ignores request codes and reloads on
            // any RESULT_OK.
            startActivityForResult(addIntent, R.id.add_layout);
        } else if (v.getId() == R.id.BtnSelected) {
            // Ids below 1, including the -1 "none" value, show the toast instead. The first
            // default row drawn in pick mode can set this id without a tap.
            if (iCheckedId >= 1) {
                // The launching intent is reused as the result, so its other extras go back to the
                // caller and selected_data is overwritten.
                Intent intent = getIntent();
                PostalInfo result = null;
                // Scans the current list for the checked id. If no row matches, a null PostalInfo
                // is encoded and returned.
                for (PostalInfo item : mAllPostalInfo.getList()) {
                    if (iCheckedId != -1) {
                        if (item.id == iCheckedId) {
                            result = item;
                        }
                    } else {
                        if (item.id == iIsDefaultId) {
                            result = item;
                        }
                    }
                }

                // Wrapped in a HashMap under "selected_data" and Base64-encoded, mirroring
                // getSelectedAddress.
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put("selected_data", result);
                String base = CommTools.getStringFromObjectByBase64(hm);
                intent.putExtra("selected_data", base);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "请选择常用地址", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both add (request R.id.add_layout) and row edit (request = row position) come back here.
        // Only RESULT_OK triggers a full reload.
        if (resultCode == Activity.RESULT_OK) {
            getAddressData();
        }
    }

    /**
     * Called after every load attempt, including failed ones, to match the flipper, adapter and
     * bottom bar to the list.
     */
    private void setShowView() {
        if (iStartFlag == Constant.ADDRESS_ACTION_VIEW_INDEX) {
            setActionView();
        } else {
            setActionPick();
        }
    }

    /**
     * The flipper switches between the list and the empty-list tip. Each showNext runs only when
     * the wrong child is showing, so repeated calls never flip past the right view. The adapter is
     * created on the first non-empty load and only notified afterwards.
     */
    private void setActionView() {
        if (mAllPostalInfo != null && mAllPostalInfo.size() > 0) {
            if (viewFlipper.getCurrentView() == mAddressTip) {
                viewFlipper.showNext();
            }

            if (mAdapter == null) {
                mAdapter = new AddressListAdapter(this);
                mList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else {
            if (viewFlipper.getCurrentView() == mList) {
                viewFlipper.showNext();
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // The bottom select bar is never shown in view mode.
        mBottom.setVisibility(View.GONE);
    }

    private void setActionPick() {
        // Unlike setActionView, this has no null check. It relies on onCreate having created the
        // list.
        if (mAllPostalInfo.size() > 0) {
            if (viewFlipper.getCurrentView() == mAddressTip) {
                viewFlipper.showNext();
            }
            if (mAdapter == null) {
                mAdapter = new AddressListAdapter(this);
                mList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            // The select bar appears only when there is at least one address to pick.
            mBottom.setVisibility(View.VISIBLE);
        } else {
            if (viewFlipper.getCurrentView() == mList) {
                viewFlipper.showNext();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the outer mAllPostalInfo with no copy. mLastCheck marks the row showing its select
     * layout, and mLastLongCheck marks the row whose action buttons are expanded. Both hold
     * positions, and -1 means none.
     */
    private class AddressListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public AddressListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        private int mLastLongCheck = -1;
        private int mLastCheck = -1;
        private boolean bFrist = true;
        private boolean mSelectMode = true;

        public void setSelectMode(boolean bMode) {
            mSelectMode = bMode;
        }

        @Override
        public int getCount() {
            return mAllPostalInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return mAllPostalInfo.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, not address ids.
            return position;
        }

    
        /**
         * One listener shared by the more, default, edit and delete buttons of every row. It finds
         * the row through the ViewHolder tag and dispatches on the view id. It then redraws all
         * rows, so state changed by SetLongClick or toggleDefaultBtn becomes visible.
         */
        private OnClickListener checkListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                int itemId = v.getId();
                ViewHolder holder = (ViewHolder) v.getTag();
                // Any button tap also makes this row the highlighted one.
                mLastCheck = holder.position;
                Log.d("onClick", new StringBuilder().append(holder.position)
                        .toString());
                if (itemId == R.id.more_view) {
                    SetLongClick(holder.position);
                } else if (itemId == R.id.btnDefault) {
                    TakePointHelper.InsertPoint(AddressListActivity.this,
                            Module.ADDRESS, TakePointHelper.OPERATION.SET_DEFAULT,
                            UI.ADDRESS, "");
                    toggleDefaultBtn(holder.position);
                } else if (itemId == R.id.ImgEdit) {
                    TakePointHelper.InsertPoint(AddressListActivity.this,
                            Module.ADDRESS, TakePointHelper.OPERATION.UPDATE,
                            UI.ADDRESS, "");
                    Intent addIntent = new Intent(AddressListActivity.this,
                            AddressEditActivity.class);
                    PostalInfo item = mAllPostalInfo.getItem(holder.position);
                    addIntent.putExtra("PostalInfo", item);
                    // The row position is the request code. Because onActivityResult reloads on
                    // any RESULT_OK, the saved edit appears after reload.
                    startActivityForResult(addIntent, holder.position);
                } else if (itemId == R.id.ImgDelete) {
                    TakePointHelper.InsertPoint(AddressListActivity.this,
                            Module.ADDRESS, TakePointHelper.OPERATION.DELETE,
                            UI.ADDRESS, "");
                    // The position is copied into a final local so the dialog callback can read it
                    // after the user confirms.
                    final int iDeleteItem = holder.position;
                    new DialogRemind.Builder(AddressListActivity.this)
                            .setTitle("请选择操作")
                            .setMessage("确定删除此项常用地址信息")
                            .setCancelable(true)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            if (!CommTools
                                                    .isNetworkAvailable(AddressListActivity.this)) {
                                                Message msg = new Message();
                                                msg.what = Constant.NETWORKUNAVAILABLE;
                                                mHandler.sendMessage(msg);
                                            } else {
                                                // 删除
                                                mOpType = "2";
                                                // cancel(true) on the previous task stops its
                                                // onPostExecute, so only the latest change reports a
                                                // result.
                                                if (mModifyAddressTask != null) {
                                                    mModifyAddressTask
                                                            .cancel(true);
                                                }
                                                mModifyAddressTask = new ModifyAddressTask();
                                                mModifyAddressTask
                                                        .execute(mAllPostalInfo
                                                                .getItem(iDeleteItem));
                                            }

                                        }
                                    }).setNegativeButton("取消", null).show();
                }
                notifyDataSetChanged();
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Negative positions are rejected before reading the list.
            if (position < 0)
                throw new AssertionError("tried to get a view out of range");

            // Rows are read straight from mAllPostalInfo, which GetAddressTask replaces on the
            // UI thread in onPostExecute, just before notifyDataSetChanged runs.
            final PostalInfo item = mAllPostalInfo
                    .getItem(position);
            ViewHolder holder;
            // Inflates once per recycled view and caches child views in a ViewHolder. The same
            // holder is tagged on the row and on each clickable child, so both listeners can
            // recover the row position.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.comm_module_address_list_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.TvName);
                holder.phone = (TextView) convertView
                        .findViewById(R.id.TvPhone);
                holder.address = (TextView) convertView
                        .findViewById(R.id.TvAddress);
                holder.ImgCheck = (ImageView) convertView
                        .findViewById(R.id.check_icon);
                holder.ImgEdit = (ImageView) convertView
                        .findViewById(R.id.ImgEdit);
                holder.ImgDefault = (ImageView) convertView
                        .findViewById(R.id.btnDefault);
                holder.ImgDelete = (ImageView) convertView
                        .findViewById(R.id.ImgDelete);

                holder.select = convertView.findViewById(R.id.select_layout);
                holder.moreView = convertView.findViewById(R.id.more_view);
                holder.moreBtns = convertView.findViewById(R.id.more_btns);
                holder.infoLayout = convertView
                        .findViewById(R.id.contact_lay_add);

                holder.moreView.setTag(holder);
                holder.moreView.setOnClickListener(checkListener);
                holder.ImgDefault.setTag(holder);
                holder.ImgDefault.setOnClickListener(checkListener);
                holder.ImgEdit.setTag(holder);
                holder.ImgEdit.setOnClickListener(checkListener);
                holder.ImgDelete.setTag(holder);
                holder.ImgDelete.setOnClickListener(checkListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Updated on every bind because a recycled view moves between positions, and listeners
            // read it at click time.
            holder.position = position;
            holder.name.setText(item.postalname);
            holder.phone.setText(item.postalphone);
            holder.address.setText(item.postaladdr);

            // With select mode off, the check icon is hidden. It stays visible in the default
            // mode.
            if (!mSelectMode) {
                holder.ImgCheck.setVisibility(View.GONE);
            }
            // Only the flag value "1" counts as default. Null, empty or any other value shows the
            // plain icon.
            if (item.postalisDefault != null
                    && !item.postalisDefault.equals("")
                    && item.postalisDefault.equals("1")) {
                holder.ImgDefault
                        .setBackgroundResource(R.drawable.comm_module_icon_1_hl);
            } else {
                holder.ImgDefault
                        .setBackgroundResource(R.drawable.comm_module_icon_1);
            }

            // INVISIBLE rather than GONE keeps the row height the same whether or not it is
            // highlighted.
            if (mLastCheck == position) {
                holder.select.setVisibility(View.VISIBLE);
            } else {
                holder.select.setVisibility(View.INVISIBLE);
            }

            // The expanded row swaps the more_view trigger for its action buttons, so at most one
            // row shows them.
            if (mLastLongCheck == position) {
                holder.moreView.setVisibility(View.GONE);
                holder.moreBtns.setVisibility(View.VISIBLE);
            } else {
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreBtns.setVisibility(View.GONE);
            }

            // In pick mode the check icon follows iCheckedId. For example, with selected_data id
            // 12, only the row whose item.id is 12 gets comm_module_check_hl.
            if (iStartFlag == Constant.ADDRESS_ACTION_PICK_INDEX) {
                if (iCheckedId != -1) {
                    if (iCheckedId == item.id) {
                        holder.ImgCheck
                                .setBackgroundResource(R.drawable.comm_module_check_hl);
                    } else {
                        holder.ImgCheck
                                .setBackgroundResource(R.drawable.comm_module_check);
                    }
                } else {
                    // nothing checked yet: the default address becomes the checked one
                    if (item.postalisDefault != null
                            && !item.postalisDefault.equals("")
                            && item.postalisDefault.equals("1")) {
                        holder.ImgCheck
                                .setBackgroundResource(R.drawable.comm_module_check_hl);
                        // Binding has a side effect: drawing the default row records it as
                        // checked. So the select button works without a tap, but only once that
                        // row has been drawn.
                        iCheckedPos = position;
                        iCheckedId = item.id;
                    } else {
                        holder.ImgCheck
                                .setBackgroundResource(R.drawable.comm_module_check);
                    }
                }
            } else {
                // In view mode the check icon is always hidden, whatever mSelectMode says.
                holder.ImgCheck.setVisibility(View.GONE);
            }

            return convertView;
        }
        /**
         * Toggles the expanded bar: long-pressing row 3 while 3 is expanded collapses it (-1), and
         * long-pressing row 5 expands 5. The row is always highlighted. Callers must call
         * notifyDataSetChanged to show the change.
         */
        public void SetLongClick(int position) {
            if (mLastLongCheck != position) {
                mLastLongCheck = position;
            } else {
                mLastLongCheck = -1;
            }
            mLastCheck = position;
        }

        /**
         * Highlights the tapped row, updates the check state, then redraws every row so the other
         * check icons are reset from iCheckedId in getView.
         */
        public void SetClick(ViewHolder holder) {
            mLastCheck = holder.position;
            toggleRadio(holder.ImgCheck, holder.position);
            notifyDataSetChanged();
        }

        /**
         * Flips the flag on the list item itself ("1" becomes "0", anything else becomes "1"),
         * then sends the whole item as an edit (mOpType "1"). A successful reply triggers a full
         * reload.
         */
        private void toggleDefaultBtn(final int pos) {
            PostalInfo item = mAllPostalInfo.getItem(pos);
            if (item.postalisDefault != null
                    && !item.postalisDefault.equals("")
                    && item.postalisDefault.equals("1")) {
                item.postalisDefault = "0";
            } else {
                item.postalisDefault = "1";
            }
            mOpType = "1";
            if (mModifyAddressTask != null) {
                mModifyAddressTask.cancel(true);
            }
            mModifyAddressTask = new ModifyAddressTask();
            mModifyAddressTask.execute(item);
        }

        /**
         * There are three cases. A different id checks this row and records it. Tapping the
         * checked row again when its position is known unchecks it, resetting both fields to -1.
         * When the id matches but no position is recorded, as when it was seeded from
         * selected_data, the row stays checked and gains its position.
         */
        private void toggleRadio(View v, int pos) {
            PostalInfo item = mAllPostalInfo.getItem(pos);
            if (iCheckedId != item.id) {
                if (iCheckedPos != -1 && iCheckedPos != pos) {
                    Button prevRadio = (Button) findViewById(iCheckedPos);
                    if (prevRadio != null) {
                        prevRadio
                                .setBackgroundResource(R.drawable.comm_module_check);
                    }
                }
                v.setBackgroundResource(R.drawable.comm_module_check_hl);
                iCheckedId = item.id;
                iCheckedPos = pos;
            } else {
                if (iCheckedId != -1 && iCheckedPos != -1) {
                    v.setBackgroundResource(R.drawable.comm_module_check);
                    iCheckedPos = -1;
                    iCheckedId = -1;
                } else {
                    v.setBackgroundResource(R.drawable.comm_module_check_hl);
                    iCheckedId = item.id;
                    iCheckedPos = pos;
                }
            }
        }
       

    }

    // 取常用地址数据
    private void getAddressData() {
        // Cancelling the earlier load keeps its onPostExecute from running, so only the newest
        // result replaces the list.
        if (mGetAddressTask != null) {
            mGetAddressTask.cancel(true);
        }
        mGetAddressTask = new GetAddressTask();
        mGetAddressTask.execute();
    }

    /**
     * Fetches the list off the UI thread into mLoaded and swaps it into mAllPostalInfo only in
     * onPostExecute, which runs on the UI thread.
     */
    private class GetAddressTask extends AsyncTask<Void, Void, Void> {

        private PostalInfoList mLoaded = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any exception while showing the dialog is swallowed, and the load continues without
            // it. mPd is shared with ModifyAddressTask and holds the last dialog created.
            try {
                mPd = DialogLoading.show(AddressListActivity.this, "请稍后", "数据处理中...");
                mPd.setCancelable(true);
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            PostalInfoList pl = null;
            try {
                // A thrown exception leaves pl null, which onPostExecute treats as a failed load.
                pl = LoginAccessor.newGetAddress(AddressListActivity.this, "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLoaded = pl;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On a failed load the previous list is kept, but setShowView still runs and the
            // dialog is still dismissed. On success the old list is cleared before it is replaced.
            if (mLoaded != null) {
                mAllPostalInfo.clear();
                mAllPostalInfo = mLoaded;
            }
            setShowView();
            if (mPd != null) {
                mPd.dismiss();
            }
        }
    }

    /**
     * Sends one PostalInfo with the current mOpType. A result code of "0" means success and
     * triggers a reload. Otherwise the server's description, or a generic retry toast, is shown.
     */
    private class ModifyAddressTask extends AsyncTask<PostalInfo, Void, AddResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mPd = DialogLoading.show(AddressListActivity.this, "请稍后", "数据处理中...");
                mPd.setCancelable(true);
            } catch (Exception e) {
            }
        }

        @Override
        protected AddResult doInBackground(PostalInfo... params) {
            // Only the first argument is used, and callers pass exactly one item.
            PostalInfo info = params[0];
            AddResult result = null;
            try {
                result = LoginAccessor.newAddAddress(AddressListActivity.this,
                        info, mOpType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(AddResult result) {
            super.onPostExecute(result);
            // The isShowing check skips dismissing a dialog the user already cancelled.
            if (mPd != null && mPd.isShowing()) {
                mPd.dismiss();
            }
            // A null result means the request threw or returned nothing.
            if (result == null) {
                Toast.makeText(AddressListActivity.this, "请稍后再试",
                        Toast.LENGTH_SHORT).show();
            } else {
                if (result.result != null && result.result.equals("0")) {
                    String message;
                    // Reference comparison matches here because mOpType is only ever assigned the
                    // literals "1" and "2", which Java interns.
                    if (mOpType == "1") {
                        message = "编辑常用地址成功";
                    } else {
                        message = "删除常用地址成功";
                    }
                    Toast.makeText(AddressListActivity.this, message,
                            Toast.LENGTH_SHORT).show();
                    // The list is reloaded from the server, not patched locally, so the rows,
                    // default flags and deletions match the server.
                    getAddressData();
                } else {
                    if (result.description != null
                            && !result.description.equals("")) {
                        try {
                            // Any exception while showing the description dialog is swallowed, so
                            // the message is simply not shown.
                            new DialogRemind.Builder(AddressListActivity.this)
                                    .setTitle("提示")
                                    .setMessage(result.description)
                                    .setCancelable(true)
                                    .setPositiveButton("确定", null).show();
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(AddressListActivity.this, "请稍后再试",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page-statistics span opened by NetStat.onResumePage.
        NetStat.onPausePage("常用地址列表页面");
        // Cancelling unfinished tasks means their onCancelled runs instead of onPostExecute, which
        // would otherwise touch views of a destroyed activity.
        if (mGetAddressTask != null
                && mGetAddressTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetAddressTask.cancel(true);
        }
        if (mModifyAddressTask != null
                && mModifyAddressTask.getStatus() != AsyncTask.Status.FINISHED) {
            mModifyAddressTask.cancel(true);
        }
    }

 

    /**
     * One holder per inflated row view, tagged on the row and on its four buttons. position is
     * rewritten on every bind and names the row currently shown.
     */
    class ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        ImageView ImgCheck;
        ImageView ImgEdit;
        ImageView ImgDefault;
        ImageView ImgDelete;

        View select;
        View infoLayout;
        View moreView;
        View moreBtns;

        int position;

        private ViewHolder() {
        }
    }

}
