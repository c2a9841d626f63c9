// Stand-in for marqueeview (com.xj.marqueeview): makes the view of each marquee item from one
// layout, bound through convert.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public View getView(ViewGroup parent, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        convert(holder, mDatas.get(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
