// Stand-in for the Groupie RecyclerView library, which no registry here serves: a header group that
// is always shown, followed by its child groups only while the group is expanded.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        parent.registerGroupDataObserver(this);
        // A header that is not an ExpandableItem is accepted here and simply not linked to the
        // group, whereas Groupie casts it and so throws a ClassCastException.
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        if (isExpanded) notifyItemRangeInserted(start, group.getItemCount());
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** Shows the children when collapsed and hides them when expanded. */
    public void onToggleExpanded() {
        int childCount = childItemCount();
        int start = parent.getItemCount();
        isExpanded = !isExpanded;
        if (isExpanded) notifyItemRangeInserted(start, childCount);
        else notifyItemRangeRemoved(start, childCount);
    }

    private int childItemCount() {
        int count = 0;
        for (Group child : children) count += child.getItemCount();
        return count;
    }

    @Override
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getGroupCount() {
        return isExpanded ? 1 + children.size() : 1;
    }

    @Override
    public int getPosition(Group group) {
        if (group == parent) return 0;
        int index = children.indexOf(group);
        return index >= 0 ? index + 1 : -1;
    }

    /** Changes of hidden children are not passed up. */
    private boolean isShown(Group group) {
        return group == parent || isExpanded;
    }

    @Override
    public void onChanged(Group group) {
        if (isShown(group)) super.onChanged(group);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeInserted(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeRemoved(group, positionStart, itemCount);
    }
}
