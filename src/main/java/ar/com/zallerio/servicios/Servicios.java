/*
 * Retrofit description of the backend endpoints that APICF calls. Each method maps to a path
 * relative to the base URL; GET methods send their arguments as URL query parameters, while POST
 * methods serialize their single body object to JSON through the Gson converter APICF installs.
 * Endpoints typed Call<Void> have no response body the app reads, so callers only learn success or
 * failure.
 */
package ar.com.zallerio.servicios;

import ar.com.zallerio.modelo.Home;
import ar.com.zallerio.modelo.HomeClasificados;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.modelo.BodyDetalleComercio;
import ar.com.zallerio.servicios.modelo.BodyReservarBeneficio;
import ar.com.zallerio.servicios.modelo.BodyVincularUsuarioEmpresa;
import ar.com.zallerio.servicios.modelo.BusquedaResponse;
import ar.com.zallerio.servicios.modelo.Notificacion;
import ar.com.zallerio.servicios.modelo.ResponseDetalleComercio;
import ar.com.zallerio.servicios.modelo.ResponseVincularUsuario;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Servicios {

    @GET("newhome")
    Call<Home> obtenerHome();

    @GET("homeClasificados")
    Call<HomeClasificados> obtenerHomeClasificados();

    @POST("autenticarUsuarioEmpresa")
    Call<ResponseVincularUsuario> autenticarUsuarioEmpresa(@Body BodyVincularUsuarioEmpresa bodyVincularUsuarioEmpresa);

    /**
     * idUsuario carries the Firebase uid of the signed-in user.
     */
    @GET("notificaciones")
    Call<List<Notificacion>> obtenerNotificaciones(@Query("idUsuario") String uid);

    @POST("reservarCupon")
    Call<Void> reservarCupon(@Body BodyReservarBeneficio bodyReservarBeneficio);

    @POST("detalleComercio")
    Call<ResponseDetalleComercio> obtenerDetalleComercio(@Body BodyDetalleComercio bodyDetalleComercio);

    /**
     * Both the linked business id and the reservation id travel in the query string.
     */
    @GET("detalleReserva")
    Call<ReservaPromocion> obtenerDetalleReserva(@Query("idEmpresaVinculada") String idEmpresaVinculada, @Query("idReserva") String idReserva);

    /**
     * The path is utilizarBeneficio while the Java method is named utilizarCuponReserva; both ids
     * travel as query parameters like detalleReserva.
     */
    @GET("utilizarBeneficio")
    Call<Void> utilizarCuponReserva(@Query("idEmpresaVinculada") String idEmpresaVinculada, @Query("idReserva") String idReserva);

    @GET("busquedaGeneral")
    Call<BusquedaResponse> busquedaGeneral(@Query("busqueda") String busqueda);

    /**
     * The user name is sent as a query parameter, so it appears in the request URL.
     */
    @GET("restablecerContrasenaUsuarioEmpresa")
    Call<Void> restablecerContrasenaUsuarioEmpresa(@Query("username") String username);
}
