/*
 * Lets the user change their password. finalizar checks that both fields are filled and equal,
 * asks for confirmation, disables the button and sends the new password to API.cambiarContrasena.
 * The callback re-enables the button and shows a toast for success or failure. The screen stays
 * open either way.
 */
package ar.com.zallerio.actividades;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.R;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

public class ActividadCambiarContrasena extends ActividadBasica {

    @BindView(R.id.nuevaContrasena)
    TextInputEditText nuevaContrasena;

    @BindView(R.id.confirmarNuevaContrasena)
    TextInputEditText confirmarNuevaContrasena;

    @BindView(R.id.finalizar)
    View finalizar;

    /**
     * Both outcomes re-enable the button, so the user can retry after an error or change again
     * after success.
     */
    private FirebaseMarketCallback callback = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            finalizar.setEnabled(true);
            Toast.makeText(ActividadCambiarContrasena.this, "Contraseña actualizada", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void error(Throwable t) {
            finalizar.setEnabled(true);
            Toast.makeText(ActividadCambiarContrasena.this, "Error cambiando contraseña, intente nuevamente", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.actividad_cambiar_contrasena;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.cambiar_contrasena);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.finalizar)
    public void finalizar() {
        if (valido()) {
            // A confirmation dialog in the app's dialog style appears only after validation
            // passes.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
            builder.setTitle(R.string.cambiar_contrasena);
            builder.setMessage(R.string.seguro_cambiar_contrasena);
            builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Disabling the button until the callback answers prevents a second request
                    // while one is pending.
                    finalizar.setEnabled(false);
                    // The confirmation field is sent, which valido has already checked to equal
                    // the first field.
                    API.getInstance().cambiarContrasena(confirmarNuevaContrasena.getText().toString(), callback);
                }
            });
            // "No" only closes the dialog. Nothing is sent, and the button stays enabled.
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            try {
                builder.show();
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this, "Comprueba los datos ingresados y vuelve a intentarlo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both fields must be non-empty and exactly equal, case included. For example, "abc"/"abc"
     * passes, "abc"/"Abc" fails and ""/"" fails.
     */
    private boolean valido() {
        String contrasena1 = nuevaContrasena.getText().toString();
        String contrasena2 = confirmarNuevaContrasena.getText().toString();
        return !contrasena1.isEmpty() && !contrasena2.isEmpty() && contrasena1.equals(contrasena2);
    }
}
