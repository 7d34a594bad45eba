/*
 * ArrayAdapter of strings for a spinner that hides its last entry from the list and shows it as
 * hint text instead. getCount reports one item fewer than the backing data, and getView shows that
 * last entry as a hint when asked for its position. For example, with ["A", "B", "Elegir"] the
 * count is 2, and a view requested for position 2 shows empty text with "Elegir" as its hint. Only
 * getView is changed, so drop-down rows use the parent's rendering with the reduced count.
 */
package ar.com.zallerio.adaptadores;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    public SpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built by ArrayAdapter, which fills android.R.id.text1 from the item.
        View vista = super.getView(position, convertView, parent);

        // The last item is hidden from the count and shown as a hint
        if (position == getCount()) {
            ((TextView) vista.findViewById(android.R.id.text1)).setText("");
            ((TextView) vista.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
        }

        return vista;
    }

    @Override
    public int getCount() {
        // Backing data must hold at least one entry; an empty adapter would report -1.
        return super.getCount() - 1;
    }
}
