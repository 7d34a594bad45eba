/*
 * Shows the terms and conditions page in a WebView, with the title taken from R.string.tyc and an
 * up arrow in the action bar.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;

import butterknife.BindView;

public class ActividadTerminosYCondiciones extends ActividadBasica {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.tyc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The page is loaded on every onCreate, so a recreated activity starts it again from the
        // top.
        webview.loadUrl("http://app.example/terminos_y_condiciones/");
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_tyc;
    }
}
