// Stand-in for the Rong IM SDK: hears clicks on parts of a message row.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {

    void onViewClick(int clickType, T data);
}
