/*
 * Plain CheckBox subclass that can be constructed from code with a Context.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.widget.CheckBox;

public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        super(context);
    }

}
