// Stand-in for the Groupie RecyclerView library, which no registry here serves: what a group tells
// its parent group or adapter when its items change (positions are within that group).
package com.xwray.groupie;

/**
 * Groupie's observer also hears item changes and moves.
 */
public interface GroupDataObserver {
    void onChanged(Group group);

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
