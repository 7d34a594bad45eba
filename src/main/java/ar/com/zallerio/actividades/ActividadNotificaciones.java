/*
 * Shows the user's notifications in a list. onCreate sets up the RecyclerView with an
 * AdaptadorNotificacion and calls cargar, which shows the progress bar and asks APICF for the
 * notifications, passing notificacionesRecibidas as the callback. On success the callback sorts
 * the list with ComparadorNotificacionesPorFecha, keeps only the entries whose data carries a
 * business id, and hands them to the adapter. On error it shows a toast instead, and both outcomes
 * hide the progress bar.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorNotificacion;
import ar.com.zallerio.comparadores.ComparadorNotificacionesPorFecha;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.servicios.modelo.Notificacion;

import butterknife.BindView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActividadNotificaciones extends ActividadBasica {

	private static final String TAG = ActividadNotificaciones.class.getSimpleName();
	@BindView(R.id.recyclerNotificaciones)
	RecyclerView recyclerView;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.noHayNotificaciones)
	View noHayNotificaciones;

	private AdaptadorNotificacion adaptadorNotificacion;

	/**
	 * This anonymous callback keeps a reference to this activity and reaches into its views;
	 * cargar passes this one instance, so every load reports here.
	 */
	private FirebaseMarketCallback<List<Notificacion>> notificacionesRecibidas = new FirebaseMarketCallback<List<Notificacion>>() {
		@Override
		public void ok(List<Notificacion> data) {
			super.ok(data);
			progressBar.setVisibility(View.GONE);

			// An empty response shows the placeholder view and leaves the adapter untouched. A
			// response with no notification of a business shows it too.
			if (data.isEmpty()) {
				mostrarNoHayNotificaciones();
			} else {
				// Collections.sort reorders the received list in place, and the loop then keeps
				// that order, so the adapter gets the kept items in comparator order: entries
				// sorted as C, B, A with B lacking a business id reach the adapter as C, A.
				Collections.sort(data, new ComparadorNotificacionesPorFecha());
				List<Notificacion> filtro = new LinkedList<>();
				for (Notificacion x : data) {
					if (x.getData().getIdComercio() != null) {
						filtro.add(x);
					}
				}
				adaptadorNotificacion.setItems(filtro);
				if (filtro.isEmpty()) {
					mostrarNoHayNotificaciones();
				}
			}
		}

		@Override
		public void error(Throwable t) {
			Toast.makeText(ActividadNotificaciones.this, "Error obteniendo las notificaciones", Toast.LENGTH_SHORT).show();
			progressBar.setVisibility(View.GONE);
		}

		// The no-argument success carries no data, so it leaves the screen unchanged; only the
		// list form updates it.
		@Override
		public void ok() {
		}
	};

	private void mostrarNoHayNotificaciones() {
		noHayNotificaciones.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.notificaciones);
		// The adapter is created and attached before cargar, so adaptadorNotificacion is non-null
		// whenever the callback sets items.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adaptadorNotificacion = new AdaptadorNotificacion(this);
		recyclerView.setAdapter(adaptadorNotificacion);

		cargar();
	}

	private void cargar() {
		progressBar.setVisibility(View.VISIBLE);
		APICF.getInstance().obtenerNotificaciones(notificacionesRecibidas);
	}

	@Override
	protected int getLayout() {
		return R.layout.actividad_notificaciones;
	}
}
