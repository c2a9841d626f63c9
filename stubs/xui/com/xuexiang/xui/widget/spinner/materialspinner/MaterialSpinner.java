// Stand-in for XUI (com.xuexiang.xui): shows the selected item; a tap opens the list to pick another.
package com.xuexiang.xui.widget.spinner.materialspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends TextView {

    private List<?> items = new ArrayList<>();
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (items.isEmpty()) return;
            CharSequence[] names = new CharSequence[items.size()];
            for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
            new AlertDialog.Builder(getContext())
                    .setItems(names, (dialog, which) -> setSelectedIndex(which))
                    .show();
        });
    }

    /** The items to choose from; the first is selected. */
    public <T> void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        setSelectedIndex(0);
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    /** The selected item, or null when there are no items. */
    @SuppressWarnings("unchecked")
    public <T> T getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? (T) items.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position >= 0 && position < items.size() ? String.valueOf(items.get(position)) : "");
    }
}
