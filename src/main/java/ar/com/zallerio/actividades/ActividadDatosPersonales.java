/*
 * Shows and edits the signed-in user's personal data: name, phone, address, sex and birth date. On
 * creation it fills the sex spinner and puts the account's display name in the name field. It then
 * reads the user's node under "datosPersonales/<uid>" once, and the listener fills the remaining
 * fields before revealing the form. Saving requires a non-blank name, updates the account's
 * display name and writes each field as its own child of that node. The chosen birth date is kept
 * in fechaNacimientoCalendar, which the date dialog, the save and the age check share; the age
 * check shows, or hides and clears, the address field.
 */
package ar.com.zallerio.actividades;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.SpinnerAdapter;
import ar.com.zallerio.modelo.Sexo;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActividadDatosPersonales extends ActividadBasica {

    private String TAG = ActividadDatosPersonales.class.getSimpleName();

    @BindView(R.id.nombreYApellido)
    TextInputEditText nombreYApellido;
    @BindView(R.id.telefono)
    TextInputEditText telefono;
    @BindView(R.id.direccion)
    TextInputEditText direccion;
    @BindView(R.id.inputDireccion)
    TextInputLayout inputDireccion;
    @BindView(R.id.spinnerSexo)
    Spinner spinnerSexo;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.progressBarInicial)
    View progressBarInicial;
    @BindView(R.id.layoutDatosPersonales)
    View layoutDatosPersonales;
    @BindView(R.id.fechaNacimiento)
    TextView fechaNacimiento;

    private SpinnerAdapter spinnerAdapter;
    /**
     * Stays null until a date is loaded or picked. While it is null, the picker opens on today's
     * date and saving writes null for the birth date.
     */
    private Calendar fechaNacimientoCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.datos_personales);
        // The labels are added in this order, so each position is fixed and later lookups by label
        // find the same index.
        spinnerAdapter = new SpinnerAdapter(this, R.layout.spinner_item);
        spinnerAdapter.add(Sexo.MASCULINO.getValorParaMostrar());
        spinnerAdapter.add(Sexo.FEMENINO.getValorParaMostrar());
        spinnerAdapter.add(Sexo.NINGUNA_OPCION_ME_REPRESENTA.getValorParaMostrar());
        spinnerAdapter.add(Sexo.NO_SELECCIONADO.getValorParaMostrar());
        spinnerSexo.setAdapter(spinnerAdapter);
        // Index 3 is the fourth label added, Sexo.NO_SELECCIONADO, which stays selected unless
        // stored data picks another.
        spinnerSexo.setSelection(3);
        // The read is asynchronous and the form is made visible only in its listener, so fields
        // are filled before the user can edit them.
        mostrarDatos();


    }

    private void mostrarDatos() {
        // Requires a signed-in user: the result of getCurrentUser() is dereferenced without a null
        // check.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        nombreYApellido.setText(firebaseUser.getDisplayName());
        recuperarDatosFirebase(firebaseUser);
    }

    private void recuperarDatosFirebase(FirebaseUser firebaseUser) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference();
        // The same path that guardarCambios writes to, so loaded and saved data line up child by
        // child.
        DatabaseReference datosRef = databaseReference.child("datosPersonales").child(firebaseUser.getUid());
        // A single-value read fires the listener once with the current contents and does not keep
        // it for later changes.
        datosRef.addListenerForSingleValueEvent(datosObtenidos);

    }

    private ValueEventListener datosObtenidos = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // A missing child gives null, which leaves the field empty.
            String tel = (String) dataSnapshot.child("telefono").getValue();
            telefono.setText(tel);
            String dir = (String) dataSnapshot.child("direccion").getValue();
            direccion.setText(dir);
            // The birth date is stored as epoch milliseconds, read back as a Long. Passing it
            // through actualizarFechaNacimiento also sets the label text and the address
            // visibility.
            if (dataSnapshot.child("fechaNacimiento").getValue() != null) {
                Long fecha = (Long) dataSnapshot.child("fechaNacimiento").getValue();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(fecha));
                actualizarFechaNacimiento(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            // The stored value is an enum constant name: valueOf maps it to the constant, its
            // display label gives the adapter position, and that position is selected.
            if (dataSnapshot.child("sexo").getValue() != null) {
                String sexo = (String) dataSnapshot.child("sexo").getValue();
                spinnerSexo.setSelection(spinnerAdapter.getPosition(Sexo.valueOf(sexo).getValorParaMostrar()));
            }
            progressBarInicial.setVisibility(View.GONE);
            layoutDatosPersonales.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // The form stays hidden, so that no save can overwrite the stored data with blanks.
            progressBarInicial.setVisibility(View.GONE);
            Toast.makeText(ActividadDatosPersonales.this, "Error obteniendo tus datos", Toast.LENGTH_SHORT).show();
        }
    };


    @OnClick(R.id.guardarCambios)
    public void guardarCambios() {
        ocultarTeclado();
        // Only the name is checked; the other fields may be empty and are saved as empty strings.
        if (esValido()) {
            progressBar.setVisibility(View.VISIBLE);
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = database.getReference();
            // Data is written under the same node that recuperarDatosFirebase reads, one child per
            // field.
            DatabaseReference datosRef = databaseReference.child("datosPersonales").child(firebaseUser.getUid());
            // The drawer header reads the account's name, so it is told once the profile holds it.
            firebaseUser.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(nombreYApellido.getText().toString()).build()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    PerfilUsuarioObservable.instance().notificarUsuarioActualizado();
                }
            });
            // Each setValue is issued without waiting for it, so the toast and hiding the progress
            // bar happen right after the writes are queued, not after they complete.
            datosRef.child("nombre").setValue(nombreYApellido.getText().toString());
            datosRef.child("direccion").setValue(direccion.getText().toString());
            datosRef.child("telefono").setValue(telefono.getText().toString());
            // Converts the selected label back to the stored value through Sexo.valorPorNombre,
            // the reverse of the getValorParaMostrar lookup used when loading.
            datosRef.child("sexo").setValue(Sexo.valorPorNombre((String) spinnerSexo.getSelectedItem()));
            // With no date chosen, null is written, which removes the child in Realtime Database;
            // otherwise the calendar's epoch milliseconds are stored.
            datosRef.child("fechaNacimiento").setValue(fechaNacimientoCalendar != null ? fechaNacimientoCalendar.getTime().getTime() : null );
            Toast.makeText(this, R.string.datos_actualizados, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        } else {
            mostrarMensajeCompletarDatos();
        }
    }

    private void mostrarMensajeCompletarDatos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        builder.setTitle(R.string.informacion_requerida);
        builder.setMessage(R.string.datos_incompletos_mensaje);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Any exception from showing the dialog is ignored, so the save attempt then ends without
        // visible feedback.
        try {
            builder.show();
        } catch (Exception e) {
        }

    }

    /**
     * Whitespace counts as empty: "  " trims to "" and fails, while " Ana " passes.
     */
    private boolean esValido() {
        String nombreYApellidoString = nombreYApellido.getText().toString();
        if (!"".equals(nombreYApellidoString.trim())) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.fechaNacimiento)
    public void seleccionarFechaNacimiento() {
        int year;
        int month;
        int day;

        // With no date chosen yet the picker starts at today; otherwise it starts at the current
        // choice.
        if (fechaNacimientoCalendar == null) {
            Calendar calendar;

            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        } else {
            day = fechaNacimientoCalendar.get(Calendar.DAY_OF_MONTH);
            month = fechaNacimientoCalendar.get(Calendar.MONTH);
            year = fechaNacimientoCalendar.get(Calendar.YEAR);
        }
        Dialog datePickerDialog = crearDatePicker(year, month, day);
        datePickerDialog.show();
    }

    private Dialog crearDatePicker(final int year, final int month, final int day) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActividadDatosPersonales.this);
        final View datePicker = LayoutInflater.from(ActividadDatosPersonales.this).inflate(R.layout.datepicker, null);
        final DatePicker dp = (DatePicker) datePicker.findViewById(R.id.datePicker);
        // The null listener means picker changes are applied only by the accept button. Dismissing
        // the dialog leaves fechaNacimientoCalendar unchanged.
        dp.init(year, month, day, null);
        builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actualizarFechaNacimiento(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
            }
        });

        builder.setView(datePicker);
        return builder.create();
    }

    /**
     * Called both by the snapshot listener and by the picker's accept button. Months are
     * zero-based as in Calendar and DatePicker, so (2000, 0, 15) is shown as "15/01/2000".
     */
    private void actualizarFechaNacimiento(int year, int month, int day) {
        // The Calendar is created once and then reused, so only year, month and day change. Its
        // time of day comes from its creation moment and goes into the saved milliseconds.
        if (fechaNacimientoCalendar == null) {
            fechaNacimientoCalendar = Calendar.getInstance();
        }

        fechaNacimientoCalendar.set(Calendar.YEAR, year);
        fechaNacimientoCalendar.set(Calendar.MONTH, month);
        fechaNacimientoCalendar.set(Calendar.DAY_OF_MONTH, day);
        String dateString = new SimpleDateFormat("dd/MM/yyyy").format(fechaNacimientoCalendar.getTime());
        fechaNacimiento.setText(dateString);
        mostrarUOcultarDireccion();
    }

    private void mostrarUOcultarDireccion() {
        // The address is shown from age 18. Below that it is hidden and cleared, so a save writes
        // an empty address.
        if (calculaEdad(fechaNacimientoCalendar) >= 18) {
            inputDireccion.setVisibility(View.VISIBLE);
        } else {
            inputDireccion.setVisibility(View.GONE);
            direccion.setText("");
        }
    }

    /**
     * Subtracts the birth year from the current year, then removes one if this year's birthday has
     * not come yet. Example: years differ by 18, both months are 2, today is day 10 and the birth
     * day is 20; the day is earlier, so the result is 17.
     */
    private int calculaEdad(Calendar fechaNac) {

        int edad = 0;
        Calendar hoy = Calendar.getInstance();
        edad = hoy.get(Calendar.YEAR) - fechaNac.get(Calendar.YEAR);

        if (hoy.get(Calendar.MONTH) < fechaNac.get(Calendar.MONTH)) {
            return edad - 1;

        } else if (hoy.get(Calendar.MONTH) == fechaNac.get(Calendar.MONTH)
                && hoy.get(Calendar.DAY_OF_MONTH) < fechaNac.get(Calendar.DAY_OF_MONTH)) {
            return edad - 1;

        } else {
            return edad;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_datos_personales;
    }

}
