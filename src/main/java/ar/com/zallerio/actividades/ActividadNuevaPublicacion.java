/*
 * Hosts a step-by-step flow for creating or editing a classified, with a ViewPager fed by
 * AdaptadorNuevaPublicacion and a CircleIndicator showing the position. Manual swiping is blocked,
 * so the pager moves forward only through siguiente. It moves back through onBackPressed, which on
 * the first page asks for confirmation before finishing. The title depends on whether the shared
 * NuevaPublicacion classified already has an id.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorNuevaPublicacion;
import ar.com.zallerio.modelo.NuevaPublicacion;

import butterknife.BindView;
import butterknife.OnTouch;

import me.relex.circleindicator.CircleIndicator;

import pl.tajchert.nammu.Nammu;

public class ActividadNuevaPublicacion extends ActividadBasica {

	@BindView(R.id.publicacionPager)
	ViewPager publicacionPager;

	@BindView(R.id.indicator)
	CircleIndicator circleIndicator;

	private AdaptadorNuevaPublicacion adaptadorNuevaPublicacion;
	private boolean esEdicion;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Edit mode comes from the intent extra, defaulting to false, and is passed to the adapter
		// and exposed through getEsEdicion; the title is chosen separately, from the classified's
		// id.
		esEdicion = getIntent().getBooleanExtra("EXTRA_ES_EDICION", false);
		if (NuevaPublicacion.getInstance().getClasificado().getId() == null) {
			getSupportActionBar().setTitle(R.string.nueva_publicacion);
		} else {
			getSupportActionBar().setTitle(R.string.editar_publicacion);
		}
		adaptadorNuevaPublicacion = new AdaptadorNuevaPublicacion(getSupportFragmentManager(), esEdicion);
		publicacionPager.setAdapter(adaptadorNuevaPublicacion);
		circleIndicator.setViewPager(publicacionPager);
	}

	@Override
	protected int getLayout() {
		return R.layout.actividad_nueva_publicacion;
	}

	public void siguiente() {
		// ViewPager clamps an index past the last page, so calling this on the final step leaves
		// the pager where it is.
		publicacionPager.setCurrentItem(publicacionPager.getCurrentItem() + 1);
	}

	@Override
	public void onBackPressed() {
		if (publicacionPager.getCurrentItem() > 0) {
			// From index 1 this goes back to index 0; only at index 0 does the exit dialog appear.
			publicacionPager.setCurrentItem(publicacionPager.getCurrentItem() - 1);
		} else {
			preguntarSiSalir();
		}
	}

	private void preguntarSiSalir() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
		builder.setTitle("Cancelar publicación");
		builder.setMessage("¿Estás seguro de cancelar la publicación?");
		builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Only the positive button ends the activity; the negative listener is empty, so
				// that button just closes the dialog.
				finish();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	@Override
	protected void implementacionCustom(MenuItem item) {
		// This hook routes to onBackPressed, so it steps back a page or asks to leave.
		onBackPressed();
	}

	// Consume los toques para que el pager no se pueda deslizar a mano
	@OnTouch(R.id.publicacionPager)
	public boolean desactivarSwipeSobrePager() {
		return true;
	}

	public boolean getEsEdicion() {
		return esEdicion;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Permission results are handed to Nammu alone.
		Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
