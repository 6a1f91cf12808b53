package com.yc.basis.base;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public <T extends View> T getView(int id) {
        return convertView.findViewById(id);
    }
}
