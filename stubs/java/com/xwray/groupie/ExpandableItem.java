// Stand-in for the Groupie RecyclerView library, which no registry here serves: an item that heads an
// ExpandableGroup; the group hands itself to it so the item can expand and collapse it.
package com.xwray.groupie;

public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
