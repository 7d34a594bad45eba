/*
 * Stand-in for the app's Cloud Functions HTTP API (the endpoints of ar.com.zallerio.servicios.Servicios),
 * which cannot be reached here. It serves them from 127.0.0.1 in the app's own process, computing each
 * answer from the in-memory Firebase tree (LocalTree).
 */
package com.google.firebase.functions;

import com.google.firebase.database.LocalTree;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * HTTP JSON server answering every endpoint of {@code Servicios} from the shared tree, the same data the
 * app reads through the Firebase stand-in. An error answers a non-2xx status whose plain-text body is the
 * text the app compares ({@code NO_ENCONTRADO}, {@code AGOTADO}, {@code 1_POR_COMERCIO}, ...).
 * <p>
 * Besides the app's own nodes ({@code comercio}, {@code categoria}, {@code promocionEmpresa},
 * {@code reserva}, {@code favoritos}, {@code suscripciones}, {@code categoriaClasificado},
 * {@code clasificados}) it uses these back-end-only data:
 * <ul>
 * <li>{@code comercio/<id>/destacado} (Boolean): the business is featured on the home screen;</li>
 * <li>{@code cuentasEmpresa/<key>}: business accounts {@code {usuario, contrasena, idComercio, email}};</li>
 * <li>{@code notificacionesEnviadas/<key>}: pushes sent to a topic, {@code {topico, fecha (ms),
 * notification: {title, body}, data: {idComercio, idCategoria, nombreComercio}}};</li>
 * <li>{@code correosEnviados/<key>}: e-mails the back end sent, {@code {para, asunto, texto, fecha}}.</li>
 * </ul>
 * A host calls {@link #iniciar()} once, before {@code APICF} is first used.
 */
public final class ServidorFunciones {

    /** System property holding the base URL that APICF uses. */
    private static final String PROPIEDAD_URL = "ar.com.zallerio.api";
    private static final int MAX_CLASIFICADOS_HOME = 20;
    private static final Gson GSON = new Gson();
    private static String url;
    private static File carpetaQr;

    private ServidorFunciones() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 the first time, sets {@link #PROPIEDAD_URL} to
     * its base URL, e.g. {@code http://127.0.0.1:40123/}, and registers the {@code calificaciones}
     * trigger on the tree.
     */
    public static synchronized void iniciar() {
        if (url == null) {
            try {
                HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                servidor.createContext("/", ServidorFunciones::atender);
                // The server's thread inherits the daemon flag of the thread that starts it, so it
                // does not keep the process alive.
                Thread arranque = new Thread(servidor::start);
                arranque.setDaemon(true);
                arranque.start();
                arranque.join();
                url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PROPIEDAD_URL, url);
            LocalTree.onWrite(ServidorFunciones::calificar);
        }
    }

    /** An answer with a non-2xx status; the message is the body. */
    private static class Fallo extends RuntimeException {
        final int estado;

        Fallo(int estado, String mensaje) {
            super(mensaje);
            this.estado = estado;
        }
    }

    private static void atender(HttpExchange intercambio) throws IOException {
        int estado = 200;
        String respuesta;
        try {
            Map<String, String> q = parametros(intercambio.getRequestURI().getRawQuery());
            String texto = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<?, ?> cuerpo = texto.isEmpty() ? Collections.emptyMap() : GSON.fromJson(texto, Map.class);
            Object resultado = responder(intercambio.getRequestURI().getPath().substring(1), q, cuerpo);
            respuesta = resultado == null ? "" : GSON.toJson(resultado);
        } catch (Fallo f) {
            estado = f.estado;
            respuesta = f.getMessage();
        } catch (Exception e) {
            estado = 500;
            respuesta = String.valueOf(e);
        }
        byte[] bytes = respuesta.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", (estado == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        intercambio.sendResponseHeaders(estado, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    private static Object responder(String ruta, Map<String, String> q, Map<?, ?> cuerpo) throws Exception {
        switch (ruta) {
            case "newhome":
                return home();
            case "homeClasificados":
                return homeClasificados();
            case "autenticarUsuarioEmpresa":
                return autenticar(texto(cuerpo, "usuario"), texto(cuerpo, "contrasena"));
            case "notificaciones":
                return notificaciones(requerido(q.get("idUsuario")));
            case "reservarCupon":
                reservar(cuerpo);
                return null;
            case "detalleComercio":
                return detalleComercio(requerido(texto(cuerpo, "idComercio")), texto(cuerpo, "idUsuario"));
            case "detalleReserva":
                return reserva(q);
            case "utilizarBeneficio":
                utilizar(q);
                return null;
            case "busquedaGeneral":
                return buscar(q.getOrDefault("busqueda", ""));
            case "restablecerContrasenaUsuarioEmpresa":
                restablecer(requerido(q.get("username")));
                return null;
            default:
                throw new Fallo(404, "NO_ENCONTRADO");
        }
    }

    /** Visible categories, featured businesses and every business in random order, each with its id. */
    private static Map<String, Object> home() {
        List<Object> destacados = new ArrayList<>(), aleatorios = new ArrayList<>(), categorias = new ArrayList<>();
        for (Map.Entry<String, Object> e : hijos("comercio").entrySet()) {
            Map<String, Object> comercio = registro(e);
            if (Boolean.TRUE.equals(comercio.get("destacado"))) destacados.add(comercio);
            aleatorios.add(comercio);
        }
        Collections.shuffle(aleatorios);
        for (Map.Entry<String, Object> e : hijos("categoria").entrySet()) {
            Map<String, Object> categoria = registro(e);
            if (Boolean.TRUE.equals(categoria.get("visible"))) categorias.add(categoria);
        }
        return mapa("comercios", destacados, "categorias", categorias, "comerciosAleatorios", aleatorios);
    }

    /** Root classified categories and the newest visible ads, newest first. */
    private static Map<String, Object> homeClasificados() {
        List<Object> categorias = new ArrayList<>(), clasificados = new ArrayList<>();
        for (Map.Entry<String, Object> e : hijos("categoriaClasificado").entrySet()) {
            Map<String, Object> categoria = registro(e);
            if (categoria.get("categoriaPadre") == null) categorias.add(categoria);
        }
        List<Map.Entry<String, Object>> anuncios = new ArrayList<>(hijos("clasificados").entrySet());
        Collections.reverse(anuncios);
        for (Map.Entry<String, Object> e : anuncios) {
            Map<String, Object> clasificado = registro(e);
            if (Boolean.TRUE.equals(clasificado.get("visible")) && clasificados.size() < MAX_CLASIFICADOS_HOME) clasificados.add(clasificado);
        }
        return mapa("categorias", categorias, "clasificados", clasificados);
    }

    /**
     * The back end's trigger: after a write under {@code comentarios/<id>}, {@code calificaciones/<id>}
     * holds the number of that business's comments and the sum of their ratings (nothing when none is left).
     */
    private static void calificar(String ruta) {
        String[] partes = ruta.split("/");
        if (partes.length < 2 || !partes[0].equals("comentarios")) return;
        Map<String, Object> comentarios = hijos("comentarios/" + partes[1]);
        double suma = 0;
        for (Object comentario : comentarios.values()) {
            Object calificacion = ((Map<?, ?>) comentario).get("calificacion");
            if (calificacion instanceof Number) suma += ((Number) calificacion).doubleValue();
        }
        LocalTree.set("calificaciones/" + partes[1], comentarios.isEmpty() ? null : mapa("cantidadComentarios", comentarios.size(), "sumatoriaRating", suma));
    }

    /** Answers the business id of the account with that user name and password. */
    private static Map<String, Object> autenticar(String usuario, String contrasena) {
        Map.Entry<String, Object> cuenta = cuenta(usuario);
        Map<?, ?> datos = cuenta == null ? null : (Map<?, ?>) cuenta.getValue();
        if (datos == null || contrasena == null || !contrasena.equals(datos.get("contrasena"))) throw new Fallo(401, "CREDENCIALES_INVALIDAS");
        return mapa("idComercio", datos.get("idComercio"));
    }

    /** The sent notifications whose topic is one of the user's subscriptions, newest first. */
    private static List<Object> notificaciones(String idUsuario) {
        List<Object> topicos = new ArrayList<>(hijos("suscripciones/" + idUsuario).values());
        List<Object> resultado = new ArrayList<>();
        for (Object notificacion : hijos("notificacionesEnviadas").values()) {
            if (topicos.contains(((Map<?, ?>) notificacion).get("topico"))) resultado.add(0, notificacion);
        }
        return resultado;
    }

    /**
     * Reserves a coupon of the promotion: it must exist and be current, the user must hold no unused,
     * unexpired coupon of the same business ({@code 1_POR_COMERCIO}) and it must have {@code cupo > 0}
     * ({@code AGOTADO}). Writes {@code reserva/<id>} with a QR image of the id and lowers {@code cupo}.
     */
    private static void reservar(Map<?, ?> cuerpo) throws Exception {
        String idUsuario = requerido(texto(cuerpo, "idUsuario"));
        Map<?, ?> promocion = cuerpo.get("promocion") instanceof Map ? (Map<?, ?>) cuerpo.get("promocion") : Collections.emptyMap();
        String idComercio = requerido(texto(promocion, "idComercio"));
        String rutaPromocion = "promocionEmpresa/" + idComercio + "/" + requerido(texto(promocion, "id"));
        Map<?, ?> datos = (Map<?, ?>) LocalTree.get(rutaPromocion);
        if (datos == null) throw new Fallo(404, "NO_ENCONTRADO");
        long ahora = System.currentTimeMillis();
        if (!(datos.get("fechaHasta") instanceof Number) || ((Number) datos.get("fechaHasta")).longValue() <= ahora) throw new Fallo(409, "CADUCADO");
        for (Object r : hijos("reserva").values()) {
            Map<?, ?> reserva = (Map<?, ?>) r;
            if (idUsuario.equals(reserva.get("idUsuario")) && idComercio.equals(reserva.get("idComercio"))
                    && reserva.get("fechaUtilizacion") == null && ahora < vencimiento(reserva)) throw new Fallo(409, "1_POR_COMERCIO");
        }
        long cupo = datos.get("cupo") instanceof Number ? ((Number) datos.get("cupo")).longValue() : 0;
        if (cupo <= 0) throw new Fallo(409, "AGOTADO");
        String id = LocalTree.pushKey();
        Map<String, Object> reserva = mapa("idReserva", id, "idUsuario", idUsuario, "idComercio", idComercio,
                "email", texto(cuerpo, "email"), "nombreUsuario", texto(cuerpo, "nombreUsuario"),
                "nombreComercio", texto(cuerpo, "nombreComercio"), "fechaReserva", ahora, "linkQrCode", qr(id));
        for (String campo : new String[]{"titulo", "descripcion", "condiciones", "foto", "fechaDesde", "fechaHasta"}) {
            if (datos.get(campo) != null) reserva.put(campo, datos.get(campo));
        }
        LocalTree.set("reserva/" + id, reserva);
        LocalTree.set(rutaPromocion + "/cupo", cupo - 1);
    }

    /** The business with its id, whether it is the user's favourite and whether it has current promotions. */
    private static Map<String, Object> detalleComercio(String idComercio, String idUsuario) {
        Object comercio = LocalTree.get("comercio/" + idComercio);
        if (comercio == null) throw new Fallo(404, "NO_ENCONTRADO");
        boolean tienePromociones = false;
        for (Object promocion : hijos("promocionEmpresa/" + idComercio).values()) {
            Object fechaHasta = ((Map<?, ?>) promocion).get("fechaHasta");
            tienePromociones |= fechaHasta instanceof Number && ((Number) fechaHasta).longValue() > System.currentTimeMillis();
        }
        boolean esFavorito = idUsuario != null && LocalTree.get("favoritos/" + idUsuario + "/" + idComercio) != null;
        return mapa("comercio", registro(Map.entry(idComercio, comercio)), "tienePromociones", tienePromociones, "esFavorito", esFavorito);
    }

    /** The reservation {@code idReserva}, which must belong to the business {@code idEmpresaVinculada}. */
    private static Map<?, ?> reserva(Map<String, String> q) {
        Map<?, ?> reserva = (Map<?, ?>) LocalTree.get("reserva/" + requerido(q.get("idReserva")));
        if (reserva == null || !requerido(q.get("idEmpresaVinculada")).equals(reserva.get("idComercio"))) throw new Fallo(404, "NO_ENCONTRADO");
        return reserva;
    }

    /** Marks an unused, unexpired coupon of the linked business as used now. */
    private static void utilizar(Map<String, String> q) {
        Map<?, ?> reserva = reserva(q);
        if (reserva.get("fechaUtilizacion") != null) throw new Fallo(409, "UTILIZADO");
        if (System.currentTimeMillis() >= vencimiento(reserva)) throw new Fallo(409, "CADUCADO");
        LocalTree.set("reserva/" + q.get("idReserva") + "/fechaUtilizacion", System.currentTimeMillis());
    }

    /** Businesses whose name, and visible ads whose title or description, contain the text, ignoring case. */
    private static Map<String, Object> buscar(String busqueda) {
        String buscado = busqueda.trim().toLowerCase(Locale.ROOT);
        List<Object> comercios = new ArrayList<>(), clasificados = new ArrayList<>();
        for (Map.Entry<String, Object> e : hijos("comercio").entrySet()) {
            Map<String, Object> comercio = registro(e);
            if (contiene(comercio.get("nombre"), buscado)) comercios.add(comercio);
        }
        for (Map.Entry<String, Object> e : hijos("clasificados").entrySet()) {
            Map<String, Object> clasificado = registro(e);
            if (Boolean.TRUE.equals(clasificado.get("visible"))
                    && (contiene(clasificado.get("titulo"), buscado) || contiene(clasificado.get("descripcion"), buscado))) clasificados.add(clasificado);
        }
        return mapa("comercios", comercios, "clasificados", clasificados);
    }

    /** Gives the business account a new random password and e-mails it to the account's address. */
    private static void restablecer(String usuario) {
        Map.Entry<String, Object> cuenta = cuenta(usuario);
        if (cuenta == null) throw new Fallo(404, "NO_ENCONTRADO");
        String contrasena = UUID.randomUUID().toString().substring(0, 8);
        LocalTree.set("cuentasEmpresa/" + cuenta.getKey() + "/contrasena", contrasena);
        LocalTree.set("correosEnviados/" + LocalTree.pushKey(), mapa("para", ((Map<?, ?>) cuenta.getValue()).get("email"),
                "asunto", "Restablecer contraseña", "texto", "Usuario: " + usuario + "\nNueva contraseña: " + contrasena,
                "fecha", System.currentTimeMillis()));
    }

    /** Renders a PNG QR code of the text into a temporary directory and answers its {@code file:} URL. */
    private static String qr(String texto) throws Exception {
        if (carpetaQr == null) carpetaQr = Files.createTempDirectory("qr").toFile();
        BitMatrix matriz = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage imagen = new BufferedImage(matriz.getWidth(), matriz.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matriz.getWidth(); x++) {
            for (int y = 0; y < matriz.getHeight(); y++) imagen.setRGB(x, y, matriz.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File archivo = new File(carpetaQr, texto + ".png");
        ImageIO.write(imagen, "png", archivo);
        return archivo.toURI().toString();
    }

    /** A coupon is valid until five days after it was reserved, as the scanner screen counts. */
    private static long vencimiento(Map<?, ?> reserva) {
        Calendar calendario = Calendar.getInstance();
        calendario.setTimeInMillis(((Number) reserva.get("fechaReserva")).longValue());
        calendario.add(Calendar.DAY_OF_YEAR, 5);
        return calendario.getTimeInMillis();
    }

    private static Map.Entry<String, Object> cuenta(String usuario) {
        for (Map.Entry<String, Object> e : hijos("cuentasEmpresa").entrySet()) {
            if (usuario != null && usuario.equals(((Map<?, ?>) e.getValue()).get("usuario"))) return e;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> hijos(String ruta) {
        Object valor = LocalTree.get(ruta);
        return valor instanceof Map ? (Map<String, Object>) valor : Collections.emptyMap();
    }

    /** The record (a fresh copy from LocalTree.get, already JSON-ready) with its key as {@code id}. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> registro(Map.Entry<String, Object> e) {
        Map<String, Object> registro = (Map<String, Object>) e.getValue();
        registro.put("id", e.getKey());
        return registro;
    }

    private static Map<String, Object> mapa(Object... claveValor) {
        Map<String, Object> mapa = new LinkedHashMap<>();
        for (int i = 0; i < claveValor.length; i += 2) {
            if (claveValor[i + 1] != null) mapa.put((String) claveValor[i], claveValor[i + 1]);
        }
        return mapa;
    }

    private static boolean contiene(Object texto, String buscado) {
        return texto instanceof String && ((String) texto).toLowerCase(Locale.ROOT).contains(buscado);
    }

    private static String texto(Map<?, ?> datos, String clave) {
        return datos.get(clave) == null ? null : datos.get(clave).toString();
    }

    private static String requerido(String valor) {
        if (valor == null || valor.isEmpty()) throw new Fallo(400, "DATOS_INVALIDOS");
        return valor;
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> parametros = new LinkedHashMap<>();
        if (consulta == null) return parametros;
        for (String par : consulta.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) parametros.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
        return parametros;
    }
}
