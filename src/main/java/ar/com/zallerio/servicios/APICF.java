/*
 * Client for the backend HTTP functions, built once with a Gson that decodes Home through
 * HomeDeserializer, plus one Realtime Database lookup used when linking a business account. Each
 * public method enqueues a Retrofit call asynchronously and reports through a
 * FirebaseMarketCallback: 2xx replies reach ok(body) or ok(), other replies reach error with the
 * error body text as message, and network failures pass their Throwable on. Several methods first
 * read the signed-in Firebase user or the stored linked business, so those must exist before
 * calling.
 */
package ar.com.zallerio.servicios;

import ar.com.zallerio.deserializer.HomeDeserializer;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Home;
import ar.com.zallerio.modelo.HomeClasificados;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;
import ar.com.zallerio.servicios.modelo.BodyDetalleComercio;
import ar.com.zallerio.servicios.modelo.BodyReservarBeneficio;
import ar.com.zallerio.servicios.modelo.BodyVincularUsuarioEmpresa;
import ar.com.zallerio.servicios.modelo.BusquedaResponse;
import ar.com.zallerio.servicios.modelo.Notificacion;
import ar.com.zallerio.servicios.modelo.ResponseDetalleComercio;
import ar.com.zallerio.servicios.modelo.ResponseVincularUsuario;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APICF {

    /**
     * Built eagerly when the class loads, so getInstance always returns the same configured
     * client.
     */
    private final static APICF ourInstance = new APICF();
    private static final String TAG = APICF.class.getSimpleName();

    /**
     * Retrofit-generated implementation of Servicios; every HTTP request in this class goes
     * through it.
     */
    private Servicios service;

    private APICF() {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Home.class, new HomeDeserializer());

        // The system property ar.com.zallerio.api overrides the base URL when set; every relative
        // path in Servicios resolves against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ar.com.zallerio.api", "https://functions.demo-backend.example"))
                .addConverterFactory(GsonConverterFactory.create(builder.create()))
                .build();

        service = retrofit.create(Servicios.class);
    }

    public static APICF getInstance() {
        return ourInstance;
    }

    public void obtenerHome(final FirebaseMarketCallback<Home> callback) {

        service.obtenerHome().enqueue(new Callback<Home>() {
            @Override
            public void onResponse(Call<Home> call, Response<Home> response) {
                // isSuccessful means a 2xx status; the body can still be null, e.g. on a 204.
                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {
                    try {
                        // string() reads the whole error body once; if that read fails, the
                        // IOException itself is reported instead.
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.error(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<Home> call, Throwable t) {
                t.printStackTrace();
                callback.error(t);
            }
        });
    }

    public void obtenerHomeClasificados(final FirebaseMarketCallback<HomeClasificados> callback) {

        service.obtenerHomeClasificados().enqueue(new Callback<HomeClasificados>() {
            @Override
            public void onResponse(Call<HomeClasificados> call, Response<HomeClasificados> response) {
                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {
                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.error(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeClasificados> call, Throwable t) {
                t.printStackTrace();
                callback.error(t);
            }
        });
    }

    /**
     * Checks business credentials on the backend, then reads comercio/<idComercio> once from
     * Realtime Database, saves the entered user name and that Comercio to Preferencias, notifies
     * profile observers, and only then calls ok(). A rejected login or a missing node each end in
     * error with a message-less Exception. The callback is a raw type, so ok(value) is never used
     * here.
     */
    public void vincularCuentaEmpresa(final String usuarioIgresado, String contrasena, final FirebaseMarketCallback callback) {

        service.autenticarUsuarioEmpresa(new BodyVincularUsuarioEmpresa(usuarioIgresado, contrasena)).enqueue(new Callback<ResponseVincularUsuario>() {
            @Override
            public void onResponse(Call<ResponseVincularUsuario> call, Response<ResponseVincularUsuario> response) {

                if (response.isSuccessful()) {

                    // On success the reply body is expected to hold the business id used as the
                    // database key.
                    String idComercio = response.body().getIdComercio();

                    // A single-value listener reads the node once and detaches itself, so this
                    // callback fires at most once.
                    FirebaseDatabase.getInstance().getReference().child("comercio").child(idComercio).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if (dataSnapshot.getValue() != null) {

                                Comercio comercio = dataSnapshot.getValue(Comercio.class);
                                // The node key is not part of the mapped fields, so the id is
                                // copied in from the snapshot.
                                comercio.setId(dataSnapshot.getKey());

                                // Saved before notifying, so observers that read Preferencias in
                                // empresaVinculada see the new business.
                                Preferencias.guardarEmpresaVinculada(usuarioIgresado, comercio);
                                PerfilUsuarioObservable.instance().notificarEmpresaVinculada();

                                callback.ok();

                            } else {
                                // No data at comercio/<id> counts as a failed link.
                                callback.error(new Exception());
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            callback.error(databaseError.toException());
                        }
                    });

                } else {
                    callback.error(new Exception());
                }

            }

            @Override
            public void onFailure(Call<ResponseVincularUsuario> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    public void obtenerNotificaciones(final FirebaseMarketCallback<List<Notificacion>> callback) {

        // getCurrentUser() is null when no one is signed in, which would throw here before any
        // request is sent, so callers must ensure a signed-in user.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        service.obtenerNotificaciones(uid).enqueue(new Callback<List<Notificacion>>() {
            @Override
            public void onResponse(Call<List<Notificacion>> call, Response<List<Notificacion>> response) {

                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(e);
                    }

                }

            }

            @Override
            public void onFailure(Call<List<Notificacion>> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    /**
     * Sends the promotion with the business name, email and the current user's uid and display
     * name; the reply has no body, so ok receives the same promocion passed in. Requires a
     * signed-in user for the same reason as obtenerNotificaciones.
     */
    public void reservarBeneficio(final Promocion promocion, String nombreComercio, String email, final FirebaseMarketCallback<Promocion> callback) {

        BodyReservarBeneficio body = new BodyReservarBeneficio();
        body.setPromocion(promocion);
        body.setEmail(email);
        body.setIdUsuario(FirebaseAuth.getInstance().getCurrentUser().getUid());
        body.setNombreComercio(nombreComercio);
        body.setNombreUsuario(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        service.reservarCupon(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.ok(promocion);
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        // Unlike obtenerHome, a failed read of the error body is reported as an
                        // Exception with no message.
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    public void detalleComercio(String idComercio, final FirebaseMarketCallback<ResponseDetalleComercio> callback) {

        BodyDetalleComercio body = new BodyDetalleComercio();
        body.setIdComercio(idComercio);
        // FirebaseAuth.getUid() returns null instead of throwing when no one is signed in, so the
        // request can go out without a user id.
        body.setIdUsuario(FirebaseAuth.getInstance().getUid());

        service.obtenerDetalleComercio(body).enqueue(new Callback<ResponseDetalleComercio>() {
            @Override
            public void onResponse(Call<ResponseDetalleComercio> call, Response<ResponseDetalleComercio> response) {

                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseDetalleComercio> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    public void obtenerDatosReserva(String idReserva, final FirebaseMarketCallback<ReservaPromocion> callback) {

        // Uses the business saved by vincularCuentaEmpresa; its id is sent as idEmpresaVinculada.
        Comercio comercio = Preferencias.obtenerEmpresaVinculada();

        service.obtenerDetalleReserva(comercio.getId(), idReserva).enqueue(new Callback<ReservaPromocion>() {
            @Override
            public void onResponse(Call<ReservaPromocion> call, Response<ReservaPromocion> response) {

                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<ReservaPromocion> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    /**
     * Success calls ok() with no value, so the ReservaPromocion type parameter is never filled by
     * this method.
     */
    public void utilizarCuponReserva(String idReserva, final FirebaseMarketCallback<ReservaPromocion> callback) {

        Comercio comercio = Preferencias.obtenerEmpresaVinculada();

        service.utilizarCuponReserva(comercio.getId(), idReserva).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (response.isSuccessful()) {
                    callback.ok();
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.error(t);
            }
        });
    }

    /**
     * The search text travels as the busqueda query parameter, which Retrofit URL-encodes.
     */
    public void ejecutarBusquedaGeneral(String busqueda, final FirebaseMarketCallback<BusquedaResponse> callback) {

        service.busquedaGeneral(busqueda).enqueue(new Callback<BusquedaResponse>() {
            @Override
            public void onResponse(Call<BusquedaResponse> call, Response<BusquedaResponse> response) {
                if (response.isSuccessful()) {
                    callback.ok(response.body());
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<BusquedaResponse> call, Throwable t) {
                callback.error(t);
            }
        });

    }

    /**
     * Sends only the business user name; success carries no body and ends in ok().
     */
    public void restablecerContrasenaEmpresa(String username, final FirebaseMarketCallback<Void> callback) {

        service.restablecerContrasenaUsuarioEmpresa(username).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.ok();
                } else {

                    try {
                        callback.error(new Exception(response.errorBody().string()));
                    } catch (IOException e) {
                        callback.error(new Exception());
                    }

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.error(t);
            }
        });

    }
}
