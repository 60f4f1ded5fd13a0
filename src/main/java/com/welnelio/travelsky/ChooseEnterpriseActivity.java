/*
 * Lets the user pick employees of the caller's enterprise group, as one contact or as several
 * passengers, from a list of departments that expands into paged employee rows, and returns the
 * choice to the starting activity. onCreate reads the intent extras and starts GetDepartmentsTask,
 * whose result fills parentList and creates the adapter. Expanding an unloaded group or tapping a
 * "more" row starts QueryEmployeesTask, and updateListData appends the loaded page to allchildMap.
 * These steps share mGroupIndex, which must be set before a query task starts because the task
 * reads it both when it begins and when it finishes. Row taps toggle entries in mSelectedEmployee,
 * and the confirm button or a pick from ContactListActivity ends the screen with RESULT_OK.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.EnterpriseAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.Department;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EmployeeList;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseEnterpriseActivity extends BaseActivity implements
        android.view.View.OnClickListener {
    /**
     * Pick mode from the "action_model" extra; it decides radio versus checkbox rows, the title
     * texts and whether confirming with no employee is allowed.
     */
    private int iStartFlag = -1;
    /**
     * Index of the department group that the current or most recent employee query belongs to;
     * QueryEmployeesTask and updateListData read it instead of receiving the group as an argument.
     */
    private int mGroupIndex = -1;
    private ExpandableAdapter mExpandableAdapter;

    /**
     * Caller's own employee record; its enterpriseGroupId scopes both server queries and its group
     * name fills the header, so onCreate depends on this extra being present.
     */
    private Employee mEmployee;
    /**
     * Contacts chosen in ContactListActivity; getExtraData replaces this initial list with the
     * intent extra, which may be null.
     */
    private ContactList mPassengerData = new ContactList();

    private ExpandableListView mExpandlistview;
    /**
     * One map per department group, keyed "Department", "id", "name" and "percent", kept in the
     * order the server returned them, so a list index equals the group position.
     */
    private ArrayList<HashMap<String, Object>> parentList;
    /**
     * Employee rows per group position; a missing key means the group was never loaded, which is
     * what makes onGroupClick fire a query.
     */
    private HashMap<Integer, ArrayList<HashMap<String, Object>>> allchildMap;

    private GetDepartmentsTask mGetDepartmentsTask;
    private QueryEmployeesTask mQueryEmployeesTask;
    private DialogLoading mPd;

    private View mAddPassenger;

    /**
     * Radio button currently drawn as on in single-pick mode, so a new choice can switch the old
     * one off without redrawing the list.
     */
    private View mPrevRadio = null;
    /**
     * Last page fetched per group position; its page number drives the next request and
     * hasAllEmployee.
     */
    private HashMap<Integer, Page<Employee>> mPageList = null;

    /**
     * Employees chosen so far, seeded from the "selected_data" extra so a reopened screen shows
     * earlier choices checked.
     */
    private EmployeeList mSelectedEmployee;

    /**
     * Cached child-row views; groupPosition and employee let the "more" link know which group to
     * extend and which organization id to query.
     */
    private class ViewHolder {
        ViewGroup viewDetail;
        Button box;
        Button radio;
        TextView name;
        TextView phone;
        TextView cardtype;
        TextView cardNo;
        TextView tvMore;
        int groupPosition;
        Employee employee;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.choose_enterprise);

        // Must run before the title and header code below, which read iStartFlag and mEmployee.
        getExtraData();
        initTopBar();

        // Created before the department task starts, since its onPostExecute adds to parentList.
        parentList = new ArrayList<HashMap<String, Object>>();
        allchildMap = new HashMap<Integer, ArrayList<HashMap<String, Object>>>();
        mPageList = new HashMap<Integer, Page<Employee>>();

        // The add button opens ContactListActivity; see onClick and onActivityResult.
        View addBtn = this.findViewById(R.id.add);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);

        if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
            initTitleText("选择乘机人");

            TextView mAddPasserTv = (TextView) findViewById(R.id.add_text);
            mAddPasserTv.setText("添加其他乘机人");

        } else if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
            initTitleText("选择联系人");

            TextView mAddPasserTv = (TextView) findViewById(R.id.add_text);
            mAddPasserTv.setText("添加其他联系人");
        }

        TextView mTvEnterprise = (TextView) findViewById(R.id.TvEnterprise);
        mTvEnterprise.setText(mEmployee.enterpriseGroupName);

        mGetDepartmentsTask = new GetDepartmentsTask();
        mGetDepartmentsTask.execute();

        mExpandlistview = (ExpandableListView) findViewById(R.id.ExpandListView);
        mExpandlistview
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                            View v, int groupPosition, long id) {
                        // Only a group without loaded children starts a query; later pages come
                        // from the "more" link, so collapsing and reopening a group does not
                        // refetch.
                        if (allchildMap.get(groupPosition) == null) {
                            // 展开列表是空的，加载员工信息
                            mGroupIndex = groupPosition;
                            HashMap<String, Object> mDep = parentList
                                    .get(groupPosition);
                            Department department = (Department) mDep
                                    .get("Department");
                            // A query still running for another group is cancelled, so that its
                            // result is not filed under the mGroupIndex just changed.
                            if (mQueryEmployeesTask != null) {
                                mQueryEmployeesTask.cancel(true);
                            }
                            mQueryEmployeesTask = new QueryEmployeesTask();
                            mQueryEmployeesTask
                                    .execute(department.id);

                        }
                        // Returning false lets the list expand the group itself; rows appear once
                        // updateListData notifies the adapter.
                        return false;
                    }
                });

        Button btnConfirm = (Button) findViewById(R.id.BtnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save the data to the parent activity
                if (mSelectedEmployee == null
                        || mSelectedEmployee.size() == 0) {
                    if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
                        if (mPassengerData == null || mPassengerData.size() == 0) {
                            Toast.makeText(ChooseEnterpriseActivity.this,
                                    "请选择乘机人", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
                        Toast.makeText(ChooseEnterpriseActivity.this,
                                "请选择联系人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The starting intent is reused as the result, so its original extras travel back
                // alongside the updated selection.
                Intent intent = getIntent();
                intent.putExtra("selected_data", mSelectedEmployee);
                // Contacts are only put when there are some; otherwise the extra stays as the
                // starting intent carried it.
                if (mPassengerData != null && mPassengerData.size() > 0) {
                    intent.putExtra("ContactListData", mPassengerData);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Retrieve the extra data attached in the starting intent
     * (action_model 1602: choose passengers, 1601: choose a contact)
     */
    private void getExtraData() {
        mEmployee = (Employee) getIntent()
                .getSerializableExtra("enterprise_employee");
        // Without the extra, the screen runs in multi-pick (passenger) mode.
        iStartFlag = getIntent().getIntExtra("action_model",
                Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
        // Either extra may be absent, leaving the field null; the selection helpers create an
        // EmployeeList on first use.
        mSelectedEmployee = (EmployeeList) getIntent().getSerializableExtra(
                "selected_data");
        mPassengerData = (ContactList) getIntent().getSerializableExtra(
                "ContactListData");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unfinished tasks are cancelled so their onPostExecute does not show dialogs or touch
        // views of a destroyed activity.
        if (mGetDepartmentsTask != null
                && mGetDepartmentsTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGetDepartmentsTask.cancel(true);
        }
        if (mQueryEmployeesTask != null
                && mQueryEmployeesTask.getStatus() != AsyncTask.Status.FINISHED) {
            mQueryEmployeesTask.cancel(true);
        }
    }

    /**
     * Loads the department list for the caller's enterprise group and turns it into the group rows
     * of the list.
     */
    private class GetDepartmentsTask extends
            AsyncTask<Void, Void, List<Department>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog failures are swallowed so the load still proceeds.
            try {
                mPd = DialogLoading
                        .show(ChooseEnterpriseActivity.this, "请稍后", "数据加载中...",
                                DialogLoading.TYPE_ENTERPRISE);
                mPd.setCancelable(true);
            } catch (Exception e) {

            }
        }

        @Override
        protected List<Department> doInBackground(Void... params) {
            // Runs off the main thread; returns the departments for mEmployee.enterpriseGroupId,
            // and a null or empty result is treated as failure by onPostExecute.
            return EnterpriseAccessor.getDepartments(
                    ChooseEnterpriseActivity.this, mEmployee.enterpriseGroupId);
        }

        @Override
        protected void onPostExecute(List<Department> result) {
            super.onPostExecute(result);
            if (mPd != null && mPd.isShowing()) {
                mPd.dismiss();
            }
            // With no departments there is nothing to choose, so confirming the notice closes the
            // screen.
            if (result == null || result.size() == 0) {
                new DialogRemind.Builder(ChooseEnterpriseActivity.this)
                        .setTitle("提示").setMessage("请稍后再试！").setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                finish();
                            }
                        }).show();
                return;
            }
            for (int i = 0; i < result.size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                final Department item = result.get(i);
                map.put("Department", item);
                map.put("id", item.id);
                map.put("name", item.organizationName);
                // Empty until the group's first page arrives; updateListData then sets a count
                // suffix.
                map.put("percent", "");
                parentList.add(map);
            }

            // The adapter is created only once departments exist, so no group view is built before
            // parentList is filled.
            mExpandableAdapter = new ExpandableAdapter(
                    ChooseEnterpriseActivity.this);
            mExpandlistview.setAdapter(mExpandableAdapter);
        }
    }

    /**
     * Fetches the next page of employees of one department for the group in mGroupIndex and hands
     * it to updateListData.
     */
    private class QueryEmployeesTask extends AsyncTask<Long, Void, Void> {
        /**
         * Page size sent to the server; each "more" tap adds at most this many rows.
         */
        private final int iPageSize = 30;
        private int iCurrentPageNum = -1;
        private Page<Employee> mPage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mPd = DialogLoading
                        .show(ChooseEnterpriseActivity.this, "请稍后", "数据加载中...",
                                DialogLoading.TYPE_ENTERPRISE);
                mPd.setCancelable(true);

                // The next page number follows the last stored page of the group: none stored
                // gives 1, a stored page 2 gives 3.
                mPage = mPageList.get(mGroupIndex);
                if (mPage == null) {
                    iCurrentPageNum = 1;
                } else {
                    iCurrentPageNum = Integer.valueOf(mPage.getPageNum()) + 1;
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected Void doInBackground(Long... params) {
            // params[0] is the department id; mPage is replaced by the fetched page, or by null.
            mPage = EnterpriseAccessor.queryEmployees(
                    ChooseEnterpriseActivity.this,
                    mEmployee.enterpriseGroupId, params[0], iPageSize,
                    iCurrentPageNum);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mPd != null && mPd.isShowing()) {
                mPd.dismiss();
            }
            // An empty or failed page only shows a notice; the stored page and rows stay as they
            // were, so the next request asks for the same page again.
            if (mPage == null || mPage.getResult().size() <= 0) {
                new DialogRemind.Builder(ChooseEnterpriseActivity.this)
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMessage("请稍后再试")
                        .setPositiveButton("确定",
                                null).show();
                return;
            }

            // mGroupIndex is read at completion; a newer query started meanwhile cancels this task
            // before it gets here.
            mPageList.put(mGroupIndex, mPage);
            updateListData();
        }
    }

    /**
     * Appends the stored page of group mGroupIndex to that group's rows, updates the group's count
     * label and refreshes the list.
     */
    private void updateListData() {
        ArrayList<HashMap<String, Object>> childlist = allchildMap
                .get(mGroupIndex);
        // The first page of a group starts a new list; later pages are added after the rows
        // already shown.
        if (childlist == null) {
            childlist = new ArrayList<HashMap<String, Object>>();
        }
        Page<Employee> mPage = mPageList.get(mGroupIndex);
        for (int j = 0; j < mPage.getResult().size(); j++) {
            Employee item = mPage.getResult().get(j);
            HashMap<String, Object> childmap = new HashMap<String, Object>();
            childmap.put("employee", item);
            childmap.put("id", item.id);
            childmap.put("name", item.empName);
            childmap.put("phone", item.mobilePhone);
            childmap.put("type", item.ceritifyType);
            // Certificate type "0" has its number passed through Tools.transferCardNum before
            // display; other types show the raw code.
            if ("0".equals(item.ceritifyType)) {
                childmap.put("code", Tools.transferCardNum(item.certifyCode));
            } else {
                childmap.put("code", item.certifyCode);
            }

            childlist.add(childmap);
        }
        allchildMap.put(mGroupIndex, childlist);
        HashMap<String, Object> parentMap = parentList.get(mGroupIndex);
        // The label shows loaded rows against the server's total, e.g. 30 rows of 75 gives "
        // [30/75]".
        parentMap.put("percent",
                " [" + childlist.size() + "/" + mPage.getResultCount() + "]");
        parentList.set(mGroupIndex, parentMap);

        // Redraws groups and children, including the "more" link on the new last row.
        mExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Maps parentList to group rows and allchildMap to employee rows, and routes row, box, radio
     * and "more" clicks through one listener.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater mlayoutInflater;

        ExpandableAdapter(Context context) {
            mlayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Shared by every child row; the view id tells which control was hit, and the tag carries
         * the employee, or the ViewHolder for "more".
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.box:
                    Employee employee = (Employee) v.getTag();
                    toggleCheckBox(v, employee);
                    break;
                case R.id.radio:
                    Employee employees = (Employee) v.getTag();
                    toggleRadioButton(v, employees);
                    break;
                // "More" loads the next page of the holder's group, querying by the organization
                // id of the employee shown in that last row.
                case R.id.TvMore:
                    ViewHolder holder = (ViewHolder) v.getTag();
                    mGroupIndex = holder.groupPosition;
                    if (mQueryEmployeesTask != null) {
                        mQueryEmployeesTask.cancel(true);
                    }
                    mQueryEmployeesTask = new QueryEmployeesTask();
                    mQueryEmployeesTask
                            .execute(holder.employee.enterpriseOrganizationId);
                    break;
                // A tap on the row body toggles the radio or box found inside the tapped view,
                // depending on the pick mode.
                default:
                    Employee employeesTemp = (Employee) v.getTag();
                    if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
                        Button Radio = (Button) v.findViewById(R.id.radio);
                        toggleRadioButton(Radio, employeesTemp);
                    } else if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
                        Button box = (Button) v.findViewById(R.id.box);
                        toggleCheckBox(box, employeesTemp);
                    }
                    break;
                }
            }
        };

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return allchildMap.get(groupPosition).get(childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Unloaded groups report no children, so they expand empty until their query returns.
            return (allchildMap.get(groupPosition) != null) ? allchildMap.get(
                    groupPosition).size() : 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions; with hasStableIds returning true the list treats rows at the same
            // position as the same item.
            return childPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return parentList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mlayoutInflater.inflate(
                        R.layout.choose_enterprise_parent_item, null);
            }

            TextView textParent = (TextView) convertView
                    .findViewById(R.id.TvTitle);
            // Group title is the department name followed by the count suffix, which is blank
            // before the first page.
            String name = parentList.get(groupPosition).get("name").toString()
                    + parentList.get(groupPosition).get("percent").toString();
            textParent.setText(name);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views keep their ViewHolder in the tag; only new views are inflated and
            // looked up.
            if (convertView == null) {
                convertView = mlayoutInflater.inflate(
                        R.layout.choose_enterprise_child_item, null);
                holder = new ViewHolder();
                holder.viewDetail = (ViewGroup) convertView
                        .findViewById(R.id.LayoutDetail);
                holder.box = (Button) convertView.findViewById(R.id.box);
                holder.radio = (Button) convertView.findViewById(R.id.radio);
                holder.name = (TextView) convertView.findViewById(R.id.TvName);
                holder.phone = (TextView) convertView.findViewById(R.id.TvPhone);
                holder.cardtype = (TextView) convertView
                        .findViewById(R.id.TvCardType);
                holder.cardNo = (TextView) convertView
                        .findViewById(R.id.TvCardNo);
                holder.tvMore = (TextView) convertView.findViewById(R.id.TvMore);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HashMap<String, Object> childMap = allchildMap.get(groupPosition)
                    .get(childPosition);

            Employee employees = (Employee) childMap.get("employee");
            // checkIndex is the position in mSelectedEmployee, or -1, and decides the on or off
            // drawable below.
            int checkIndex = isChecked(employees.enterpriseOrganizationId,
                    employees.id);

            // Holder fields are rewritten on every bind because a recycled view may have shown
            // another group or employee.
            holder.groupPosition = groupPosition;
            holder.employee = employees;
            holder.name.setText(childMap.get("name").toString());
            holder.phone.setText(childMap.get("phone").toString());
            holder.cardtype.setText(FlyUtil.getEmployeeCardName(childMap.get(
                    "type").toString()));
            holder.cardNo.setText(childMap.get("code").toString());

            // The "more" link appears only on the last loaded row of a group with pages left, e.g.
            // when 2 of 3 pages are loaded.
            if (isLastChild == true && !hasAllEmployee(groupPosition)) {
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setTag(holder);
                holder.tvMore.setOnClickListener(clickListener);
            } else {
                holder.tvMore.setVisibility(View.GONE);
            }

            holder.viewDetail.setOnClickListener(clickListener);
            holder.viewDetail.setTag(employees);

            // Single-pick shows radios and multi-pick shows checkboxes; the other control is
            // hidden.
            if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
                holder.radio.setVisibility(View.VISIBLE);
                holder.box.setVisibility(View.GONE);

                holder.radio.setOnClickListener(clickListener);
                holder.radio.setTag(employees);
                if (checkIndex > -1) {
                    holder.radio
                            .setBackgroundResource(R.drawable.comm_module_btn_radio_on);
                    // The selected radio is remembered so the next pick can switch it off.
                    mPrevRadio = holder.radio;
                } else {
                    holder.radio
                            .setBackgroundResource(R.drawable.comm_module_btn_radio_off);
                }
            } else if (iStartFlag == Constant.CONTACT_ACTION_MULTI_PICK_INDEX) {
                holder.radio.setVisibility(View.GONE);
                holder.box.setVisibility(View.VISIBLE);
                holder.box.setOnClickListener(clickListener);
                holder.box.setTag(employees);
                if (checkIndex > -1) {
                    holder.box
                            .setBackgroundResource(R.drawable.comm_module_btn_check_on);
                } else {
                    holder.box
                            .setBackgroundResource(R.drawable.comm_module_btn_check_off);
                }
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * True when nothing has been loaded for the group or its last page number has reached the
     * total page count, e.g. page 3 of 3; page 2 of 3 returns false.
     */
    private boolean hasAllEmployee(int groupPosition) {
        Page<Employee> mPage = mPageList.get(groupPosition);
        if (mPage == null
                || Integer.valueOf(mPage.getTotalPageCount()) <= Integer
                        .valueOf(mPage.getPageNum())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single-pick toggle: tapping the chosen employee clears the selection; tapping another makes
     * it the only entry and switches the previous radio off.
     */
    private void toggleRadioButton(View radio, Employee item) {
        int check = isChecked(item.enterpriseOrganizationId, item.id);
        // check > -1 means mSelectedEmployee already holds the employee, so it is non-null here.
        if (check > -1) {
            radio.setBackgroundResource(R.drawable.comm_module_btn_radio_off);
            mPrevRadio = null;
            mSelectedEmployee.clear();
        } else {
            if (mPrevRadio != null) {
                mPrevRadio
                        .setBackgroundResource(R.drawable.comm_module_btn_radio_off);
            }
            radio.setBackgroundResource(R.drawable.comm_module_btn_radio_on);
            mPrevRadio = radio;
            if (mSelectedEmployee == null) {
                mSelectedEmployee = new EmployeeList();
            }
            mSelectedEmployee.clear();
            mSelectedEmployee.addItem(item);
        }
    }

    /**
     * Multi-pick toggle: removes the employee at its found index, or appends it, creating the list
     * on first use.
     */
    private void toggleCheckBox(View v, Employee item) {
        int index = isChecked(item.enterpriseOrganizationId, item.id);
        if (index > -1) {
            v.setBackgroundResource(R.drawable.comm_module_btn_check_off);
            mSelectedEmployee.remove(index);
        } else {
            v.setBackgroundResource(R.drawable.comm_module_btn_check_on);
            if (mSelectedEmployee == null) {
                mSelectedEmployee = new EmployeeList();
            }
            mSelectedEmployee.addItem(item);
        }
    }

    // Check if it's already in the selected list
    private int isChecked(Long groupId, Long childId) {
        // Returns the index of the first selected employee whose id equals childId, or -1 when the
        // list is null, empty or has no match; entries with a null id never match.
        if (mSelectedEmployee == null || mSelectedEmployee.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < mSelectedEmployee.size(); i++) {
            Employee item = mSelectedEmployee.getItem(i);
            if (item.id != null && item.id.compareTo(childId) == 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here.
        switch (v.getId()) {
        case R.id.add:
            Intent intentPassenger = new Intent(ChooseEnterpriseActivity.this,
                    ContactListActivity.class);
            intentPassenger.putExtra("action_model", iStartFlag);
            if (mPassengerData != null && mPassengerData.size() > 0) {
                // The current contacts are sent as a Base64 string of a serialized map, the form
                // ContactListActivity is given under "selected_data".
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put("selected_data", mPassengerData);
                String base = CommTools.getStringFromObjectByBase64(hm);
                intentPassenger.putExtra("selected_data", base);
            }
            // The view id serves as the request code, which onActivityResult matches against
            // R.id.add.
            startActivityForResult(intentPassenger, v.getId());
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed returns change nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
            case R.id.add:
                // In single-pick mode a contact from the other screen becomes the only selected
                // employee and the screen returns at once, skipping the confirm button.
                if (iStartFlag == Constant.CONTACT_ACTION_SINGLE_PICK_INDEX) {
                    String baseStr = intent.getStringExtra("selected_data");
                    mPassengerData = (ContactList) CommTools.getObjectFromStringByBase64(
                            baseStr).get("selected_data");
                    if (mPassengerData != null && mPassengerData.size() > 0) {
                        // The first contact is copied field by field into a new Employee, with its
                        // card type converted by Tools.transferCardType.
                        Employee employee = new Employee();
                        employee.empName = mPassengerData.getFirstItem().name;
                        employee.ceritifyType = Tools.transferCardType(mPassengerData
                                .getFirstItem().cardType);
                        employee.certifyCode = mPassengerData.getFirstItem().cardNo;
                        employee.gender = mPassengerData.getFirstItem().sex;
                        employee.type = mPassengerData.getFirstItem().contactType;
                        employee.brithday = mPassengerData.getFirstItem().brithday;
                        employee.mobilePhone = mPassengerData.getFirstItem().phone;
                        if (mSelectedEmployee == null) {
                            mSelectedEmployee = new EmployeeList();
                        }
                        mSelectedEmployee.clear();
                        mSelectedEmployee.addItem(employee);

                        Intent myIntent = getIntent();
                        myIntent.putExtra("selected_data", mSelectedEmployee);
                        setResult(RESULT_OK, myIntent);
                        finish();
                    }
                } else {
                    // In multi-pick mode the decoded list replaces mPassengerData, ready to be
                    // returned by the confirm button or sent again on the next add.
                    if (mPassengerData == null) {
                        mPassengerData = new ContactList();
                    } else {
                        mPassengerData.clear();
                    }
                    String baseStr = intent.getStringExtra("selected_data");
                    mPassengerData = (ContactList) CommTools.getObjectFromStringByBase64(
                            baseStr).get("selected_data");
                }

                break;
            }
        }
    }
}
