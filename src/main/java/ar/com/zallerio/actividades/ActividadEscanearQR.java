/*
 * Scans a QR code whose text is a reservation uid, loads that promotion reservation, and lets the
 * user redeem its coupon. onCreate starts the zxing scanner at once, and onActivityResult passes
 * the scanned text to obtenerDatosReserva. The datosRecibidos callback stores the reservation in
 * reservaPromocion, and mostrar then reads it to decide between the expired label, the used label
 * and the redeem button. Tapping the button calls utilizarCupon, which reads the same field, so
 * redeeming is only reachable after a successful fetch. Every outcome except a successful fetch
 * ends in a dialog or finish that closes the screen.
 */
package ar.com.zallerio.actividades;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActividadEscanearQR extends ActividadBasica {
  private static final String TAG = "ActividadEscanearQR";
  @BindView(R.id.progressBar)
  View progressBar;
  @BindView(R.id.progressBarUtilizarCupon)
  View progressBarUtilizarCupon;
  @BindView(R.id.infoReserva)
  View infoReserva;
  @BindView(R.id.titulo)
  TextView titulo;
  @BindView(R.id.descripcion)
  TextView descripcion;
  @BindView(R.id.usuario)
  TextView usuario;
  @BindView(R.id.fechaExpiracion)
  TextView fechaExpiracion;
  @BindView(R.id.cuponCaducado)
  TextView cuponCaducado;
  @BindView(R.id.cuponUtilizado)
  TextView cuponUtilizado;
  @BindView(R.id.botonUtilizarAhora)
  TextView botonUtilizarAhora;
  private ReservaPromocion reservaPromocion;

  /**
   * Handles the reservation lookup and reports success through the one-argument ok.
   */
  private FirebaseMarketCallback<ReservaPromocion> datosRecibidos = new FirebaseMarketCallback<ReservaPromocion>() {
    @Override
    public void ok(ReservaPromocion reserva) {
      super.ok(reserva);
      // The field must be set before mostrar runs, because mostrar and utilizarCupon both read it
      // instead of taking a parameter.
      ActividadEscanearQR.this.reservaPromocion = reserva;
      progressBar.setVisibility(View.GONE);
      infoReserva.setVisibility(View.VISIBLE);
      mostrar();
    }

    @Override
    public void error(Throwable e) {
      // Failure hides the spinner and shows a dialog whose button closes the activity, so there is
      // no retry on this screen.
      progressBar.setVisibility(View.GONE);
      mostrarErrorObteniendoDatos();
    }

    @Override
    public void ok() {
    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setTitle(R.string.escanearCodigo);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The layout stays mostly hidden until a scan result comes back, because scanning starts
    // immediately.
    iniciarScan();
  }

  private void iniciarScan() {
    // Restricts the scanner to QR codes and camera 0, with a beep and locked orientation. The
    // result arrives later in onActivityResult.
    IntentIntegrator integrator = new IntentIntegrator(this);
    integrator.setDesiredBarcodeFormats("QR_CODE");
    integrator.setPrompt("Escanea el código QR");
    integrator.setCameraId(0);
    integrator.setBeepEnabled(true);
    integrator.setBarcodeImageEnabled(true);
    integrator.setOrientationLocked(true);
    integrator.initiateScan();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parseActivityResult returns null when the result is not from the scanner request, and that
    // case falls through to super. Null contents means the scan was cancelled, so the screen
    // closes.
    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
    if (result != null) {
      if (result.getContents() == null) {
        finish();
      } else {
        // The raw scanned text is used directly as the reservation uid, with no format check.
        obtenerDatosReserva(result.getContents());
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void obtenerDatosReserva(String uid) {
    // The progress bar stays visible until datosRecibidos hides it in either ok or error.
    progressBar.setVisibility(View.VISIBLE);
    APICF.getInstance().obtenerDatosReserva(uid, datosRecibidos);
  }

  private void mostrarErrorObteniendoDatos() {
    mostrarDialogo(R.string.error, R.string.mensaje_error_datos_qr, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
  }

  private void mostrar() {
    titulo.setText(reservaPromocion.getTitulo());
    descripcion.setText(reservaPromocion.getDescripcion());
    usuario.setText(reservaPromocion.getEmail());
    fechaExpiracion.setText(formatearFecha(getFechaExpiracion(reservaPromocion)));
    // Expired and used are checked independently, so both labels can show together. The redeem
    // button appears only when neither applies.
    boolean mostrarCaducado = cuponCaducado(reservaPromocion);
    boolean mostrarCuponUtilizado = cuponUtilizado();
    if (mostrarCaducado) {
      cuponCaducado.setVisibility(View.VISIBLE);
    }
    if (mostrarCuponUtilizado) {
      cuponUtilizado.setVisibility(View.VISIBLE);
    }
    if (!mostrarCaducado && !mostrarCuponUtilizado) {
      botonUtilizarAhora.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Expiry is the reservation timestamp, read as epoch milliseconds by Date(long), plus five
   * calendar days. For example, a reservation made on 10/03 at 15:00 expires on 15/03 at 15:00.
   * Adding to DAY_OF_YEAR rolls over month and year boundaries, so 29/12 becomes 03/01.
   */
  private Date getFechaExpiracion(ReservaPromocion p) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(new Date(p.getFechaReserva()));
    int daysToAdd = 5;
    cal.add(Calendar.DAY_OF_YEAR, daysToAdd);
    return cal.getTime();
  }

  private boolean cuponUtilizado() {
    // A coupon counts as used whenever any utilization date is present, whatever its value.
    return reservaPromocion.getFechaUtilizacion() != null;
  }

  private boolean cuponCaducado(ReservaPromocion p) {
    // Uses a strict comparison with the current time. A reservation from 10/03 at 15:00 counts as
    // expired from just after 15/03 at 15:00 onward.
    return getFechaExpiracion(p).before(new Date());
  }

  private String formatearFecha(Date f) {
    // A new formatter is built on each call and uses the device's default locale and time zone.
    return new SimpleDateFormat("dd/MM/yyyy").format(f);
  }

  @OnClick(R.id.botonUtilizarAhora)
  public void utilizarCupon() {
    infoReserva.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    APICF.getInstance().utilizarCuponReserva(reservaPromocion.getIdReserva(), cuponUtilizadoCallback);
  }

  /**
   * Redemption reports success through the no-argument ok. On error the details are shown again,
   * but the dialog button still closes the activity.
   */
  private FirebaseMarketCallback<ReservaPromocion> cuponUtilizadoCallback = new FirebaseMarketCallback<ReservaPromocion>() {
    @Override
    public void ok() {
      progressBar.setVisibility(View.GONE);
      mostrarDialogo(R.string.correcto, R.string.cupon_utilizado, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    }

    @Override
    public void error(Throwable e) {
      infoReserva.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      mostrarDialogo(R.string.error, R.string.cupon_error, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      });
    }
  };

  @Override
  protected int getLayout() {
    return R.layout.actividad_escanear_qr;
  }
}
