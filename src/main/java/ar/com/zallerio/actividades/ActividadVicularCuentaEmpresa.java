/*
 * Links a shop account. iniciarSesion checks that the user name and password are not blank, locks
 * the form, and calls APICF.vincularCuentaEmpresa with sesionIniciadaCallback. The callback
 * finishes the activity on success; on error it shows a toast and unlocks the form. Two other
 * buttons start an email asking for an account and, after a confirmation dialog, ask APICF to send
 * a password reset for the typed user name.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ar.com.zallerio.R;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

public class ActividadVicularCuentaEmpresa extends ActividadBasica {

    @BindView(R.id.usuario)
    TextInputEditText usuario;
    @BindView(R.id.contrasena)
    TextInputEditText contrasena;
    @BindView(R.id.iniciarSesion)
    View iniciarSesion;
    @BindView(R.id.progressBar)
    View progressBar;

    /**
     * Declared with the raw type, and only the no-argument ok and error are overridden. error
     * re-enables the same views that iniciarSesion disables, so the two lists must change
     * together.
     */
    private FirebaseMarketCallback sesionIniciadaCallback = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            finish();
        }

        @Override
        public void error(Throwable throwable) {
            Toast.makeText(ActividadVicularCuentaEmpresa.this, "Comprueba los datos ingresados", Toast.LENGTH_SHORT).show();
            usuario.setEnabled(true);
            contrasena.setEnabled(true);
            iniciarSesion.setEnabled(true);
            // INVISIBLE rather than GONE keeps the bar's space, so the form does not shift when
            // the request ends.
            progressBar.setVisibility(View.INVISIBLE);
        }
    };

    @OnClick(R.id.iniciarSesion)
    public void iniciarSesion() {
        String usuarioText = this.usuario.getText().toString();
        String contrasenaText = this.contrasena.getText().toString();
        // The blank check uses trimmed text, but the untrimmed text is sent: " juan " passes and
        // goes to the server with its spaces, while "   " is rejected.
        if (usuarioText.trim().isEmpty() || contrasenaText.trim().isEmpty()) {
            Toast.makeText(this, "Campos incompletos", Toast.LENGTH_SHORT).show();
        } else {
            // Disabling the inputs and the button blocks a second request while one is pending.
            // Debouncing alone only filters taps that come close together.
            usuario.setEnabled(false);
            contrasena.setEnabled(false);
            iniciarSesion.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            APICF.getInstance().vincularCuentaEmpresa(usuarioText, contrasenaText, sesionIniciadaCallback);
        }
    }


    @OnClick(R.id.pedirCuenta)
    public void pedirCuenta() {

        // Goes through a chooser so the user picks the mail app. The body is left empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@app.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Solicitud de cuenta para comercio");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Enviar"));
    }

    @OnClick(R.id.restablecerContrasena)
    public void restablecerContrasena() {

        // Only the user name is required here. Unlike at sign-in, the value actually sent is
        // trimmed.
        if (this.usuario.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Completa el nombre de usuario", Toast.LENGTH_SHORT).show();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.restablecer_contrasena_titulo);
            builder.setMessage(R.string.restablecer_contrasena_mensaje);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The field is read when OK is pressed, so edits made while the dialog is open
                    // are used.
                    APICF.getInstance().restablecerContrasenaEmpresa(usuario.getText().toString().trim(), new FirebaseMarketCallback<Void>() {
                        @Override
                        public void ok() {
                            Toast.makeText(ActividadVicularCuentaEmpresa.this, "E-mail enviado", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(Throwable throwable) {
                            Toast.makeText(ActividadVicularCuentaEmpresa.this,
                                    "Error enviando el e-mail de recuperación. Comprueba el nombre de usuario y tu conexión.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
            builder.setNegativeButton(R.string.cancelar, null);

            // show can throw if the activity's window is no longer usable. The exception is
            // swallowed, so the tap then has no effect.
            try{
                builder.show();

            }catch (Exception ignored){

            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_vincular_cuenta_empresa;
    }
}
