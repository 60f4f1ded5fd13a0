/*
 * Shows up to five special-requirement check boxes for a hotel order, labelled from a string-array
 * resource and pre-ticked from a boolean array passed in the starting intent. The fourth and fifth
 * boxes clear each other whenever one is ticked. OK returns the ticked labels as one
 * newline-joined string, plus the updated boolean array, as the activity result, so the caller can
 * pass that array back on the next launch. Cancel closes without setting a result.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welnelio.travelsky.shareModule.BaseActivity;

public class HotelOrderRequirement extends BaseActivity {
    // UI
    private Button mButtonOk;
    private Button mButtonCancel;

    /**
     * There are five fixed slots, so the label resource must not hold more than five entries or
     * the setup loop runs past the end of this array.
     */
    private CheckBox[] mCheckBox = new CheckBox[5];
    // Data
    private String[] mSpecialRequirementsArray;
    private boolean[] mSpecialRequirementsChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hotel_order_requirement);

        // Requirement labels come from resources
        mSpecialRequirementsArray = getResources().getStringArray(R.array.hotel_order_requests);
        mSpecialRequirementsChecked = new boolean[mSpecialRequirementsArray.length];

        mCheckBox[0] = (CheckBox)findViewById(R.id.checkbox);
        mCheckBox[1] = (CheckBox)findViewById(R.id.check2);
        mCheckBox[2] = (CheckBox)findViewById(R.id.check3);
        mCheckBox[3] = (CheckBox)findViewById(R.id.check4);

        // The last two options exclude each other
        mCheckBox[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCheckBox[4].setChecked(false);
                }
            }
        });
        mCheckBox[4] = (CheckBox)findViewById(R.id.check5);
        mCheckBox[4].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mCheckBox[3].setChecked(false);
                }
            }
        });
        // A caller-supplied array replaces the one built above. It must be at least as long as the
        // label array, because the loop indexes it by label position.
        mSpecialRequirementsChecked = getIntent().getBooleanArrayExtra("Checked");
        if (mSpecialRequirementsChecked == null){
            mSpecialRequirementsChecked = new boolean[mSpecialRequirementsArray.length];
        }
            
        // Setting the saved state here fires the exclusion listeners. If the incoming array marks
        // both the fourth and fifth boxes, ticking the fifth unticks the fourth, so only the fifth
        // stays checked.
        for(int i=0; i<mSpecialRequirementsArray.length; i++){
            mCheckBox[i].setText(mSpecialRequirementsArray[i]);
            mCheckBox[i].setChecked(mSpecialRequirementsChecked[i]);
        }
       
        mButtonOk = (Button) findViewById(R.id.btnOK);
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use to send the data back
                String spr="";

                // The boolean array is rebuilt from the boxes as they are now, so the returned
                // state matches what is on screen.
                for (int i = 0; i < mSpecialRequirementsArray.length; i ++) {
                    if (mCheckBox[i].isChecked()) {
                        spr = new StringBuilder().append(spr).append(mSpecialRequirementsArray[i]).append("\n").toString();
                        mSpecialRequirementsChecked[i] = true;
                    }else{
                        mSpecialRequirementsChecked[i] = false;
                    }
                }
                // Drops the trailing newline. For example, ticking the first and third of labels
                // A, B and C builds "A\nC\n", which is returned as "A\nC". With nothing ticked,
                // the string stays empty.
                if(!spr.equals("")){
                    spr = spr.substring(0, spr.length()-1);
                }
                Intent intent = new Intent();
                intent.putExtra("Requirement", spr);
                intent.putExtra("Checked", mSpecialRequirementsChecked);
                // Set the result
                setResult(RESULT_OK, intent);
                // Finish the activity
                finish();
            }
        });

        mButtonCancel = (Button) findViewById(R.id.btnCancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish the activity
                finish();
            }
        });
    }
}
