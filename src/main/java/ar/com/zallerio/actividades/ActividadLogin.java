/*
 * Runs the login screen, which signs users in through Facebook, Google or email, or sends them to
 * registration. Both social logins end in informarLoginConRedesSociales, which calls the API only
 * when the terms checkbox is ticked and otherwise logs out of both providers. The API answers
 * through sesionIniciadaListener, which opens home on success, or logs out and shows a dialog on
 * error. onActivityResult routes the results from Google sign-in, registration and email login,
 * and reaching home always finishes this activity.
 */
package ar.com.zallerio.actividades;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.RedSocial;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ActividadLogin extends ActividadBasica {

    private static final String TAG = "ActividadLogin";
    private static final int RC_SIGN_IN_GOOGLE = 22;
    /**
     * These request codes, together with RC_SIGN_IN_GOOGLE, must stay distinct, because
     * onActivityResult chooses its branch by requestCode alone.
     */
    private static final int REQUEST_CODE_REGISTRACION = 12, REQUEST_CODE_INICIO_SESION_MAIL = 13;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.terminosYCondiciones)
    CheckBox terminosYCondiciones;
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Shared by both social logins. On any failure it signs out of Facebook and Google so the next
     * attempt starts without a provider session, and it shows a separate message when the account
     * collides with an existing one.
     */
    private FirebaseMarketCallback sesionIniciadaListener = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            irAHome();
        }

        @Override
        public void error(Throwable e) {
            logoutFacebook();
            logoutGoogle();
            if (e instanceof FirebaseAuthUserCollisionException) {
                mostrarDialogo(R.string.titulo_colision_login, R.string.mensaje_colision_login, null);
            } else {
                mostrarDialogo(R.string.titulo_colision_login, R.string.error_desconocido, null);
            }
            Log.e(TAG, "error: ", e);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
        // Sets the first-login preference to true each time this screen is created.
        Preferencias.save("PREFERENCIA_PRIMER_LOGIN", true);

        // Both providers are configured here, before any button click can use googleApiClient or
        // the login button's callback.
        configurarLoginConGoogle();
        configurarLoginConFacebook();
    }

    private void configurarLoginConFacebook() {
        // Only the email permission is requested, so the "email" field in the profile request
        // below can still come back absent.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i(TAG, "Facebook login: onSuccess");
                obtenerPerfil(loginResult);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "Facebook login: onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Facebook login: onError " + error);
            }

        });
    }

    /**
     * Fetches the Facebook profile for the granted token asynchronously, behind a progress dialog.
     * The callback builds a Usuario from the email and the access token. It asks the user to type
     * an email when the profile carries none.
     */
    private void obtenerPerfil(LoginResult loginResult) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Obteniendo información...");
        try {
            progressDialog.show();
        } catch (Exception e) {
        }

        final AccessToken accessToken = loginResult.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            progressDialog.cancel();
                        } catch (Exception e) {
                        }
                        Bundle facebookData = recibirPerfil(object);
                        if (facebookData != null) {
                            Usuario usuario = new Usuario();
                            usuario.setEmail(facebookData.getString("email"));
                            // The access token string, not the Facebook id, is what gets sent to
                            // the API as the social identifier.
                            usuario.setIdentificadorRedSocial(accessToken.getToken());
                            usuario.setRedSocial(RedSocial.FACEBOOK);
                            // A profile without "email" leaves that key out of the bundle, so
                            // getString returns null here and the user is asked to type one.
                            if (usuario.getEmail() == null) {
                                pedirEmail(usuario);
                            } else {
                                informarLoginConRedesSociales(usuario);
                            }
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * On Continue, a valid address is stored and the login proceeds. An invalid one only shows a
     * toast, and the dialog closes, so the user has to start the Facebook login again.
     */
    private void pedirEmail(final Usuario usuario) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.informacion_requerida);
        View view = LayoutInflater.from(this).inflate(R.layout.dialogo_completar_email, null);
        final EditText email = view.findViewById(R.id.email);
        builder.setView(view);
        builder.setPositiveButton(R.string.continuar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (esEmail(email.getText().toString())) {
                    usuario.setEmail(email.getText().toString());
                    informarLoginConRedesSociales(usuario);
                } else {
                    Toast.makeText(ActividadLogin.this, R.string.email_invalido, Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            builder.show();
        } catch (Exception e) {
        }
    }


    /**
     * Returns null if the Graph request failed (no object) or the picture URL can't be built. A
     * JSONException returns whatever was filled so far, so a profile without "email" still gets
     * through.
     */
    private Bundle recibirPerfil(JSONObject object) {
        if (object == null) {
            return null;
        }
        Bundle facebookData = new Bundle();
        String id;
        try {
            id = object.getString("id");
            try {
                // The picture URL is built from the profile id with a fixed 200 by 150 size.
                URL profile_pic = new URL(
                        "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                facebookData.putString("profile_pic", profile_pic.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            facebookData.putString("idFacebook", id);
            if (object.has("first_name")) {
                facebookData.putString("first_name", object.getString("first_name"));
            }
            if (object.has("last_name")) {
                facebookData.putString("last_name", object.getString("last_name"));
            }
            if (object.has("email")) {
                facebookData.putString("email", object.getString("email"));
            }
        } catch (JSONException e) {
            Log.d(TAG, "Error parsing JSON");
        }
        return facebookData;
    }

    private void configurarLoginConGoogle() {
        // The ID token requested here is the only value from the Google account that is passed on
        // to the API.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @OnClick(R.id.loginConGoogle)
    public void iniciarSesionConGoogle() {
        // The result comes back in onActivityResult under RC_SIGN_IN_GOOGLE.
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN_GOOGLE);
    }

    /**
     * Any unsuccessful result, including a cancel, gets the generic login error dialog. On
     * success, only the ID token is kept and the account email is not copied.
     */
    private void recibirResultadoLoginConGoogle(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Usuario usuario = new Usuario();
            usuario.setIdentificadorRedSocial(acct.getIdToken());
            usuario.setRedSocial(RedSocial.GOOGLE);
            informarLoginConRedesSociales(usuario);
        } else {
            mostrarErrorDeLogin();
        }
    }

    private void mostrarErrorDeLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_inicio_sesion);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    private void informarLoginConRedesSociales(Usuario usuario) {
        // This check runs after the provider sign-in has already succeeded. An unticked checkbox
        // therefore undoes that provider session before asking the user to accept the terms.
        if (terminosYCondiciones.isChecked()) {
            if (usuario.getRedSocial() == RedSocial.GOOGLE) {
                API.getInstance().iniciarSesionGoogle(usuario.getIdentificadorRedSocial(), sesionIniciadaListener);
            } else if (usuario.getRedSocial() == RedSocial.FACEBOOK) {
                API.getInstance().iniciarSesionFacebook(usuario.getIdentificadorRedSocial(), usuario.getEmail(), sesionIniciadaListener);
            }
        } else {
            logoutFacebook();
            logoutGoogle();
            mostrarDialogoAceptarTerminosYCondiciones();
        }
    }

    /**
     * signOut needs a connected client, so this starts a connection and signs out only once
     * onConnected fires.
     */
    private void logoutGoogle() {
        googleApiClient.connect();
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                Auth.GoogleSignInApi.signOut(googleApiClient);
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        });
    }

    private void logoutFacebook() {
        LoginManager.getInstance().logOut();
    }

    private void mostrarDialogoAceptarTerminosYCondiciones() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.acepta_tyc);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        try {
            builder.show();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.verTyC)
    public void verTerminosYCondiciones() {
        startActivity(new Intent(this, ActividadTerminosYCondiciones.class));
    }

    @OnClick(R.id.crearCuenta)
    public void crearCuenta() {
        startActivityForResult(new Intent(this, ActividadRegistracion.class), REQUEST_CODE_REGISTRACION);
    }

    private boolean esEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @OnClick(R.id.iniciarSesionEmail)
    public void iniciarSesionConEmail() {
        startActivityForResult(new Intent(this, ActividadIniciarSesionEmail.class), REQUEST_CODE_INICIO_SESION_MAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes through Facebook's CallbackManager first. It delivers the
        // LoginButton's outcome to the callback registered in configurarLoginConFacebook.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN_GOOGLE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            recibirResultadoLoginConGoogle(result);
        } else if (requestCode == REQUEST_CODE_REGISTRACION && resultCode == RESULT_OK) {
            Intent iniciarSesion = new Intent(this, ActividadIniciarSesionEmail.class);
            iniciarSesion.putExtra("EXTRA_EMAIL", data.getStringExtra("EXTRA_EMAIL"));
            startActivityForResult(iniciarSesion, REQUEST_CODE_INICIO_SESION_MAIL);
        } else if (requestCode == REQUEST_CODE_INICIO_SESION_MAIL && resultCode == RESULT_OK) {
            irAHome();
        }
    }

    /**
     * finish removes login from the back stack, so Back from home does not return here.
     */
    private void irAHome() {
        startActivity(new Intent(this, ActividadHome.class));
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_login;
    }

}
