/*
 * Lets the user pick a seat type from TrainUtil.TRAIN_SERT_TYPE in a cancelable list dialog.
 * onCreate sets the layout, initViews wires the list and the cancel button, and loadData wraps
 * each string in a one-key map for a SimpleAdapter. A tap passes the string at the tapped position
 * and the dialog to OnClickCallBack. The dialog closes by itself only through the cancel button,
 * the back key or a touch outside; the callback decides whether a pick closes it.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.train.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogTrainSeatType extends Dialog {

    private Context mContext;

    /**
     * Uses the dialog_train style; the other constructor accepts any theme.
     */
    public DialogTrainSeatType(Context context, OnClickCallBack onClickCallBack) {
        super(context, R.style.dialog_train);

        mContext = context;
        mOnClickCallBack = onClickCallBack;
    }
    
    public DialogTrainSeatType(Context context, int theme, OnClickCallBack onClickCallBack) {
        super(context, theme);

        mContext = context;
        mOnClickCallBack = onClickCallBack;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_dialog_seat_type);

        initViews();
        loadData();

        // Both the back key and a touch outside the window close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private ListView mListView;
    private View mBtnCancel;

    private void initViews() {
        mListView = (ListView) findViewById(R.id.train_dialog_list);
        // position maps back to TRAIN_SERT_TYPE because loadData adds the rows in array order; the
        // dialog stays open unless the callback dismisses it.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onClick(TrainUtil.TRAIN_SERT_TYPE[position], DialogTrainSeatType.this);
                }
            }
        });

        mBtnCancel = findViewById(R.id.train_dialog_txt_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTrainSeatType.this.dismiss();
            }
        });
    }
    
    private void loadData() {
        // Each row is a map whose "content" entry the SimpleAdapter binds to
        // train_dialog_item_txt.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String str : TrainUtil.TRAIN_SERT_TYPE) {
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("content", str);
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.train_dialog_seat_type_item,
                new String[] { "content" }, new int[] { R.id.train_dialog_item_txt });
        mListView.setAdapter(adapter);
    }

    private OnClickCallBack mOnClickCallBack;

    public interface OnClickCallBack {
        public void onClick(String item, Dialog dialog);
    }
}
