/*
 * Inflates the compounditem layout and keeps references to its main layout, left and right images,
 * title and divider for callers to configure.
 */
package com.lornelia.netbar.widget.CompoundView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.netbar.R;

public class ViewBuilder {

    private View divider;
    private ImageView leftView;
    private ImageView rightView;
    private TextView title;
    private View mainLayout;

    public ViewBuilder(Context context) {
        this(context, null);
    }

    public ViewBuilder(Context context, ViewGroup parent) {
        // With a parent, inflate attaches the layout and returns the parent itself, so mainLayout
        // is the parent. With no parent it is the inflated root. Either way, the lookups below
        // search the inflated content.
        mainLayout = LayoutInflater.from(context).inflate(R.layout.compounditem, parent, true);
        leftView = mainLayout.findViewById(R.id.left_image);
        title = mainLayout.findViewById(R.id.title);
        rightView = mainLayout.findViewById(R.id.right_image);
        divider = mainLayout.findViewById(R.id.divider);
    }

    public View getMainLayout() {
        return mainLayout;
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getRightView() {
        return rightView;
    }

    public View getDivider() {
        return divider;
    }
}
