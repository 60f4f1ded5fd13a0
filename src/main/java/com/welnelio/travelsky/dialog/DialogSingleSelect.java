/*
 * Shows a titled list of strings in a fixed-size dialog and reports taps through OnClickCallBack.
 * It can optionally mark entries equal to a current value with a selected icon. The constructors
 * only store title, data, callback and selection mode. onCreate sets the layout, initViews binds
 * the title, the list click and the cancel button, and loadData attaches an adapter that reads the
 * same data array. The callback receives the tapped string, the dialog and the index. Only the
 * cancel button, the back key or a touch outside closes the dialog by itself, so the callback
 * decides whether a pick closes it.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.comm.Log;

/**
 * 单选对话框类，以列表展示可选项。
 */
public class DialogSingleSelect extends Dialog {

    private Context mContext;

    private ListView mListView;
    private TextView mTitle;

    private String[] data;

    /**
     * Controls whether each row shows the selected or unselected icon; when false, the icon is
     * INVISIBLE, which keeps its space in the row.
     */
    private boolean isShowSelectedImg = true;

    /**
     * Compared with equals against every row, so each entry equal to it is marked, duplicates
     * included.
     */
    private String mCurrentSelected;

    private View mBtnCancel;

    private String title;

    private LayoutInflater mInflater;

    /**
     * Form without a selection: no current value is stored and the row icons are hidden.
     */
    public DialogSingleSelect(Context context, String title, String[] data,
            OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_2);

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mOnClickCallBack = onClickCallBack;
        isShowSelectedImg = false;

        this.title = title;
        this.data = data;
    }

    /**
     * Form with a selection: icons are shown, and rows equal to currentSelected get icon_selected.
     */
    public DialogSingleSelect(Context context, String title, String[] data,
            String currentSelected, OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_2);

        mInflater = LayoutInflater.from(context);
        isShowSelectedImg = true;
        mContext = context;
        mOnClickCallBack = onClickCallBack;

        this.title = title;
        this.data = data;
        mCurrentSelected = currentSelected;
    }

    /**
     * getView reads this flag, so it has to be set before the list is drawn. Turning it on also
     * needs mCurrentSelected, which only the five-argument constructor sets.
     */
    public void setIsShowSelectedImg(boolean isShow) {
        isShowSelectedImg = isShow;
    }

    /**
     * Updates the visible title only once onCreate has found mTitle. Before that the call changes
     * nothing, and initViews shows the title given to the constructor.
     */
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initViews looks up the title, list and cancel
        // views.
        setContentView(R.layout.dialog_single_select);

        initViews();
        loadData();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fixes the window at dialog_width by dialog_height pixels from the dimension resources,
        // whatever the list length.
        params.width = mContext.getResources().getDimensionPixelOffset(
                R.dimen.dialog_width);
        params.height = mContext.getResources().getDimensionPixelOffset(
                R.dimen.dialog_height);
        getWindow().setAttributes(params);
    }

    private void initViews() {
        // 标题
        mTitle = (TextView) findViewById(R.id.dialog_single_select_title);
        if (mTitle != null) {
            mTitle.setText(title);
        }

        // 内容
        mListView = (ListView) findViewById(R.id.dialog_single_select_list);
        // position indexes data directly because the adapter lists data in array order; this
        // handler does not dismiss the dialog.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onClick(data[position],
                            DialogSingleSelect.this, position);
                }
            }
        });

        // 取消
        mBtnCancel = findViewById(R.id.dialog_single_select_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSingleSelect.this.dismiss();
            }
        });
    }

    /**
     * 加载数据显示（每条：文本，图标）。文本为提供的数据data，图标根据当前的选择情况进行展示。
     */
    private void loadData() {
        // Failures while attaching the adapter are logged under the ERROR tag instead of being
        // thrown.
        try {
            // 创建Adapter
            AdpDialogSingleSelect adp = new AdpDialogSingleSelect();

            // 为ListView设置Adapter
            mListView.setAdapter(adp);

        } catch (Exception e) {
            Log.d("ERROR", "DialogSingleSelect_loadData() " + e);
        }
    }

    /**
     * Builds one row per data entry. A recycled row reuses the ViewHolder kept in its tag, so
     * findViewById runs only for newly inflated rows.
     */
    private class AdpDialogSingleSelect extends BaseAdapter {
        public int getCount() {
            return data.length;
        }

        public Object getItem(int position) {
            return data[position];
        }

        public long getItemId(int position) {
            // Every item reports id 0; the click listener relies on position instead.
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Any exception while binding a row is logged, and convertView is returned in whatever
            // state it had reached.
            try {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.dialog_single_select_item, null);
                    // txt
                    holder.txt = (TextView) convertView
                            .findViewById(R.id.dialog_single_select_item_txt);

                    // img
                    holder.img = (ImageView) convertView
                            .findViewById(R.id.dialog_single_select_item_img);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // txt
                holder.txt.setText(data[position]);

                // img
                if (isShowSelectedImg) {
                    holder.img.setVisibility(View.VISIBLE);
                    if (mCurrentSelected.equals(data[position])) {
                        holder.img.setImageResource(R.drawable.icon_selected);
                    } else {
                        holder.img
                                .setImageResource(R.drawable.icon_selected_no);
                    }
                } else {
                    holder.img.setVisibility(View.INVISIBLE);
                }

            } catch (Exception e) {
                Log.d("ERROR",
                        "DialogSingleSelect.AdpDialogSingleSelect_getView(position, convertView, parent) "
                                + e);
            }

            return convertView;
        }

        class ViewHolder {
            TextView txt;
            ImageView img;
        }
    }

    private OnClickCallBack mOnClickCallBack;

    public interface OnClickCallBack {
        public void onClick(String item, Dialog dialog, int position);
    }
}
