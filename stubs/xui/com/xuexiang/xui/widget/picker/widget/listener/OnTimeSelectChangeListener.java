// Stand-in for XUI (com.xuexiang.xui): hears each change of the date in an open TimePickerView.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
