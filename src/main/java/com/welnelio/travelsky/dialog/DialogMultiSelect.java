/*
 * Shows a list of strings in a dialog where the user can tick several rows, and hands the ticked
 * rows to a callback when OK is pressed. The dialog, its click handler and the list adapter all
 * share one list, selectedItems, of (label, index) pairs. The row click handler edits that list
 * and refreshes the adapter, which draws each row's tick from the same list. When the first entry
 * is "所有" or "不限", that entry acts as a catch-all that is kept apart from the other entries.
 * Selections can be preset from a comma- or pipe-separated string.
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

import java.util.ArrayList;

/**
 * 对话框 -- 多项选择器
 */
public class DialogMultiSelect extends Dialog
{
    /**
     * Called from the OK button; the dialog does not dismiss itself, so the receiver gets the
     * dialog to close it.
     */
    public interface OnClickCallBack
    {
        /**
         * selectedItems is null if nothing was ever clicked and no preset matched.
         */
        void onClick(ArrayList<DialogItem> selectedItems, Dialog dialog);
    }

    private TextView mTitle;

    private ListView mListView;
    private LayoutInflater mInflater;
    private AdpDialogSingleSelect mAdpter;
    private Context mContext;
    private View mBtnOK;
    private View mBtnCancel;

    private String title;
    private String[] data;
    private OnClickCallBack mOnClickCallBack;
    /**
     * Created lazily on the first click or the first preset match, so every reader must handle
     * null.
     */
    private ArrayList<DialogItem> selectedItems;

    /**
     * Before onCreate the title view is null and this does nothing; initViews then shows the title
     * given to the constructor.
     */
    public void setTitle(String title)
    {
        if (mTitle != null)
        {
            mTitle.setText(title);
        }
    }

    public DialogMultiSelect(Context context, String title, String[] data, OnClickCallBack callBack)
    {
        super(context, R.style.dialog_2);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mOnClickCallBack = callBack;
        this.title = title;
        this.data = data;
    }

