/*
 * Finds the placeholder row's primary and secondary text views once, in the constructor, so an
 * adapter's bind step can set their text without searching the row again. A field is null if the
 * inflated layout lacks that id.
 */
package com.renbenia.onboard.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbenia.onboard.R;

/**
 * Holds the placeholder row (layout nothing_yet) that a list shows when it has nothing to list.
 * Public because the admin console's lists use it too.
 */
public class EmptyView extends RecyclerView.ViewHolder {
    public TextView primaryText;
    public TextView secondaryText;

    public EmptyView(View itemView) {
        super(itemView);
        primaryText = (TextView) itemView.findViewById(R.id.primaryText);
        secondaryText = (TextView) itemView.findViewById(R.id.secondaryText);
    }
}
