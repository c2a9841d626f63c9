// Stand-in for XUI (com.xuexiang.xui): a date picker dialog built on Android's DatePicker; each
// change goes to the OnTimeSelectChangeListener and OK reports the date to the OnTimeSelectListener.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final String title;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, String title, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.changeListener = changeListener;
    }

    /** The date the picker opens on. */
    public void setDate(Calendar date) {
        if (date != null) this.date.setTimeInMillis(date.getTimeInMillis());
    }

    public void show() {
        final Calendar selected = (Calendar) date.clone();
        DatePicker picker = new DatePicker(context);
        picker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> {
                    selected.set(year, month, day);
                    if (changeListener != null) changeListener.onTimeSelectChanged(selected.getTime());
                });
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    date.setTimeInMillis(selected.getTimeInMillis());
                    if (listener != null) {
                        listener.onTimeSelected(selected.getTime(),
                                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .show();
    }
}
