// Stand-in for the Groupie RecyclerView library, which no registry here serves: the view holder of
// one item's view; it knows the item bound to it last.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item item;

    public GroupieViewHolder(View rootView) {
        super(rootView);
    }

    void bind(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
