// Stand-in for the Groupie RecyclerView library, which no registry here serves: a group of list
// items (an item is a group of one) that tells its observer when items appear or go.
package com.xwray.groupie;

public interface Group {
    int getItemCount();

    Item getItem(int position);

    /** Position of the item among this group's items, or -1. */
    int getPosition(Item item);

    void registerGroupDataObserver(GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(GroupDataObserver groupDataObserver);
}
