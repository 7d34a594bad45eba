/*
 * Signs a user in with email and password, and offers a password-reset dialog. iniciarSesion
 * checks that both fields are non-blank, disables the form, and calls API.iniciarSesion with
 * loginListener. The callback re-enables the form and then either returns RESULT_OK and closes, or
 * shows an error dialog. olvideMiContrasena opens a dialog prefilled with the typed email and
 * sends a Firebase reset email only when the address matches the Android email pattern.
 */
package ar.com.zallerio.actividades;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ActividadIniciarSesionEmail extends ActividadBasica {
  private static final String TAG = "ActividadIniciarSesionEmail";
  @BindView(R.id.email)
  EditText email;
  @BindView(R.id.contrasena)
  EditText contrasena;
  @BindView(R.id.iniciarSesion)
  View iniciarSesion;
  @BindView(R.id.progressBar)
  View progressBar;

  /**
   * Shows a simple error dialog with an OK button that only dismisses it.
   */
  private void mostrarErrorLogin() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
    builder.setTitle(R.string.error);
    builder.setMessage(R.string.error_login_mensaje);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    // Any exception from show is ignored, so the error is simply not displayed in that case.
    try {
      builder.show();
    } catch (Exception e) {
    }
  }

  /**
   * Both outcomes re-enable the form first, so the user is never left with disabled fields.
   */
  private FirebaseMarketCallback loginListener = new FirebaseMarketCallback() {
    @Override
    public void ok() {
      cambiarHabilitacionFormulario(true);
      // RESULT_OK tells the calling activity that the login succeeded.
      setResult(RESULT_OK);
      finish();
    }

    @Override
    public void error(Throwable e) {
      cambiarHabilitacionFormulario(true);
      mostrarErrorLogin();
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setTitle(R.string.iniciar_sesion);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Prefills the email from the caller. A missing extra leaves the field empty.
    String mail = getIntent().getStringExtra("EXTRA_EMAIL");
    email.setText(mail);
  }

  @OnClick(R.id.iniciarSesion)
  public void iniciarSesion() {
    String mail = email.getText().toString();
    String pass = contrasena.getText().toString();
    // Blankness is checked on trimmed values, but the untrimmed text is what gets sent.
    if (mail.trim().isEmpty() || pass.trim().isEmpty()) {
      Toast.makeText(this, R.string.completar_todos_los_campos, Toast.LENGTH_LONG).show();
      return;
    }
    // Disables the inputs and button and shows the spinner until loginListener runs, which blocks
    // double submission.
    cambiarHabilitacionFormulario(false);
    Usuario u = new Usuario();
    u.setEmail(mail);
    u.setContrasena(pass);
    // The credentials pass through a Usuario object, but only its email and password getters are
    // used.
    API.getInstance().iniciarSesion(u.getEmail(), u.getContrasena(), loginListener);
  }

  private void cambiarHabilitacionFormulario(boolean habilitado) {
    email.setEnabled(habilitado);
    contrasena.setEnabled(habilitado);
    iniciarSesion.setEnabled(habilitado);
    progressBar.setVisibility(habilitado ? View.INVISIBLE : View.VISIBLE);
  }

  @OnClick(R.id.recuperarContrasena)
  public void olvideMiContrasena() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = LayoutInflater.from(this);
    View v = inflater.inflate(R.layout.dialogo_completar_email, null);
    v.findViewById(R.id.labelOlvide).setVisibility(View.VISIBLE);
    final EditText emailTV = v.findViewById(R.id.email);
    emailTV.setText(email.getText());
    builder.setView(v);
    // The empty listener only makes the OK button appear. Its real handler is set after show, so
    // the dialog stays open when the email is invalid.
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setNegativeButton(R.string.cancelar, null);

    try {
      final AlertDialog dialog = builder.show();
      // A button listener attached after show replaces the default auto-dismiss. The dialog closes
      // only through cancel on a successful send, or through Cancel.
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String mail = emailTV.getText().toString();
          if (esEmail(mail)) {
            FirebaseAuth.getInstance().sendPasswordResetEmail(mail).addOnCompleteListener(new OnCompleteListener<Void>() {
              @Override
              public void onComplete(@NonNull Task<Void> task) {
                // On success the dialog closes and a short toast confirms the send. On failure the
                // dialog stays open and a long toast reports the error.
                if (task.isSuccessful()) {
                  dialog.cancel();
                  Toast.makeText(ActividadIniciarSesionEmail.this, R.string.mail_enviado, Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(ActividadIniciarSesionEmail.this, R.string.error_recuperando_contrasenia, Toast.LENGTH_LONG).show();
                }
              }
            });
          } else {
            // An invalid address marks the field with an inline error and sends nothing.
            emailTV.setError("Inválido");
          }
        }
      });
    } catch (Exception e) {

    }
  }

  private boolean esEmail(String mail) {
    // The address must fully match Android's EMAIL_ADDRESS pattern, so surrounding spaces make it
    // invalid.
    return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
  }

  @Override
  protected int getLayout() {
    return R.layout.actividad_iniciar_sesion_email;
  }
}
