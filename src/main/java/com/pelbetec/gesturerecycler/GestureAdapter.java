package com.pelbetec.gesturerecycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items. Once attached to a RecyclerView, a long press drags an item whose
 * holder can drag to a new place in the list (in any direction, so grids work too).
 */
public abstract class GestureAdapter<T, K extends GestureViewHolder> extends RecyclerView.Adapter<K> {

    private final List<T> data = new ArrayList<>();

    /**
     * Returns the live list: later changes through this adapter, reorders included, show in it.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the whole contents with the given items.
     */
    public void setData(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the item at the end.
     */
    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Removes the item at the position. A position outside the list (e.g. -1 for an item already
     * removed) changes nothing.
     */
    public void remove(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                int arrastre = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(((GestureViewHolder) holder).canDrag() ? arrastre : 0, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder desde,
                    @NonNull RecyclerView.ViewHolder hasta) {
                int origen = desde.getAdapterPosition(), destino = hasta.getAdapterPosition();
                data.add(destino, data.remove(origen));
                notifyItemMoved(origen, destino);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }
}