    /**
     * data is assigned before initSelectData, because the presets are matched against it.
     */
    public DialogMultiSelect(Context context, String title, String[] data, String currentSelected, OnClickCallBack callBack)
    {
        super(context, R.style.dialog_2);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mOnClickCallBack = callBack;
        this.title = title;
        this.data = data;
        initSelectData(currentSelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which finds its views in it, and loadData needs
        // the list view that initViews assigns.
        setContentView(R.layout.dialog_multi_select);
        initViews();
        loadData();

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // Sizes the window from dimension resources after the content is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        lp.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_height);
        getWindow().setAttributes(lp);
    }

    private void initViews()
    {
        mTitle = (TextView) findViewById(R.id.dialog_multi_select_title);
        if (mTitle != null)
        {
            mTitle.setText(title);
        }
        mListView = (ListView) findViewById(R.id.dialog_multi_select_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (selectedItems == null)
                    selectedItems = new ArrayList<DialogItem>();
                // Without a catch-all first entry, each click simply toggles that row.
                if (!data[0].equals("所有") && !data[0].equals("不限"))
                {
                    // Matches by index, so two rows with the same label toggle separately here.
                    if (isSelected(position))
                    {
                        removeItem(position);
                    }
                    else
                    {
                        // 添加当前选择的
                        DialogItem _item = new DialogItem(data[position], position);
                        selectedItems.add(_item);
                    }
                }
                else
                {
                    // Catch-all mode keeps the selection from ever being empty: removing the last
                    // item falls back to index 0. Clicking index 0 while it is the only selection
                    // removes it and then adds it back, so it stays ticked.
                    if (isSelected(position)) // 点击已选中的项目
                    {
                        removeItem(position); // 移除当前选择的项目
                        if (selectedItems.size() == 0) // 多选结果全空，则设置第一个匹配所有
                        {
                            DialogItem _item = new DialogItem(data[0], 0);
                            selectedItems.add(_item);
                        }
                    }
                    else
                    // 点击未选中的项目
                    {
                        // Choosing a catch-all label replaces the whole selection with index 0.
                        if (data[position].equals("所有") || data[position].equals("不限"))
                        {
                            selectedItems.clear();
                            DialogItem _item = new DialogItem(data[0], 0);
                            selectedItems.add(_item);
                        }
                        else
                        {
                            // Picking a specific entry drops the catch-all, if it is present.
                            removeItem(0);
                            DialogItem _item = new DialogItem(data[position], position);
                            if (selectedItems == null)
                                selectedItems = new ArrayList<DialogMultiSelect.DialogItem>();
                            selectedItems.add(_item);
                            // Once every entry except the catch-all is chosen, the selection
                            // collapses back to it. With data {"不限","A","B","C"}, picking A, B and
                            // then C gives a size of 3, which equals 4 - 1, so only "不限" is left.
                            if (selectedItems.size() == (data.length - 1))
                            {
                                selectedItems.clear();
                                DialogItem _item2 = new DialogItem(data[0], 0);
                                selectedItems.add(_item2);
                            }
                        }
                    }
                }
                // Redraws the rows so their ticks follow the new selection.
                mAdpter.notifyDataSetChanged();
            }

        });
        mBtnOK = findViewById(R.id.dialog_multi_select_ok);
        mBtnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the live list, not a copy, and it may be null.
                if (mOnClickCallBack != null)
                {
                    mOnClickCallBack.onClick(selectedItems, DialogMultiSelect.this);
                }
            }
        });
        mBtnCancel = findViewById(R.id.dialog_multi_select_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    private void loadData()
    {
        try
        {
            // 初始化数据
            mAdpter = new AdpDialogSingleSelect();
            mListView.setAdapter(mAdpter);
        }
        catch (Exception e)
        {
            Log.d("ERROR", "DialogSingleSelect_loadData() " + e);
        }
    }
    
    /**
     * Tokens that match no entry are ignored. A token that matches several entries adds each of
     * them, and a repeated token adds the same entry again. A null or blank string leaves the
     * selection unchanged.
     */
    public void initSelectData(String selectStr)
    {
        try
        {
            if(selectStr != null && !selectStr.trim().equals(""))
            {
                String[] selectArray;
                // Commas take precedence: a string with both commas and pipes is split only on
                // commas. "A|B" yields {"A","B"}, and "A" yields a single token.
                if(selectStr.contains(","))
                {
                    selectArray = selectStr.split(",");
                }
                else if(selectStr.contains("|"))
                {
                    // The pipe is escaped because split takes a regular expression.
                    selectArray = selectStr.split("\\|");
                }
                else 
                {
                    selectArray = new String[]{ selectStr };
                }
                
                for (String select : selectArray)
                {
                    // Compares exactly, so a token with spaces around it, as in "A, B", does not
                    // match.
                    for(int i = 0 ; i < data.length ; i ++)
                    {
                        if(data[i].equals(select))
                        {
                            // 添加当前选择的
                            DialogItem _item = new DialogItem(data[i], i);
                            if(selectedItems == null)
                                selectedItems = new ArrayList<DialogMultiSelect.DialogItem>();
                            selectedItems.add(_item);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.d("ERROR", "DialogMultiSelect_initSelectData(selectStr) " + e);
        }
    }
    
    public void removeItem(String item)
    {
        try
        {
            // Removes only the first entry with this label. The break stops the loop right after
            // the removal, so the iterator is not advanced over a modified list. A null selection
            // throws, and the exception is caught and logged.
            for(DialogItem _item : selectedItems)
            {
                if(item.equals(_item.item))
                {
                    selectedItems.remove(_item);
                    break;
                }
            }                
        }
        catch (Exception e)
        {
            Log.d("ERROR", "DialogMultiSelect_removeItem(string) " + e);
        }
    }
    
    public void removeItem(int index)
    {
        try
        {
            // Same as above but matched by index; removeItem(0) is how the catch-all entry is
            // dropped.
            for(DialogItem _item : selectedItems)
            {
                if(_item.index == index)
                {
                    selectedItems.remove(_item);
                    break;
                }
            }                
        }
        catch (Exception e)
        {
            Log.d("ERROR", "DialogMultiSelect_removeItem(index) " + e);
        }
    }

    public boolean isSelected(int index)
    {
        boolean result = false;
        // A null or empty selection means no index is selected.
        if (selectedItems != null && selectedItems.size() != 0)
        {
            for (DialogItem _item : selectedItems)
            {
                if (_item.index == index)
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isSelected(String item)
    {
        boolean result = false;
        if (selectedItems != null && selectedItems.size() != 0)
        {
            for (DialogItem _item : selectedItems)
            {
                if (item.equals(_item.item))
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private class ViewHolder
    {
        TextView txt;
        ImageView img;
    }

    /**
     * Rows come straight from data. The tick is decided by label, so duplicate labels show the
     * same state.
     */
    private class AdpDialogSingleSelect extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return data.length;
        }

        @Override
        public Object getItem(int position)
        {
            return data[position];
        }

        @Override
        public long getItemId(int position)
        {
            // The click handler works with position only, so a constant id is enough here.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                ViewHolder holder;
                // Recycled rows reuse the views cached in their tag, which avoids repeated
                // findViewById calls.
                if (convertView == null)
                {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.dialog_single_select_item, null);
                    holder.txt = (TextView) convertView.findViewById(R.id.dialog_single_select_item_txt);
                    holder.img = (ImageView) convertView.findViewById(R.id.dialog_single_select_item_img);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.txt.setText(data[position]);
                if (isSelected(data[position]))
                {
                    holder.img.setImageResource(R.drawable.icon_selected);
                }
                else
                {
                    holder.img.setImageResource(R.drawable.icon_selected_no);
                }
            }
            catch (Exception e)
            {
                Log.d("ERROR", "DialogSingleSelect.AdpDialogSingleSelect_getView(position, convertView, parent) " + e);
            }
            // If an exception occurs, the row is returned as it stood and may be unpopulated.
            return convertView;
        }
    }

    /**
     * Pairs a chosen label with its position in data. As an inner class, each instance is tied to
     * a dialog instance.
     */
    public class DialogItem
    {
        public String item;
        public int index;

        public DialogItem()
        {

        }

        public DialogItem(String item, int index)
        {
            this.item = item;
            this.index = index;
        }
    }
}
