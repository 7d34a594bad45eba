/*
 * Base ViewHolder for gesture lists. Subclasses state whether the row can be dragged or swiped,
 * and may override the empty selection hooks. showDraggableView and hideDraggableView need
 * getDraggableView to be overridden, because the default null would throw.
 */
package com.pelbetec.gesturerecycler;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GestureViewHolder extends RecyclerView.ViewHolder {

    public GestureViewHolder(final View itemView) {
        super(itemView);
    }

    public void onItemSelect() {
    }

    public void onItemClear() {
    }

    public abstract boolean canDrag();

    public abstract boolean canSwipe();

    public void showDraggableView() {
        getDraggableView().setVisibility(View.VISIBLE);
    }

    public void hideDraggableView() {
        getDraggableView().setVisibility(View.GONE);
    }

    @Nullable
    public View getDraggableView() {
        return null;
    }
}
