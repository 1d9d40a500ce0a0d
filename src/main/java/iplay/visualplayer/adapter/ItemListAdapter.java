/*
 * Base for the list adapters here. It holds the backing list and layout resource that subclass
 * constructors set, and makes each list edit fire the matching RecyclerView change notification.
 * updateItems brings the list in line with a new one in three passes: removing, inserting, then
 * moving items, so RecyclerView can animate each change.
 */
package iplay.visualplayer.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Set by subclass constructors; it must be non-null before getItemCount or any edit runs.
     */
    ArrayList<T> items;
    int layoutResId;

    public int getItemCount() {
        return items.size();
    }

    public void addItem(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Refills the existing list instead of replacing it, so the caller's reference stays current;
     * newItems may be that same list.
     */
    public void setItems(ArrayList<T> newItems) {
        ArrayList<T> source = new ArrayList<T>(newItems);
        items.clear();
        items.addAll(source);
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void moveItem(int fromPosition, int toPosition) {
        final T model = items.remove(fromPosition);
        items.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    private void reorderItems(ArrayList<T> newItems) {
        for (int currentPosition = newItems.size() - 1; currentPosition >= 0; currentPosition--) {
            T item = newItems.get(currentPosition);
            int fromPosition = items.indexOf(item);

            if (fromPosition >= 0 && fromPosition != currentPosition) {
                moveItem(fromPosition, currentPosition);
            }
        }
    }

    private void addMissing(ArrayList<T> newItems) {
        for (int i = 0, count = newItems.size(); i < count; i++) {
            T item = newItems.get(i);
            if (!items.contains(item)) {
                addItem(i, item);
            }
        }
    }

    private void removeMissing(ArrayList<T> newItems) {
        // Walks from the end so each removal does not shift the indices still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (!newItems.contains(item)) {
                removeItem(i);
            }
        }
    }

    /**
     * Example: items [A, B, C] and newItems [C, A, D]. B is removed, giving [A, C]; D is inserted
     * at 2, giving [A, C, D]; then A moves from 0 to 1, giving [C, A, D]. Items are matched with
     * equals.
     */
    public void updateItems(ArrayList<T> newItems) {
        removeMissing(newItems);
        addMissing(newItems);
        reorderItems(newItems);
    }

    public T removeItem(int position) {
        final T model = items.remove(position);
        notifyItemRemoved(position);
        return model;
    }
}
