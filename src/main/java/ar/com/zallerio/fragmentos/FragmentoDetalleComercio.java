/*
 * Shows the detail screen of one commerce: a photo carousel sized from the screen width, its
 * description, a list and a map of its branches, a bar of social-network buttons, a two-column
 * product grid, its rating and a favorite toggle in the options menu. The commerce comes in the
 * fragment arguments. When the reload flag is set, onViewCreated hides the content behind a
 * progress bar and asks APICF for fresh details, and comercioObtenido stores the commerce and the
 * favorite and promotion flags before running the same cargar and cargarProductos steps used
 * without reload. The map is added as a child fragment, and branch markers are placed only once it
 * has finished loading. The rating is fetched on every resume and again after the comments screen
 * returns OK.
 */
package ar.com.zallerio.fragmentos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.actividades.ActividadComentarios;
import ar.com.zallerio.actividades.ActividadDetalleProductoEmpresa;
import ar.com.zallerio.actividades.ActividadFotoZoom;
import ar.com.zallerio.actividades.ActividadPromociones;
import ar.com.zallerio.actividades.ProductoEmpresa;
import ar.com.zallerio.modelo.Comentario;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.FotoComercio;
import ar.com.zallerio.modelo.InformacionRating;
import ar.com.zallerio.modelo.Sucursal;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.servicios.modelo.ResponseDetalleComercio;
import ar.com.zallerio.util.FormateadorDePrecios;
import ar.com.zallerio.util.SocialLinkUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.text.DecimalFormat;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FragmentoDetalleComercio extends FragmentoBasico {

    private static final String TAG = FragmentoDetalleComercio.class.getSimpleName();
    /**
     * Padding in pixels passed to newLatLngBounds, so markers on the edge of the bounds are not
     * drawn against the map border.
     */
    public static final int PADDING_MAPA = 140;
    @BindView(R.id.fotos)
    CarouselView fotos;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.noHaySucursales)
    View noHaySucursales;

    @BindView(R.id.productosColumna1)
    LinearLayout productosColumna1;

    @BindView(R.id.productosColumna2)
    LinearLayout productosColumna2;

    @BindView(R.id.progressBarProductos)
    View progressBarProductos;


    @BindView(R.id.layoutSucursales)
    LinearLayout layoutSucursales;

    @BindView(R.id.barraRedesSociales)
    LinearLayout barraRedesSociales;

    @BindView(R.id.scrollView)
    View scrollView;

    @BindView(R.id.descripcion)
    TextView descripcion;

    @BindView(R.id.layoutRating)
    View layoutRating;

    @BindView(R.id.estrellasCalificacion)
    MaterialRatingBar estrellasCalificacion;

    @BindView(R.id.leyendaRating)
    TextView leyendaRating;

    @BindView(R.id.numeroCalificacion)
    TextView numeroCalificacion;

    @BindView(R.id.generarCodigo)
    View generarCodigo;

    /**
     * Starts as the copy from the arguments and is replaced by the server copy when reloading;
     * every callback and click handler reads this field.
     */
    private Comercio comercio;

    /**
     * When true, the argument copy is used only for its id, and the full details are fetched
     * before anything is shown.
     */
    private boolean recargar;

    /**
     * Stays null until onMapReady runs, so marker placement happens only from the map-loaded
     * callback.
     */
    private GoogleMap googleMap;

    /**
     * Set in onCreateOptionsMenu, which may run before or after the details arrive, so
     * mostrarIconoFavorito checks both this and esFavorito.
     */
    private MenuItem menuFavorito;

    private boolean tienePromociones;

    private MenuItem menuCompartir;

    /**
     * A wrapper type, so null can mean the favorite state is still unknown; that keeps the menu
     * item hidden.
     */
    private Boolean esFavorito;

    /**
     * The field and icon are updated before the isAdded check, so the menu reflects the change
     * even after detaching; the activity result is set only while attached, because getActivity is
     * then non-null.
     */
    private FirebaseMarketCallback agregadoAFavoritos = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            esFavorito = true;
            menuFavorito.setIcon(R.drawable.ic_favorite);
            if(!isAdded()){
                return;
            }
            getActivity().setResult(Activity.RESULT_CANCELED);
        }

        @Override
        public void error(Throwable e) {

        }
    };

    /**
     * On removal the host gets RESULT_OK with the commerce under EXTRA_COMERCIO, so the screen
     * that opened this one learns which commerce was removed once it finishes.
     */
    private FirebaseMarketCallback quitadoDeFavoritos = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            esFavorito = false;
            menuFavorito.setIcon(R.drawable.ic_favorite_border);
            if(!isAdded()){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("EXTRA_COMERCIO", comercio);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        @Override
        public void error(Throwable e) {

        }
    };
    /**
     * newLatLngBounds without explicit size needs the map to be laid out, so markers and the
     * camera move wait until the map has loaded. Tapping a marker's info window opens that
     * position in maps.
     */
    private GoogleMap.OnMapLoadedCallback mapaListo = new GoogleMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            mostrarSucursalesEnElMapa();

            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    abrirDireccion(marker.getPosition());
                }
            });
        }
    };

    /**
     * Keeps the map, turns off the map toolbar buttons that appear on marker taps, and waits for
     * the load callback.
     */
    private OnMapReadyCallback mapaObtenido = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap mapa) {
            googleMap = mapa;
            mapa.getUiSettings().setMapToolbarEnabled(false);
            mapa.setOnMapLoadedCallback(mapaListo);
        }
    };

    /**
     * With data, hides the legend, stores the average in the commerce and shows stars and the
     * number; without data, the legend gets the no-comments text and layoutRating keeps its
     * current visibility.
     */
    private FirebaseMarketCallback<InformacionRating> ratingObtenido = new FirebaseMarketCallback<InformacionRating>() {
        @Override
        public void ok(InformacionRating respuesta) {
            super.ok(respuesta);

            leyendaRating.setVisibility(View.GONE);
            comercio.setCalificacion(respuesta.getRatingPromedio());
            estrellasCalificacion.setRating(comercio.getCalificacion());
            // The pattern gives at least one integer digit and exactly two decimals, so 4.5 shows
            // as 4.50 and 0.333 as 0.33.
            numeroCalificacion.setText(new DecimalFormat("#0.00").format(comercio.getCalificacion()));
            layoutRating.setVisibility(View.VISIBLE);
        }

        @Override
        public void ok() {
            // No hay rating, significa que no tiene comentarios.
            leyendaRating.setText(R.string.no_comentarios);
        }


        @Override
        public void error(Throwable e) {

        }
    };

    /**
     * The products progress bar is hidden on both success and error before the grid is built.
     */
    private FirebaseMarketCallback<List<ProductoEmpresa>> productosObtenidos = new FirebaseMarketCallback<List<ProductoEmpresa>>() {
        @Override
        public void ok(List<ProductoEmpresa> respuesta) {
            super.ok(respuesta);
            progressBarProductos.setVisibility(View.GONE);
            mostrarProductos(respuesta);
        }

        @Override
        public void error(Throwable e) {
            progressBarProductos.setVisibility(View.GONE);

        }

        @Override
        public void ok() {

        }
    };

    /**
     * The favorite icon is refreshed before cargar, so the menu shows the server state.
     * cargarProductos runs after the field is replaced, so products are requested for the server
     * copy.
     */
    private FirebaseMarketCallback<ResponseDetalleComercio> comercioObtenido = new FirebaseMarketCallback<ResponseDetalleComercio>() {
        @Override
        public void ok(ResponseDetalleComercio respuesta) {
            super.ok(respuesta);
            comercio = respuesta.getComercio();
            esFavorito = respuesta.isEsFavorito();
            tienePromociones = respuesta.isTienePromociones();
            mostrarIconoFavorito();
            cargar();
            cargarProductos();

        }

        @Override
        public void error(Throwable e) {
            Log.e(TAG, "error: ", e);
            // The error is always logged; a dialog needs an attached activity, so while detached
            // nothing else happens.
            if (isAdded()) {

                // A NO_ENCONTRADO message gets a not-found dialog and any other error a connection
                // dialog; in both, pressing the button finishes the host activity.
                if ("NO_ENCONTRADO".equals(e.getMessage())) {
                    // The host activity must be an ActividadBasica, or this cast throws
                    // ClassCastException.
                    ActividadBasica actividad = ((ActividadBasica) getActivity());

                    actividad.mostrarDialogo(R.string.error, R.string.no_encontrado, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    });
                } else {
                    ActividadBasica actividad = ((ActividadBasica) getActivity());

                    actividad.mostrarDialogo(R.string.error, R.string.error_conexion, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    });
                }
            }
        }

        @Override
        public void ok() {

        }
    };

    public FragmentoDetalleComercio() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FragmentoDetalleComercio.
     */
    public static Fragment newInstance(Comercio comercio, boolean recargarComercio) {
        // Packs the reload flag and the commerce into the arguments; onCreate reads them back
        // under the same keys.
        FragmentoDetalleComercio fragment = new FragmentoDetalleComercio();
        Bundle argumentos = new Bundle();
        argumentos.putBoolean("EXTRA_RECARGAR", recargarComercio);
        argumentos.putSerializable("EXTRA_COMERCIO", comercio);
        fragment.setArguments(argumentos);
        return fragment;
    }

    /** The arguments outlive a recreation by the system, unlike the fields. */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those in newInstance; a fragment built without newInstance has no
        // arguments here.
        recargar = getArguments().getBoolean("EXTRA_RECARGAR");
        comercio = (Comercio) getArguments().getSerializable("EXTRA_COMERCIO");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables the favorite and share menu handled below.
        setHasOptionsMenu(true);
        // System display metrics give the full screen width, and the carousel height is set to
        // three quarters of it: 1080 px wide gives 810 px tall.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = metrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fotos.getLayoutParams();
        params.height = (int) (width * .75);

        // Without reload, the argument copy is shown as it is; tienePromociones stays false and
        // esFavorito null, so the promotions button and favorite item stay hidden.
        if (!recargar) {
            cargar();
            cargarProductos();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            APICF.getInstance().detalleComercio(comercio.getId(), comercioObtenido);
        }
    }

    /**
     * Swaps the progress bar for the content first; the map and details need the child fragment
     * manager and the activity, so they are built only while attached.
     */
    private void cargar() {
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        if (isAdded()) {
            inicializarMapa();
            mostrarDetalles();
        }
    }

    /**
     * Results arrive in productosObtenidos, which builds the grid.
     */
    private void cargarProductos() {
        API.getInstance().obtenerProductos(comercio, productosObtenidos);
    }

    /**
     * Each call replaces whatever is in the placeholder with a new map fragment.
     * commitAllowingStateLoss lets the commit go through when a network reply arrives after the
     * state was saved, instead of throwing IllegalStateException. getMapAsync calls mapaObtenido
     * once the map is ready.
     */
    private void inicializarMapa() {
        SupportMapFragment mapaFragmento = new SupportMapFragment();

        FragmentTransaction transacciones = getChildFragmentManager().beginTransaction();
        transacciones.replace(R.id.placeholderMapa, mapaFragmento);
        transacciones.commitAllowingStateLoss();
        mapaFragmento.getMapAsync(mapaObtenido);

    }

    private void mostrarDetalles() {

        if (comercio != null) {
            final List<FotoComercio> listaFotos = comercio.getFotos();

            // The carousel calls this listener for each page position; the photo list is captured
            // as final. Tapping a photo opens the zoom screen with the commerce name and that
            // photo's URL.
            fotos.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(int position, ImageView imageView) {

                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    final String uri = listaFotos.get(position).getUrl();
                    GlideApp.with(getActivity()).load(uri).into(imageView);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ActividadFotoZoom.class);
                            intent.putExtra("EXTRA_CLASIFICADO_TITULO", comercio.getNombre());
                            intent.putExtra("EXTRA_FOTO_URI", uri);
                            startActivity(intent);

                        }
                    });
                }
            });

            // The page count is the number of photos, so the positions passed to the listener stay
            // inside the list.
            fotos.setPageCount(listaFotos.size());
            String desc = comercio.getDescripcion();

            // A null or empty description falls back to the stock text.
            if (desc != null && !desc.isEmpty()) {
                descripcion.setText(desc);
            } else {
                descripcion.setText(R.string.no_hay_descripcion_disponible);
            }

            // The promotions button is shown only when the server reported promotions.
            if (tienePromociones) {
                generarCodigo.setVisibility(View.VISIBLE);
            } else {
                generarCodigo.setVisibility(View.GONE);
            }
            mostrarSucursalesEnElLayout();
            mostrarRedesSociales();


        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the rating is fetched again each time the screen comes back to
        // the front.
        mostrarCalificacion();
    }

    private void mostrarCalificacion() {
        API.getInstance().obtenerRating(comercio, ratingObtenido);
    }

    /**
     * Each non-empty field adds one button and raises cantidad. The bar order is Facebook,
     * Twitter, Pinterest, Instagram, web, WhatsApp. Buttons given no listener open their link with
     * ACTION_VIEW in agregarRedSocial.
     */
    private void mostrarRedesSociales() {
        int cantidad = 0;
        final String facebook = comercio.getFacebook();

        if (facebook != null && !facebook.isEmpty()) {
            cantidad++;
            agregarRedSocial(R.drawable.ic_facebook, facebook, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The helper builds the URL from the stored value; a null or empty result
                    // makes the tap do nothing.
                    String urlFacebook = SocialLinkUtil.getFacebookUrl(getActivity(), facebook);

                    if (urlFacebook == null || urlFacebook.length() == 0) {
                        return;
                    }

                    intent.setData(Uri.parse(urlFacebook));

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //open link with browser if facebook app is not installed
                        Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                        // When no app handles the built URL, the stored value itself is opened as
                        // the URI.
                        intentWeb.setData(Uri.parse(facebook));
                        startActivity(intentWeb);
                    }


                }
            });
        }

        String twitter = comercio.getTwitter();

        if (twitter != null && !twitter.isEmpty()) {
            cantidad++;
            agregarRedSocial(R.drawable.ic_twitter, twitter, null);

        }

        String pinterest = comercio.getPinterest();

        if (pinterest != null && !pinterest.isEmpty()) {
            cantidad++;
            agregarRedSocial(R.drawable.ic_pinterest, pinterest, null);
        }


        final String instagram = comercio.getInstagram();

        if (instagram != null && !instagram.isEmpty()) {
            cantidad++;

            agregarRedSocial(R.drawable.ic_instagram, instagram, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent for the profile is built by SocialLinkUtil from the stored name.
                    startActivity(SocialLinkUtil.newInstagramProfileIntent(instagram));

                }
            });
        }

        final String web = comercio.getWeb();
        if (web != null && !web.isEmpty()) {
            cantidad++;
            agregarRedSocial(R.drawable.ic_website, web, null);
        }


        // The phone number is used for the WhatsApp button. Since a listener is passed, the link
        // argument goes unused. The tap opens a WhatsApp send URL with the number appended, and if
        // starting that fails it opens the dialer with the same number.
        final String whatsapp = comercio.getTelefono();
        if (whatsapp != null && !whatsapp.isEmpty()) {
            cantidad++;
            agregarRedSocial(R.drawable.ic_whatsapp, web, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        String url = "https://api.whatsapp.com/send?phone="+whatsapp;
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        startActivity(in);
                    }catch (Exception e){
                        Intent intentPhone = new Intent( Intent.ACTION_DIAL, Uri.fromParts("tel", whatsapp, null));
                        startActivity(intentPhone);
                    }

                }
            });
        }

        // Reparte el ancho de la barra en partes iguales entre las redes agregadas
        for (int i = 0; i < cantidad; i++) {
            // The items were added without layout params, so LinearLayout gave them
            // LinearLayout.LayoutParams and this cast holds. Width 0 with weight 1/cantidad splits
            // the bar evenly: with four networks, each gets 0.25 of the width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barraRedesSociales.getChildAt(i).getLayoutParams();
            params.weight = 1f / cantidad;
            params.width = 0;
        }

        // With no networks at all, the whole bar is hidden.
        if(cantidad==0){
            barraRedesSociales.setVisibility(View.GONE);
        }
    }

    private void agregarRedSocial(int iconoId, final String link, View.OnClickListener listener) {
        // Inflated with no parent, so the XML root params are dropped and the bar assigns defaults
        // on addView, which the weight loop in mostrarRedesSociales then edits.
        @SuppressLint("InflateParams") View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_red_social, null);
        ImageView icono = (ImageView) item.findViewById(R.id.iconoRedSocial);
        icono.setImageResource(iconoId);
        // With no listener, the tap opens the link with ACTION_VIEW; otherwise the given listener
        // is used and the link is ignored.
        if (listener == null) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                }
            });
        } else {
            item.setOnClickListener(listener);
        }

        barraRedesSociales.addView(item);
    }

    private void mostrarSucursalesEnElLayout() {
        // Clears earlier rows so a repeated call does not duplicate them; the branch list must not
        // be null for the loop.
        layoutSucursales.removeAllViews();

        List<Sucursal> sucursales = comercio.getSucursales();

        for (Sucursal sucursal : sucursales) {

            // Each row captures its own position, so a tap opens the maps view of that branch.
            final LatLng latLng = new LatLng(sucursal.getLatitud(), sucursal.getLongitud());

            @SuppressLint("InflateParams") View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_con_texto, null);
            TextView texto = (TextView) item.findViewById(R.id.texto);
            texto.setText(String.format("- %s", sucursal.getDireccion()));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abrirDireccion(latLng);

                }
            });
            layoutSucursales.addView(item);
        }
    }

    /**
     * Adds one marker per branch, titled with its address, while growing the bounds.
     * builder.build() throws IllegalStateException when nothing was included, so the camera moves
     * only when there is at least one branch. For example, two branches give bounds spanning both,
     * framed with 140 px of padding.
     */
    private void mostrarSucursalesEnElMapa() {
        List<Sucursal> sucursales = comercio.getSucursales();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Sucursal sucursal : sucursales) {
            LatLng latLng = new LatLng(sucursal.getLatitud(), sucursal.getLongitud());
            builder.include(latLng);
            googleMap.addMarker(new MarkerOptions().position(latLng).title(sucursal.getDireccion()));
        }


        if (!sucursales.isEmpty()) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING_MAPA);
            googleMap.animateCamera(cameraUpdate);
        } else {
            // With no branches, the map keeps its default camera and the no-branches layout is
            // shown.
            mostrarLayoutNoHaySucursales();
        }


    }

    private void mostrarLayoutNoHaySucursales() {
        noHaySucursales.setVisibility(View.VISIBLE);
    }


    /**
     * The query is latitude and longitude joined by a comma, such as -34.6,-58.4. Double
     * concatenation always uses a dot as the decimal separator, whatever the locale.
     */
    private void abrirDireccion(LatLng latLng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/?q=" +
                latLng.latitude + "," + latLng.longitude));

        startActivity(intent);

    }

    /**
     * Started for result with REQUEST_CODE_COMENTAR, so onActivityResult can refresh the rating
     * after a comment.
     */
    @OnClick(R.id.frameVerComentarios)

    public void verComentarios() {
        Intent intent = new Intent(getActivity(), ActividadComentarios.class);
        intent.putExtra("EXTRA_COMERCIO", comercio);
        startActivityForResult(intent, Constantes.REQUEST_CODE_COMENTAR);
    }

    /**
     * Opens the promotions screen for this commerce; the button is visible only when
     * tienePromociones is true.
     */
    @OnClick(R.id.generarCodigo)

    public void generarCodigo() {
        Intent intent = new Intent(getActivity(), ActividadPromociones.class);
        intent.putExtra("EXTRA_COMERCIO", comercio);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the comments screen counts; the rating is then fetched again from
        // the API rather than computed locally.
        if (requestCode == Constantes.REQUEST_CODE_COMENTAR && resultCode == Activity.RESULT_OK) {
            Comentario comentario = (Comentario) data.getSerializableExtra("EXTRA_COMENTARIO");
            mostrarCalificacion();
        }

    }

    @Override
    protected int getLayout() {
        // The layout resource is handed to the FragmentoBasico base class.
        return R.layout.fragmento_detalle_comercio;
    }

    private void mostrarProductos(List<ProductoEmpresa> productos) {

        // The products reply can arrive after detaching, and the inflater and Glide below need the
        // activity.
        if (!isAdded()) {
            return;
        }

        // Both columns are cleared, so a repeat call replaces the grid instead of adding to it.
        productosColumna1.removeAllViews();
        productosColumna2.removeAllViews();

        // Even indices go to the first column and odd ones to the second: five products put 0, 2
        // and 4 left and 1 and 3 right.
        for (int i = 0; i < productos.size(); i++) {

            final ProductoEmpresa productoEmpresa = productos.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_clasificado, null);

            TextView textoPrecio = (TextView) item.findViewById(R.id.precio);
            TextView textoTitulo = (TextView) item.findViewById(R.id.titulo);
            ImageView imagen = (ImageView) item.findViewById(R.id.imagen);


            // The price text comes from the shared price formatter.
            String precio = FormateadorDePrecios.getInstance().darFormato(productoEmpresa.getPrecio());
            textoPrecio.setText(precio);
            textoTitulo.setText(productoEmpresa.getTitulo());

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click can fire while the fragment is detaching, so the intent is built
                    // only while attached.
                    if (isAdded()) {

                        Intent intent = new Intent(getActivity(), ActividadDetalleProductoEmpresa.class);
                        intent.putExtra("EXTRA_PRODUCTO", productoEmpresa);
                        startActivity(intent);
                    }

                }
            });


            // Alterna los productos entre las dos columnas
            if (i % 2 == 0) {
                productosColumna1.addView(item);
            } else {
                productosColumna2.addView(item);
            }


            // Glide loads the product photo into the item's image view.
            GlideApp.with(getActivity()).load(productoEmpresa.getFoto()).into(imagen);

        }
    }


    /**
     * Both the menu item and the state known: set the icon and show it. State unknown: hide it.
     * Menu not created yet: nothing happens. It is called from both menu creation and the arrival
     * of the details, since either may come first.
     */
    private void mostrarIconoFavorito() {
        if (menuFavorito != null && esFavorito != null) {
            if (esFavorito) {
                menuFavorito.setIcon(R.drawable.ic_favorite);
            } else {
                menuFavorito.setIcon(R.drawable.ic_favorite_border);
            }

            menuFavorito.setVisible(true);

        } else if (esFavorito == null && menuFavorito != null) {
            menuFavorito.setVisible(false);

        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_favorito, menu);

        // Takes the item at index 1 of menu_favorito, so it depends on the item order in that menu
        // resource.
        menuFavorito = menu.getItem(1);

        // Hidden first, then shown by mostrarIconoFavorito only when the favorite state is known.
        menuFavorito.setVisible(false);
        mostrarIconoFavorito();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds or removes according to the current state; the field and icon change only in the
        // success callbacks, and failures leave them unchanged.
        if (item.getItemId() == R.id.item_favorito) {
            if (esFavorito) {
                API.getInstance().quitarDeFavoritos(comercio, quitadoDeFavoritos);
            } else {
                API.getInstance().agregarAFavoritos(comercio, agregadoAFavoritos);
            }

        } else if (item.getItemId() == R.id.item_compartir) {
            // Shares plain text made of the commerce name and a fixed message through a system
            // chooser.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, comercio.getNombre() +
                    " está en Now. Descargá la aplicación desde: https://play.google.com/store/apps/details?id=ar.com.zallerio");
            startActivity(Intent.createChooser(i, "Compartir con"));
        }


        // The base result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }
}
