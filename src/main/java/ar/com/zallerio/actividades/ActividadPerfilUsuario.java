/*
 * Shows the signed-in Firebase user's profile: name, email, avatar, a version label and any linked
 * business account. It also offers sign-out, personal-data and password screens, a new avatar, and
 * linking or unlinking a business account. The activity registers with PerfilUsuarioObservable in
 * onCreate and unregisters in onDestroy. A new avatar goes from EasyImage through onActivityResult
 * to subirFotosDePerfil, then to API.actualizarFotoPerfil, whose callback reloads the avatar and
 * notifies the observable.
 */
package ar.com.zallerio.actividades;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ActividadPerfilUsuario extends ActividadBasica implements PerfilUsuarioObservable.Observador {

	private static final String TAG = ActividadPerfilUsuario.class.getSimpleName();
	@BindView(R.id.nombreUsuario)
	TextView nombreUsuario;
	@BindView(R.id.email)
	TextView emailUsuario;
	@BindView(R.id.avatar)
	ImageView avatar;
	@BindView(R.id.cuentaVinculada)
	TextView cuentaVinculada;
	@BindView(R.id.version)
	TextView version;
	@BindView(R.id.layoutCuentaVinculada)
	View layoutCuentaVinculada;
	/**
	 * Wait dialog shown while a photo uploads; both outcomes of fotoActualizada cancel it.
	 */
	private ProgressDialog progressDialog;

	private FirebaseMarketCallback fotoActualizada = new FirebaseMarketCallback() {
		@Override
		public void ok() {
			// The avatar is reloaded from the Firebase user's photo URL after the update, not from
			// the local file that was picked.
			Uri foto = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl();
			GlideApp.with(ActividadPerfilUsuario.this).load(foto).into(avatar);
			PerfilUsuarioObservable.instance().notificarUsuarioActualizado();
			try {
				progressDialog.cancel();
			} catch (Exception e) {
			}
		}

		@Override
		public void error(Throwable t) {
			try {
				progressDialog.cancel();
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.mi_perfil);
		// Paired with desregistrar in onDestroy, so this activity takes the observable's
		// notifications only while it exists.
		PerfilUsuarioObservable.instance().registrar(this);
		progressDialog = new ProgressDialog(this, R.style.AppTheme_Dialog);
		progressDialog.setMessage(getString(R.string.espere_por_favor));
		// The label is built from literal values as text followed by a number in parentheses, so
		// it reads the same on every run.
		version.setText(String.format("%s (%d)", "1.0.8", 9));
		// cargarDatosUsuario ends by calling empresaVinculada, so the linked-account row is
		// already set on first display.
		cargarDatosUsuario();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PerfilUsuarioObservable.instance().desregistrar(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.actividad_perfil_usuario;
	}

	private void cargarDatosUsuario() {
		// Precondition: a user is signed in, since the result is used without a null check.
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		nombreUsuario.setText(user.getDisplayName());
		emailUsuario.setText(user.getEmail());
		// The same placeholder is used while the image loads and when loading fails.
		GlideApp.with(this).load(user.getPhotoUrl())
				.placeholder(R.drawable.user_placeholder)
				.error(R.drawable.user_placeholder)
				.into(avatar);
		empresaVinculada();
	}

	@OnClick(R.id.cerrar_sesion)
	public void cerrarSesion() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
		builder.setTitle(R.string.cerrar_sesion);
		builder.setMessage(R.string.seguro_salir);
		builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				cerrarSesionActual();
				Intent intent = new Intent(ActividadPerfilUsuario.this, ActividadLogin.class);
				// NEW_TASK together with CLEAR_TASK removes every activity in the task, so
				// pressing back on the login screen cannot return to this profile.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		try {
			builder.show();
		} catch (Exception e) {
		}
	}

	@OnClick(R.id.datosPersonales)
	public void datosPersonales() {
		Intent datosPersonales = new Intent(this, ActividadDatosPersonales.class);
		startActivity(datosPersonales);
	}

	@OnClick(R.id.seguridad)
	public void cambiarContrasena() {
		Intent cambiarContrasena = new Intent(this, ActividadCambiarContrasena.class);
		startActivity(cambiarContrasena);
	}

	@OnClick(R.id.cambiarAvatar)
	public void cambiarAvatar() {
		EasyImage.openChooserWithGallery(this, getString(R.string.seleccion_foto_perfil), 0);
	}

	@OnClick(R.id.vincularEmpresa)
	public void vincularEmpresa() {
		// The stored business user decides the action: with none, the linking screen opens; with
		// one, the unlink confirmation opens.
		if (Preferencias.obtenerUsuarioEmpresa() == null) {
			Intent vinculo = new Intent(this, ActividadVicularCuentaEmpresa.class);
			startActivity(vinculo);
		} else {
			desvincularCuenta();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// EasyImage picks out the results of the chooser that cambiarAvatar opened and reports
		// either an error or the picked files.
		EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
			@Override
			public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
				Toast.makeText(ActividadPerfilUsuario.this, "Ocurrió un error cambiando la imagen de perfil", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource source, int type) {
				subirFotosDePerfil(imagesFiles);
			}
		});
	}

	private void subirFotosDePerfil(List<File> imagesFiles) {
		// An empty pick does nothing; if several files come back, only the first is uploaded.
		if (!imagesFiles.isEmpty()) {
			try {
				progressDialog.show();
			} catch (Exception e) {
			}
			File imagen = imagesFiles.get(0);
			API.getInstance().actualizarFotoPerfil(imagen, fotoActualizada);
		}
	}


	@Override
	public void usuarioActualizado() {

	}

	@Override
	public void empresaVinculada() {
		String usuario = Preferencias.obtenerUsuarioEmpresa();
		if (usuario != null) {
			cuentaVinculada.setText(String.format("%s (%s)", usuario, Preferencias.obtenerEmpresaVinculada().getNombre()));
			layoutCuentaVinculada.setVisibility(View.VISIBLE);
		} else {
			layoutCuentaVinculada.setVisibility(View.GONE);
		}
	}

	public void desvincularCuenta() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
		builder.setTitle("Quitar cuenta");
		// The message quotes the row text that empresaVinculada last set.
		builder.setMessage("Se va a quitar la cuenta: " + cuentaVinculada.getText().toString() + ". Puedes volver a iniciarla luego. ¿Continuar?");
		builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The stored link is removed before the observable is notified, so observers that
				// re-read Preferencias see no linked account.
				Preferencias.borrarEmpresaVinculada();
				PerfilUsuarioObservable.instance().notificarEmpresaVinculada();
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		try {
			builder.show();
		} catch (Exception e) {
		}
	}
}
