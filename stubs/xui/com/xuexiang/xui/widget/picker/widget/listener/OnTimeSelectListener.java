// Stand-in for XUI (com.xuexiang.xui): receives the confirmed date of a TimePickerView.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
