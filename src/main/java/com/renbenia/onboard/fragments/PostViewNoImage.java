/*
 * Holds the title, body and click-target views of a post card without an image, looked up by id
 * once when the holder is created.
 */
package com.renbenia.onboard.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbenia.onboard.R;

class PostViewNoImage extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView postBody;
    public View primaryClick;

    public PostViewNoImage(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.card_title);
        postBody = (TextView) itemView.findViewById(R.id.postBody);
        primaryClick = itemView.findViewById(R.id.card_primary_click);
    }
}
