/*
 * Collects the last details of a listing: the product condition (products only), the price,
 * whether to be contacted by email and/or phone, and the town. After the views are bound, the
 * fields are filled from the NuevaPublicacion draft. The confirm button runs the checks in valido,
 * writes the values back to the draft listing and advances the host activity. Ticking the phone
 * option loads the signed-in user's phone through API when no phone is known yet, showing a
 * progress bar until the answer arrives.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.adaptadores.SpinnerAdapter;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.CondicionProducto;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.TipoClasificado;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseAuth;

public class FragmentoUltimosDatos extends FragmentoBasico {

    @BindView(R.id.layoutCondicionProducto)
    View layoutCondicionProducto;

    @BindView(R.id.radioCondicionProducto)
    RadioGroup radioCondicionProducto;

    @BindView(R.id.contactoPorMail)
    CheckBox contactoPorMail;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.contactoPorTelefono)
    CheckBox contactoPorTelefono;

    @BindView(R.id.telefono)
    TextView telefono;

    @BindView(R.id.precio)
    EditText precio;

    @BindView(R.id.spinnerLocalidad)
    Spinner spinnerLocalidad;

    @BindView(R.id.progressBarTelefono) View progressBarTelefono;

    private SpinnerAdapter spinnerAdapter;

    /**
     * Holds the phone number already known, taken from the draft or from the API. While it is
     * null, ticking the phone option starts a fetch.
     */
    private String telefonoDefault;

    @Override
    protected int getLayout() {
        return R.layout.fragmento_nueva_publicacion_ultimos_datos;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Services hide the whole condition block; valido also accepts a service without a
        // condition.
        if (NuevaPublicacion.getInstance().getClasificado().getTipo() == TipoClasificado.SERVICIO) {
            layoutCondicionProducto.setVisibility(View.GONE);
        }

        // Starts from the signed-in account's email. precargarInformacion replaces it when the
        // listing already stores a contact email.
        email.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());

        spinnerAdapter = new SpinnerAdapter(getActivity(), R.layout.spinner_item);
        // The order matters: "Localidad" at index 3 acts as a prompt and is the default selection,
        // and valido rejects index 3.
        spinnerAdapter.add("Río Grande");
        spinnerAdapter.add("Tolhuin");
        spinnerAdapter.add("Ushuaia");
        spinnerAdapter.add("Localidad");
        spinnerLocalidad.setAdapter(spinnerAdapter);
        spinnerLocalidad.setSelection(3);

        // Runs after the adapter is attached, so a stored town can replace the prompt selection.
        precargarInformacion();
    }

    private void precargarInformacion() {
        Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
        if (clasificado.getPrecio() != null)
            precio.setText(String.valueOf(clasificado.getPrecio()));

        // Each known condition maps to its radio button. A null condition leaves no button
        // checked, so a product needs a new choice before it passes valido.
        CondicionProducto condicionProducto = clasificado.getCondicionProducto();
        if (condicionProducto == CondicionProducto.NO_ESPECIFICADO) {
            radioCondicionProducto.check(R.id.rb_no_especificado);
        } else if (condicionProducto == CondicionProducto.NUEVO) {
            radioCondicionProducto.check(R.id.rb_nuevo);
        } else if (condicionProducto == CondicionProducto.USADO) {
            radioCondicionProducto.check(R.id.rb_usado);
        }
        if (clasificado.getEmailContacto() != null) {
            contactoPorMail.setChecked(true);
            email.setText(clasificado.getEmailContacto());
        }
        // telefonoDefault is set before setChecked. The check fires checkedChange, which then
        // shows the field without calling the API.
        if (clasificado.getTelefonoContacto() != null) {
            telefonoDefault = clasificado.getTelefonoContacto();
            contactoPorTelefono.setChecked(true);
            telefono.setText(clasificado.getTelefonoContacto());
        }
        // When the stored town is not among the adapter's entries, getPosition gives -1 and the
        // prompt stays selected.
        if (spinnerAdapter.getPosition(clasificado.getLocalidad()) != -1)
            spinnerLocalidad.setSelection(spinnerAdapter.getPosition(clasificado.getLocalidad()));
    }

    @OnClick(R.id.siguiente)
    public void siguiente() {
        if (valido()) {
            Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
            if (clasificado.getTipo() == TipoClasificado.PRODUCTO) {
                // The checked button's tag must hold the exact name of a CondicionProducto
                // constant, or valueOf throws IllegalArgumentException. valido has already ensured
                // that a product has a checked button.
                RadioButton rb = getView().findViewById(radioCondicionProducto.getCheckedRadioButtonId());
                CondicionProducto condicionProducto = CondicionProducto.valueOf((String) rb.getTag());
                NuevaPublicacion.getInstance().getClasificado().setCondicionProducto(condicionProducto);
            }
            // This parse cannot throw at this point, because valido already parsed the same text
            // through esNumero.
            Double precioNumerico = Double.valueOf(precio.getText().toString());
            NuevaPublicacion.getInstance().getClasificado().setPrecio(precioNumerico);
            // An unticked option clears its contact, which an edited ad may still carry.
            if (contactoPorMail.isChecked()) {
                clasificado.setEmailContacto(email.getText().toString());
            } else {
                clasificado.setEmailContacto(null);
            }
            if (contactoPorTelefono.isChecked()) {
                clasificado.setTelefonoContacto(telefono.getText().toString());
            } else {
                clasificado.setTelefonoContacto(null);
            }

            // The selected item is the town name itself. The prompt entry never gets here, because
            // valido rejects index 3.
            clasificado.setLocalidad((String) spinnerLocalidad.getSelectedItem());

            // The keyboard is hidden before the page changes, so it does not stay over the next
            // step.
            ActividadNuevaPublicacion.class.cast(getActivity()).ocultarTeclado();
            ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
        }
    }

    /**
     * Two independent chains each show at most one toast: condition then price, and contact then
     * email then town. The result is true only when the price parsed and the whole second chain
     * passed. For example, an empty price with no contact option ticked shows both the price toast
     * and the contact toast, and returns false.
     */
    private boolean valido() {
        Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
        boolean valido = false;
        boolean validoCondicion = clasificado.getTipo() == TipoClasificado.SERVICIO || (clasificado.getTipo() == TipoClasificado.PRODUCTO && radioCondicionProducto.getCheckedRadioButtonId() != -1);
        boolean validoPrecio = false;

        if (!validoCondicion) {
            Toast.makeText(getActivity(), R.string.seleccionar_condicion, Toast.LENGTH_LONG).show();
        } else {
            validoPrecio = esNumero(precio.getText().toString());

            if (!validoPrecio) {
                Toast.makeText(getActivity(), R.string.precio_es_obligatorio, Toast.LENGTH_LONG).show();
            }
        }

        if (!contactoPorTelefono.isChecked() && !contactoPorMail.isChecked()) {
            Toast.makeText(getActivity(), R.string.completar_contacto, Toast.LENGTH_LONG).show();
        } else {
            if (contactoPorTelefono.isChecked() && telefono.getText().toString().trim().isEmpty()) {
                Toast.makeText(getActivity(), R.string.completar_telefono, Toast.LENGTH_LONG).show();
            } else {
                // The email is checked only when its option is ticked: blank text, or text that is
                // not a full match for Patterns.EMAIL_ADDRESS, is rejected.
                if ((contactoPorMail.isChecked() && email.getText().toString().trim().isEmpty()) || (contactoPorMail.isChecked() && !esEmail(email.getText().toString()))) {
                    Toast.makeText(getActivity(), R.string.revisa_email, Toast.LENGTH_LONG).show();
                } else {
                    if (spinnerLocalidad.getSelectedItemPosition() == 3) {
                        Toast.makeText(getActivity(), R.string.ingresa_localidad, Toast.LENGTH_SHORT).show();
                    } else {
                        valido = validoPrecio;
                    }
                }
            }
        }
        return valido;
    }

    @OnCheckedChanged(R.id.contactoPorTelefono)
    public void checkedChange(boolean checked) {
        if (!checked) {
            telefono.setVisibility(View.GONE);
        } else {
            if (telefonoDefault == null) {
                progressBarTelefono.setVisibility(View.VISIBLE);
                // Each tick made while telefonoDefault is still null starts another request.
                API.getInstance().obtenerTelefonoUsuario(telefonoObtenido);
            } else {
                telefono.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * ok keeps the fetched phone as the default, so later ticks skip the API, then shows the field
     * filled with it. The ok without arguments does nothing.
     */
    private FirebaseMarketCallback<String> telefonoObtenido = new FirebaseMarketCallback<String>() {
        @Override
        public void ok(String telefono) {
            super.ok(telefono);
            telefonoDefault = telefono;
            progressBarTelefono.setVisibility(View.GONE);
            FragmentoUltimosDatos.this.telefono.setVisibility(View.VISIBLE);
            FragmentoUltimosDatos.this.telefono.setText(telefonoDefault);
        }

        @Override
        public void error(Throwable error) {
            // The field is shown empty, so the user can type the phone.
            progressBarTelefono.setVisibility(View.GONE);
            FragmentoUltimosDatos.this.telefono.setVisibility(View.VISIBLE);
        }

        @Override
        public void ok() {
        }
    };

    /** Blank text or text such as a lone "." is no price. */
    private boolean esNumero(String texto) {
        // Double.valueOf decides the result: "12.5" is accepted and "12,5" is rejected, because a
        // comma is not a decimal separator for it.
        try {
            Double.valueOf(texto);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean esEmail(String textoAEvaluar) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(textoAEvaluar).matches();
    }
}
