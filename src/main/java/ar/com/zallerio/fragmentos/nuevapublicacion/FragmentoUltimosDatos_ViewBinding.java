/*
 * Binds the views of the FragmentoUltimosDatos layout to the fragment's fields and wires two
 * listeners. The telephone checkbox forwards each check change to checkedChange, and the siguiente
 * view calls siguiente through a debouncing click listener. The constructor runs with the root
 * view that holds all these ids. unbind then nulls every bound field and detaches both listeners,
 * and a second unbind throws. The two views that carry listeners are kept in this object's own
 * fields, so unbind can still reach them.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoUltimosDatos_ViewBinding implements Unbinder {
    private FragmentoUltimosDatos target;

    /**
     * Keeps the telephone checkbox so unbind can remove its check listener.
     */
    private View view7f0900bb;

    /**
     * Keeps the siguiente view so unbind can remove its click listener.
     */
    private View view7f09022c;

    @UiThread
    public FragmentoUltimosDatos_ViewBinding(final FragmentoUltimosDatos target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when the id is absent from source. The quoted description
        // names the field or method in that failure message.
        target.layoutCondicionProducto = Utils.findRequiredView(source, R.id.layoutCondicionProducto, "field 'layoutCondicionProducto'");
        target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", EditText.class);
        target.radioCondicionProducto = Utils.findRequiredViewAsType(source, R.id.radioCondicionProducto, "field 'radioCondicionProducto'", RadioGroup.class);
        target.contactoPorMail = Utils.findRequiredViewAsType(source, R.id.contactoPorMail, "field 'contactoPorMail'", CheckBox.class);
        // Found first as a plain View so that one reference can be cast for the field, kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.contactoPorTelefono, "field 'contactoPorTelefono' and method 'checkedChange'");
        target.contactoPorTelefono = Utils.castView(view, R.id.contactoPorTelefono, "field 'contactoPorTelefono'", CheckBox.class);
        view7f0900bb = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.checkedChange(isChecked);
            }
        });
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
        target.telefono = Utils.findRequiredViewAsType(source, R.id.telefono, "field 'telefono'", TextView.class);
        target.progressBarTelefono = Utils.findRequiredView(source, R.id.progressBarTelefono, "field 'progressBarTelefono'");
        target.spinnerLocalidad = Utils.findRequiredViewAsType(source, R.id.spinnerLocalidad, "field 'spinnerLocalidad'", Spinner.class);
        // Only a click handler is bound here, and the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.siguiente, "method 'siguiente'");
        view7f09022c = view;
        // The debouncing listener ignores clicks that follow one it has just handled, so a quick
        // double tap does not run siguiente twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.siguiente();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentoUltimosDatos target = this.target;
        // With the target already null, the bindings were cleared before, so a repeated unbind is
        // rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer holds the fragment once unbind returns.
        this.target = null;

        target.layoutCondicionProducto = null;
        target.precio = null;
        target.radioCondicionProducto = null;
        target.contactoPorMail = null;
        target.contactoPorTelefono = null;
        target.email = null;
        target.telefono = null;
        target.progressBarTelefono = null;
        target.spinnerLocalidad = null;

        ((CompoundButton) view7f0900bb).setOnCheckedChangeListener(null);
        view7f0900bb = null;
        view7f09022c.setOnClickListener(null);
        view7f09022c = null;
    }
}
