/*
 * Base activity for screens that have a toolbar and a side navigation drawer. onCreate ties the
 * drawer to the toolbar, registers with PerfilUsuarioObservable, lets the subclass load its
 * content through cargarFragmento, and then fills the drawer header with the signed-in user's
 * name, email and photo. Choosing a drawer item starts the matching activity, closes the drawer
 * and unchecks the items. The menuComercio entry is shown only while Preferencias holds a business
 * user, and it is checked again on every header reload and on every empresaVinculada notification.
 * The registration is undone in onDestroy.
 */
package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ActividadConMenuLateral extends ActividadBasica implements
        NavigationView.OnNavigationItemSelectedListener, PerfilUsuarioObservable.Observador {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_menu_lateral;
    }

    /**
     * Called once from onCreate, after the drawer and toolbar are set up and before the header is
     * filled.
     */
    protected abstract void cargarFragmento();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two string resources are the accessibility descriptions used when the drawer opens
        // and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        setSupportActionBar(toolbar);
        drawer.setDrawerListener(toggle);
        // syncState makes the toggle icon match the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // The registration lets profile changes reach usuarioActualizado and empresaVinculada. It
        // is paired with desregistrar in onDestroy, so the observable stops holding a destroyed
        // activity.
        PerfilUsuarioObservable.instance().registrar(this);

        cargarFragmento();

        cargarDatosUsuario();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PerfilUsuarioObservable.instance().desregistrar(this);
    }

    private void cargarDatosUsuario() {
        // All three views are read from header 0, so the layout must contain these ids in its
        // first header.
        TextView txtNombreUsuario = (TextView) navigationView.getHeaderView(0).findViewById(R.id.nombreUsuario);
        TextView txtEmail = (TextView) navigationView.getHeaderView(0).findViewById(R.id.email);
        CircleImageView imgAvatar = (CircleImageView) navigationView.getHeaderView(0).findViewById(R.id.avatar);
        // This needs a signed-in user.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        txtNombreUsuario.setText(user.getDisplayName());
        txtEmail.setText(user.getEmail());
        // The placeholder is shown while the photo loads, and the same image is used if loading
        // fails.
        GlideApp.with(this)
                .load(user.getPhotoUrl())
                .placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder)
                .into(imgAvatar);

        // Reloading the header also rechecks the business menu, so a profile update refreshes
        // both.
        empresaVinculada();
    }

    @Override
    public void onBackPressed() {
        // Looks up the drawer again by id. This local variable hides the bound field but refers to
        // the same layout view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_categorias) {
            Intent intent = new Intent(this, ActividadListadoCategorias.class);
            startActivity(intent);
        } else if (id == R.id.nav_favoritos) {
            Intent intent = new Intent(this, ActividadMisFavoritos.class);
            startActivity(intent);
        } else if (id == R.id.nav_notificaciones) {
            Intent intent = new Intent(ActividadConMenuLateral.this, ActividadNotificaciones.class);
            startActivity(intent);
        }
        else if(id == R.id.nav_codigos){
            Intent intent = new Intent(this, ActividadMisCodigos.class);
            startActivity(intent);
        }else if(id == R.id.nav_puntos){
            Intent intent = new Intent(this, ActividadMisPuntos.class);
            startActivity(intent);
        }else if(id == R.id.nav_clasificados){
            Intent intent = new Intent(this, ActividadMisClasificados.class);
            // The only item started for a result, under Constantes.REQUEST_CODE_CLASIFICADO.
            startActivityForResult(intent, Constantes.REQUEST_CODE_CLASIFICADO);
        }else if(id == R.id.nav_mi_cuenta){
            Intent intent = new Intent(this, ActividadPerfilUsuario.class);
            startActivity(intent);
        }else if(id == R.id.nav_publicar_producto){
            Intent intent = new Intent(this, ActividadMisProductosEmpresa.class);
            startActivity(intent);
        }else if(id == R.id.nav_administrar_promociones){
            Intent intent = new Intent(this, ActividadAdministrarPromociones.class);
            startActivity(intent);
        }else if(id == R.id.nav_escanear_codigo){
            Intent intent = new Intent(this, ActividadEscanearQR.class);
            startActivity(intent);
        }else if(id == R.id.nav_historial){
            Intent intent = new Intent(this, ActividadHistorialCodigos.class);
            startActivity(intent);
        }

        // The drawer closes after any selection, even for an id that no branch matches.
        drawer.closeDrawer(Gravity.START);

        // Unchecks every top-level menu item, so no entry stays highlighted when the user comes
        // back to this screen.
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }

        return true;
    }

    /**
     * The home button toggles the drawer, so it either opens or closes the drawer depending on its
     * current state.
     */
    @Override
    protected void implementacionCustom(MenuItem item) {
        // Permitir abrir/cerrar el drawer con el botón home
        if (item.getItemId() == android.R.id.home) {
            if(drawer.isDrawerOpen(Gravity.START)){
                drawer.closeDrawer(Gravity.START);
            }else{
                drawer.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Observer callback: re-reads the Firebase user into the header and rechecks the business
     * menu.
     */
    @Override
    public void usuarioActualizado() {
        cargarDatosUsuario();
    }

    @Override
    public void empresaVinculada() {
        // The business section is shown only when Preferencias returns a non-null business user.
        // Otherwise it is hidden, so a removed link also hides the section.
        if(Preferencias.obtenerUsuarioEmpresa() != null){
            navigationView.getMenu().findItem(R.id.menuComercio).setVisible(true);
        }else{
            navigationView.getMenu().findItem(R.id.menuComercio).setVisible(false);
        }
    }
}
