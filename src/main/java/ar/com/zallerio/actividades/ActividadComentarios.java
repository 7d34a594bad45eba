/*
 * Shows the comments on the Comercio passed in the "EXTRA_COMERCIO" extra, and lets the signed-in
 * user rate it and comment on it. Loading is a chain of callbacks. cargarComentarios asks the API
 * for the user's own comment. miComentarioObtenido uses it to fill the form and then requests the
 * full list. comentariosObtenidos then hides the loading indicators and shows either the empty
 * message or the sorted list in the adapter. Sending goes from enviarComentario to
 * comentarioEnviado, which reruns the same chain, closes the form and sets the activity result.
 * Pull-to-refresh reruns the chain as well.
 */
package ar.com.zallerio.actividades;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorComentarios;
import ar.com.zallerio.comparadores.ComparadorComentariosPorFecha;
import ar.com.zallerio.modelo.Comentario;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Collections;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ActividadComentarios extends ActividadBasica{

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerComentarios)
    RecyclerView recyclerComentarios;

    @BindView(R.id.estrellasCalificacion)
    MaterialRatingBar ratingBar;

    @BindView(R.id.textoComentario)
    EditText textoComentario;

    @BindView(R.id.layoutComentar)
    View layoutComentar;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.contenedorComentarios)
    View contenedorComentarios;

    @BindView(R.id.noHayComentarios)
    View noHayComentarios;

    /**
     * Read once in onCreate and passed to every API call in this class, so all requests refer to
     * the same business.
     */
    private Comercio comercio;
    private AdaptadorComentarios adaptadorComentarios;

    @Override
    protected int getLayout() {
        return R.layout.actividad_comentarios;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put a Comercio under this key, because the title is set from its name
        // right after this line.
        comercio = (Comercio) getIntent().getSerializableExtra("EXTRA_COMERCIO");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(comercio.getNombre());

        recyclerComentarios.setLayoutManager(new LinearLayoutManager(this));
        adaptadorComentarios = new AdaptadorComentarios(this);
        recyclerComentarios.setAdapter(adaptadorComentarios);
        // The listener is registered before the first load, so a pull during that load simply
        // restarts the chain.
        swipeRefreshLayout.setOnRefreshListener(actualizar);
        cargarComentarios();
    }

    /**
     * This is a field initializer, so it is assigned when the instance is built and is already
     * non-null when onCreate passes it to the SwipeRefreshLayout.
     */
    private SwipeRefreshLayout.OnRefreshListener actualizar = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            cargarComentarios();
        }
    };

    // Carga primero el comentario propio y luego el listado completo
    private void cargarComentarios() {
        // The full list is only requested from miComentarioObtenido, on its answer or its error.
        API.getInstance().obtenerMiComentario(comercio, miComentarioObtenido);
    }

    @OnClick(R.id.botonEnviar)
    public void enviarComentario(){
        // A rating of 0 means no stars were chosen, so sending requires at least one star. The
        // text may be empty.
        if(ratingBar.getRating() > 0){
            ocultarTeclado();
            // This needs a signed-in user. Name, id and photo come from the Firebase account, not
            // from the form.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            Uri avatarUrl = user.getPhotoUrl();
            Usuario autor = new Usuario();
            autor.setId(user.getUid());
            autor.setNombre(user.getDisplayName());
            // Accounts without a photo leave the avatar unset instead of storing a "null" string.
            if(avatarUrl != null){
                autor.setAvatar(avatarUrl.toString());
            }

            Comentario comentario = new Comentario();
            comentario.setAutor(autor);
            comentario.setCalificacion(ratingBar.getRating());
            comentario.setTexto(textoComentario.getText().toString());
            API.getInstance().enviarComentario(comercio, comentario, comentarioEnviado);
        }else{
            Toast.makeText(this, "Completa la calificación", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success it reloads both the user's comment and the list, so the new comment shows up and
     * the form stays prefilled. It also stores the saved comment as the RESULT_OK data. setResult
     * does not finish the activity, so the caller receives the data only when the user leaves.
     */
    private FirebaseMarketCallback<Comentario> comentarioEnviado = new FirebaseMarketCallback<Comentario>() {
        @Override
        public void ok(Comentario resultado) {
            super.ok(resultado);
            cargarComentarios();
            cerrarLayoutComentario();
            Intent intent = new Intent();
            intent.putExtra("EXTRA_COMENTARIO", resultado);
            setResult(RESULT_OK, intent);
        }

        @Override
        public void error(Throwable throwable) {
            Toast.makeText(ActividadComentarios.this, "Error. Intenta nuevamente", Toast.LENGTH_SHORT).show();
        }

        // No-op. Only the overloads that carry a value or an error are used here.
        @Override
        public void ok() {}
    };

    private FirebaseMarketCallback<List<Comentario>> comentariosObtenidos = new FirebaseMarketCallback<List<Comentario>>() {

        @Override
        public void ok(List<Comentario> resultado) {
            super.ok(resultado);
            // Both indicators are cleared because either one may have started the load: the
            // progress bar on the first load from onCreate, and the swipe spinner on a pull.
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            contenedorComentarios.setVisibility(View.VISIBLE);

            if(resultado.isEmpty()){
                noHayComentarios.setVisibility(View.VISIBLE);
                recyclerComentarios.setVisibility(View.GONE);
            }else{
                noHayComentarios.setVisibility(View.GONE);
                recyclerComentarios.setVisibility(View.VISIBLE);

                // Sorts the received list in place before the adapter gets it, so the order on
                // screen is the one defined by ComparadorComentariosPorFecha.
                Collections.sort(resultado, new ComparadorComentariosPorFecha());

                adaptadorComentarios.setItems(resultado);
            }
        }

        @Override
        public void error(Throwable throwable) {
            // Ends both kinds of load too, and shows the container so a pull can retry.
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            contenedorComentarios.setVisibility(View.VISIBLE);
            Toast.makeText(ActividadComentarios.this, "Ocurrió un error cargando los comentarios", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void ok() {}
    };

    /**
     * A null result means the user has not commented yet, and the form keeps its current contents.
     * When a comment exists, its text and rating are copied into the form and the form panel is
     * hidden. The menu item can reopen the panel with those values for editing.
     */
    private FirebaseMarketCallback<Comentario> miComentarioObtenido = new FirebaseMarketCallback<Comentario>() {

        @Override
        public void ok(Comentario resultado) {
            super.ok(resultado);
            if(resultado != null){
                textoComentario.setText(resultado.getTexto());
                ratingBar.setRating(resultado.getCalificacion());
                layoutComentar.setVisibility(View.GONE);
            }
            API.getInstance().obtenerComentarios(comercio, comentariosObtenidos);
        }

        @Override
        public void error(Throwable throwable) {
            Toast.makeText(ActividadComentarios.this, "Ocurrió un error cargando los comentarios", Toast.LENGTH_SHORT).show();
            // The list does not depend on the user's own comment, so it is requested anyway.
            API.getInstance().obtenerComentarios(comercio, comentariosObtenidos);
        }

        @Override
        public void ok() {}
    };

    @OnClick(R.id.cerrar)
    public void cerrarLayoutComentario(){
        // The panel is set to GONE only in onEnd, after the 200 ms fade, so it keeps its place
        // while the animation plays. Called both from the close button and after a successful
        // send.
        YoYo.with(Techniques.FadeOutDown).duration(200).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                layoutComentar.setVisibility(View.GONE);
            }
        }).playOn(layoutComentar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_comentar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.item_comentar) {
            // The panel is made VISIBLE first, because the fade-in plays on the view and would not
            // be seen while it is GONE.
            layoutComentar.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(200).playOn(layoutComentar);
        }
        // Every item, including item_comentar, is also passed to the superclass, whose return
        // value is used.
        return super.onOptionsItemSelected(item);
    }

}
