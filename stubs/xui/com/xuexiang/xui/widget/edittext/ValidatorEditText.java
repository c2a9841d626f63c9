// Stand-in for XUI (com.xuexiang.xui): an edit text (the project uses none of its validation).
package com.xuexiang.xui.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ValidatorEditText extends EditText {

    public ValidatorEditText(Context context) {
        super(context);
    }

    public ValidatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
