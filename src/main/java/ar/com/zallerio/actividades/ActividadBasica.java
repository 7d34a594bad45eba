/*
 * Provides the common base for the app's screens. onCreate sets the content view from the
 * subclass's getLayout, initialises Nammu with the activity and binds annotated views with
 * ButterKnife. Menu selections pass through implementacionCustom before the framework handles
 * them. Helpers cover signing out, hiding the keyboard and showing a simple non-cancelable OK
 * dialog.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.zallerio.modelo.Preferencias;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import pl.tajchert.nammu.Nammu;

public abstract class ActividadBasica extends AppCompatActivity {

    /**
     * Each subclass supplies its layout resource, which is inflated before binding.
     */
    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Nammu.init(this);
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses can override implementacionCustom to react to their own menu items. The
        // result returned is still the framework's.
        this.implementacionCustom(item);
        return super.onOptionsItemSelected(item);
    }

    protected void implementacionCustom(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's Up arrow closes the current screen instead of navigating to a
            // parent activity.
            case android.R.id.home:
                finish();
                break;
        }
    }

    /**
     * Clears the stored linked business and signs out of Firebase Auth.
     */
    protected void cerrarSesionActual() {
        Preferencias.borrarEmpresaVinculada();
        FirebaseAuth.getInstance().signOut();
    }

    public void ocultarTeclado() {
        // When nothing has focus, getCurrentFocus returns null. The resulting exception is caught,
        // so the call then does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Only the OK button gets a listener, and with cancelling off the dialog closes only through
     * it.
     */
    public void mostrarDialogo(int titulo, int mensaje, DialogInterface.OnClickListener aceptarListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setPositiveButton(android.R.string.ok, aceptarListener);
        builder.setCancelable(false);
        try {
            builder.show();
        } catch (Exception e) {
        }
    }
}
