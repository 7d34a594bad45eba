/*
 * Static helpers over one private SharedPreferences file, for strings, booleans and a linked
 * company. The company is stored as a user name plus a Comercio serialized to JSON with Gson.
 * Every call fetches the preferences through the application object, so the application must
 * already exist. The save methods use commit, which blocks until written, while
 * borrarEmpresaVinculada uses apply, which returns at once.
 */
package ar.com.zallerio.modelo;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;

import ar.com.zallerio.MarketRGApplication;

import com.google.gson.Gson;

public class Preferencias {
    private static final String TAG = "Preferencias";

    public static final String PREFERENCIA_PRIMER_LOGIN = "PREFERENCIA_PRIMER_LOGIN";
    
    private static final String MARKETRG_PREFERENCES = "MARKETRG_PREFERENCES";
    private static final String PREFERENCIA_EMPRESA_VINCULADA = "PREFERENCIA_EMPRESA_VINCULADA";
    private static final String PREFERENCIA_USUARIO_EMPRESA = "PREFERENCIA_USUARIO_EMPRESA";

    public static String getString(String clave) {
        SharedPreferences sharedPreferences = MarketRGApplication.getApplication().getSharedPreferences(MARKETRG_PREFERENCES, MODE_PRIVATE);
        // Gives null for a key that was never saved or was removed.
        return sharedPreferences.getString(clave, null);
    }

    public static boolean getBoolean(String clave) {
        SharedPreferences sharedPreferences = MarketRGApplication.getApplication().getSharedPreferences(MARKETRG_PREFERENCES, MODE_PRIVATE);
        // Gives false for a key that was never saved.
        return sharedPreferences.getBoolean(clave, false);
    }

    public static void save(String clave, String valor) {
        SharedPreferences preferences = MarketRGApplication.getApplication().getSharedPreferences(MARKETRG_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(clave, valor);
        // commit writes synchronously and returns whether it succeeded. That result is not checked
        // here.
        editor.commit();
    }

    public static void save(String clave, boolean valor) {
        SharedPreferences preferences = MarketRGApplication.getApplication().getSharedPreferences(MARKETRG_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(clave, valor);
        editor.commit();
    }

    public static void guardarEmpresaVinculada(String usuarioEmpresa, Comercio comercio) {
        Preferencias.save(PREFERENCIA_USUARIO_EMPRESA, usuarioEmpresa);
        // A default Gson serializes every non-transient field whether or not it carries @Expose.
        Preferencias.save(PREFERENCIA_EMPRESA_VINCULADA, new Gson().toJson(comercio));
    }

    public static String obtenerUsuarioEmpresa() {
        return Preferencias.getString(PREFERENCIA_USUARIO_EMPRESA);
    }

    public static Comercio obtenerEmpresaVinculada() {
        String comercioString = Preferencias.getString(PREFERENCIA_EMPRESA_VINCULADA);
        // A null value means no company was saved or it was removed, and then null is returned.
        if (comercioString != null) {
            return new Gson().fromJson(comercioString, Comercio.class);
        } else {
            return null;
        }
    }

    /**
     * Both keys are removed in a single edit, so they are cleared together.
     */
    public static void borrarEmpresaVinculada() {
        SharedPreferences preferences = MarketRGApplication.getApplication().getSharedPreferences(MARKETRG_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(PREFERENCIA_USUARIO_EMPRESA);
        editor.remove(PREFERENCIA_EMPRESA_VINCULADA);
        editor.apply();
    }
}
