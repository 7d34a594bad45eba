/*
 * Base class for list screens. It binds a recycler, a progress bar, a swipe-refresh layout and an
 * error view from fragmento_con_listado, and leaves cargarDatos to subclasses. Tapping retry hides
 * the error view and calls cargarDatos again, while subclasses call mostrarLayoutError when a load
 * fails.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;

import butterknife.BindView;
import butterknife.OnClick;

public abstract class FragmentoConListado extends FragmentoBasico {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layoutError)
    View layoutError;

    @OnClick(R.id.reintentar)
    public void reintentar() {
        ocultarLayoutError();
        cargarDatos();
    }

    /**
     * Subclasses fetch their data here; reintentar also invokes it.
     */
    protected abstract void cargarDatos();

    protected void mostrarLayoutError() {
        layoutError.setVisibility(View.VISIBLE);
    }

    protected void ocultarLayoutError() {
        layoutError.setVisibility(View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmento_con_listado;
    }
}
