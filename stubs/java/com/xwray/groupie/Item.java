// Stand-in for the Groupie RecyclerView library, which no registry here serves: one row of the list:
// its layout, its view holder and how its data is bound to the view.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * Observers are dropped, so unlike Groupie's Item this one cannot notify its changes.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    @SuppressWarnings("unchecked")
    void bindViewHolder(GroupieViewHolder viewHolder, int position) {
        viewHolder.bind(this);
        bind((VH) viewHolder, position);
    }

    /** Items with the same layout share view holders. */
    public int getViewType() {
        return getLayout();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position == 0) return this;
        throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
    }

    @Override
    public int getPosition(Item item) {
        return this == item ? 0 : -1;
    }

    /** An item is always one row, so it has no changes to report. */
    @Override
    public void registerGroupDataObserver(GroupDataObserver groupDataObserver) {
    }

    @Override
    public void unregisterGroupDataObserver(GroupDataObserver groupDataObserver) {
    }
}
