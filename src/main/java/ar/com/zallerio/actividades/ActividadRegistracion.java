/*
 * Registers a new account from a name, an email and two password fields. crearCuenta validates the
 * form; if it passes, it builds a Usuario, disables the form, shows the progress bar and calls the
 * registration service. The callback re-enables the form. It then either shows a success dialog,
 * whose OK returns the email to the caller and closes the screen, or shows an error message chosen
 * from the failure text.
 */
package ar.com.zallerio.actividades;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

public class ActividadRegistracion extends ActividadBasica {

    private static final String TAG = ActividadRegistracion.class.getSimpleName();

    @BindView(R.id.nombreYApellido)
    TextView nombreYApellido;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.contrasena)
    TextView contrasena;
    @BindView(R.id.confirmarContrasena)
    TextView confirmarContrasena;
    @BindView(R.id.crearCuenta)
    View botonCrearCuenta;
    @BindView(R.id.progressBar)
    View progressBar;

    /**
     * Both branches re-enable the form first. On error the message is matched by substring: text
     * containing "already in use" gives the email-in-use message, text containing "Password should
     * be at" gives the short-password message, and anything else, including a null message, gives
     * the generic registration error.
     */
    private FirebaseMarketCallback usuarioRegistradoListener = new FirebaseMarketCallback(){
        @Override
        public void ok(){
            cambiarHabilitacionFormulario(true);
            mostrarMensajeRegistroExitoso();
        }
        @Override
        public void error(Throwable error){
            cambiarHabilitacionFormulario(true);
            Log.e(TAG, "error en registracion: " + error.getMessage());
            String mensajeError = error.getMessage();
            if (mensajeError != null && mensajeError.contains("already in use")){
                mostrarError(getString(R.string.email_en_uso));
            }
            else if (mensajeError != null && mensajeError.contains("Password should be at")){
                mostrarError(getString(R.string.contrasena_corta));
            }
            else
                mostrarError(getString(R.string.error_desconocido_registro));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.crea_una_cuenta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.crearCuenta)
    public void crearCuenta() {
        // The values are read untrimmed and are sent exactly as typed.
        String nombreYApellido = this.nombreYApellido.getText().toString();
        String email = this.email.getText().toString();
        String contrasena = this.contrasena.getText().toString();

        // validaciones.
        if (valido()){
            Usuario usuario = new Usuario();
            usuario.setNombre(nombreYApellido);
            usuario.setEmail(email);
            usuario.setContrasena(contrasena);

            registrarUsuario(usuario);
        }
    }

    private void registrarUsuario(Usuario usuario) {
        cambiarHabilitacionFormulario(false);
        API.getInstance().registrarUsuario(usuario.getNombre(),
                usuario.getEmail(), usuario.getContrasena(), usuarioRegistradoListener);
    }

    /**
     * Toggles every input and the button together. The progress bar is visible while the form is
     * disabled, and INVISIBLE (still keeping its layout space) while it is enabled.
     */
    private void cambiarHabilitacionFormulario(boolean esHabilitado){
        nombreYApellido.setEnabled(esHabilitado);
        email.setEnabled(esHabilitado);
        contrasena.setEnabled(esHabilitado);
        confirmarContrasena.setEnabled(esHabilitado);
        botonCrearCuenta.setEnabled(esHabilitado);
        progressBar.setVisibility(esHabilitado ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Checks run in order: all four fields non-blank, then the email format, then that the
     * passwords match. The first failure decides the result and shows its message. Trimming is
     * done only for the blank check, not on the values that are sent.
     */
    private boolean valido() {
        String nombreYApellido = this.nombreYApellido.getText().toString();
        String email = this.email.getText().toString();
        String contrasena = this.contrasena.getText().toString();
        String confirmarContrasena = this.confirmarContrasena.getText().toString();
        boolean esValido = !nombreYApellido.trim().isEmpty() &&
                !email.trim().isEmpty() &&
                !contrasena.trim().isEmpty() &&
                !confirmarContrasena.trim().isEmpty();

        if (!esValido) {
            Toast.makeText(this, R.string.completar_todos_los_campos, Toast.LENGTH_SHORT).show();
        } else {
            esValido = esEmail(email);
            if (!esValido){
                Toast.makeText(this, R.string.email_invalido, Toast.LENGTH_SHORT).show();
            } else {
                // equals is exact and sensitive to case and spaces, so "abc " does not match
                // "abc".
                esValido = contrasena.equals(confirmarContrasena);
                if (!esValido) {
                    Toast.makeText(this, R.string.contrasenas_distintas, Toast.LENGTH_SHORT).show();
                }
            }
        }

        return esValido;
    }

    private boolean esEmail(String texto) {
        return Patterns.EMAIL_ADDRESS.matcher(texto).matches();
    }

    private void mostrarMensajeRegistroExitoso(){
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        b.setTitle(R.string.registro_exitoso_titulo);
        b.setMessage(R.string.registro_exitoso_mensaje);
        // The dialog cannot be cancelled, so the only way out is OK, which sets the result and
        // finishes.
        b.setCancelable(false);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // The email is read from the field at the moment OK is pressed and returned as
                // "EXTRA_EMAIL" with RESULT_OK.
                intent.putExtra("EXTRA_EMAIL", ActividadRegistracion.this.email.getText().toString());
                ActividadRegistracion.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        try {
            b.show();
        } catch (Exception e){
        }
    }
    /**
     * Plain error dialog whose OK only dismisses it, leaving the re-enabled form ready for another
     * attempt.
     */
    private void mostrarError(String mensajeError){
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        b.setTitle(R.string.error);
        b.setMessage(mensajeError);
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        try {
            b.show();
        } catch (Exception e){
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_registracion;
    }

}
