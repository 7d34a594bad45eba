/*
 * Connects the app's screens to Firebase Authentication, Realtime Database, Storage and Cloud
 * Messaging for accounts, shops, listings, comments, favourites, company products, promotions and
 * coupons. Most public operations start a Firebase task or a single-value read and report later
 * through a FirebaseMarketCallback: ok with or without a result, or error with the exception.
 * Nothing comes back synchronously. Many database and storage paths are keyed by the signed-in
 * user's uid, so most methods expect a signed-in user. Uploads chain a storage write, a
 * download-URL lookup and a database write. Favourites also keep a per-user list of messaging
 * topics under "suscripciones", which suscribirDispositivoATopicos reads back to subscribe the
 * device again.
 */
package ar.com.zallerio.servicios;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import ar.com.zallerio.actividades.ProductoEmpresa;
import ar.com.zallerio.comparadores.ComparadorCategoriasPorNombre;
import ar.com.zallerio.comparadores.ComparadorComerciosPorNombre;
import ar.com.zallerio.comparadores.ComparadorCuponesPorFecha;
import ar.com.zallerio.comparadores.ComparadorCuponesPorFechaUtilizacion;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comentario;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.InformacionRating;
import ar.com.zallerio.modelo.MarcableComoFavorito;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.modelo.TipoFavorito;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.util.ImagenHolder;
import ar.com.zallerio.util.ImagenesUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class API {

    /**
     * Top-level node names used by several methods. Other nodes such as "datosPersonales",
     * "reserva", "suscripciones" and "productoEmpresa" are written inline where they are used.
     */
    private static final String TABLA_CATEGORIA = "categoria";
    private static final String TABLA_COMERCIO = "comercio";
    private static final String TABLA_CLASIFICADOS = "clasificados";
    private static final String TABLA_FAVORITOS = "favoritos";

    /**
     * Created eagerly when the class is first loaded, so FirebaseDatabase must already be usable
     * at that moment. getInstance hands every caller this same object.
     */
    private static final API ourInstance = new API();

    private static final String TAG = API.class.getSimpleName();

    /**
     * Root reference of the Realtime Database, taken once in the constructor. The sign-in,
     * category and shop-list methods use it; the other methods fetch the same root again through
     * FirebaseDatabase.getInstance().
     */
    private DatabaseReference databaseReference;

    public static API getInstance() {
        return ourInstance;
    }

    private API() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Creates an e-mail/password account and then sets its display name to nombre. ok is called
     * only after both steps succeed, and a failure of either step goes to error. Unlike the
     * sign-in methods, this one does not copy the profile into "datosPersonales".
     */
    public void registrarUsuario(String nombre, String email, String password, FirebaseMarketCallback callback) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // A successful creation leaves the new account signed in, which is why the
                    // current user is the one whose name is set here.
                    FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
                    UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(nombre).build();
                    usuario.updateProfile(request).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                callback.ok();
                            } else {
                                callback.error(task.getException());
                            }
                        }
                    });
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * On success the personal-data writes are issued before ok is called. ok does not wait for
     * those writes to finish, so a reader right after ok may still see the old values.
     */
    public void iniciarSesion(String email, String password, final FirebaseMarketCallback firebaseMarketCallback) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    actualizarDatosPersonales();
                    firebaseMarketCallback.ok();
                } else {
                    firebaseMarketCallback.error(task.getException());
                }
            }
        });
    }

    public void iniciarSesionGoogle(String token, final FirebaseMarketCallback callback) {
        // The second argument of getCredential is the access token; only the ID token is used, so
        // it is passed as null. After sign-in the flow matches the e-mail path.
        AuthCredential credential = GoogleAuthProvider.getCredential(token, null);
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    actualizarDatosPersonales();
                    callback.ok();
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * The e-mail (from Facebook or typed by the user) becomes the account's e-mail when Facebook
     * gave the account none.
     */
    public void iniciarSesionFacebook(String token, final String email, final FirebaseMarketCallback callback) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
                    // When the account already has an e-mail, the email argument is ignored and
                    // the existing address is kept.
                    if (usuario.getEmail() == null) {
                        // The personal data are written once the account holds the e-mail.
                        usuario.updateEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The task result is not inspected, so the personal data are
                                // written and ok is called whether or not the e-mail update
                                // succeeded. If it failed, the stored e-mail stays null.
                                actualizarDatosPersonales();
                                callback.ok();
                            }
                        });
                    } else {
                        actualizarDatosPersonales();
                        callback.ok();
                    }
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * Copies the signed-in user's display name, e-mail and photo URL into datosPersonales/<uid> as
     * three separate writes that nobody waits on. Only these three children are set, so others in
     * that node ("telefono", "fechaNacimiento", "sexo") are left untouched.
     */
    private void actualizarDatosPersonales() {
        FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();

        String uid = usuario.getUid();
        DatabaseReference referenciaPersonales = databaseReference.child("datosPersonales").child(uid);
        referenciaPersonales.child("nombre").setValue(usuario.getDisplayName());
        referenciaPersonales.child("email").setValue(usuario.getEmail());
        // String.valueOf turns a missing photo URI into the text "null" instead of removing the
        // child, unlike publicarClasificado, which stores a real null.
        referenciaPersonales.child("avatar").setValue(String.valueOf(usuario.getPhotoUrl()));
    }

    /**
     * Reads every category once and keeps only those whose isVisible is true. Each kept category
     * gets its id from the node key, since the stored object does not carry it. The list is sorted
     * by name before ok; an empty node gives an empty list.
     */
    public void obtenerCategorias(final FirebaseMarketCallback<List<Categoria>> callback) {
        databaseReference.child(TABLA_CATEGORIA).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<Categoria> categorias = new ArrayList<>();
                for (DataSnapshot hijo : snapshot.getChildren()) {
                    Categoria categoria = hijo.getValue(Categoria.class);
                    if (categoria.isVisible()) {
                        categoria.setId(hijo.getKey());
                        categorias.add(categoria);
                    }
                }
                Collections.sort(categorias, new ComparadorCategoriasPorNombre());
                callback.ok(categorias);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    /**
     * Queries shops whose "categoria" child equals the category id, restores each id from its key
     * and sorts them by name. When categoria is null no query runs and neither ok nor error is
     * called.
     */
    public void obtenerComercios(Categoria categoria, final FirebaseMarketCallback<List<Comercio>> callback) {
        if (categoria != null) {
            databaseReference.child(TABLA_COMERCIO).orderByChild("categoria").equalTo(categoria.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    List<Comercio> comercios = new ArrayList<>();
                    for (DataSnapshot hijo : snapshot.getChildren()) {
                        Comercio comercio = hijo.getValue(Comercio.class);
                        comercio.setId(hijo.getKey());
                        comercios.add(comercio);
                    }
                    Collections.sort(comercios, new ComparadorComerciosPorNombre());
                    callback.ok(comercios);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    callback.error(error.toException());
                }
            });
        }
    }

    /**
     * Uploads the file to <uid>/fotoPerfil in Storage, then resolves the download URL and sets it
     * as the auth profile photo. The path is fixed, so each upload replaces the previous profile
     * photo. Only the auth profile changes here; the "avatar" child in datosPersonales follows on
     * the next sign-in through actualizarDatosPersonales.
     */
    public void actualizarFotoPerfil(File file, final FirebaseMarketCallback callback) {
        final StorageReference refFotoPerfil = FirebaseStorage.getInstance().getReference().child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("fotoPerfil");
        try {
            // Storage leaves the stream open, so it is closed once the upload ends.
            final FileInputStream stream = new FileInputStream(file);
            refFotoPerfil.putStream(stream).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    IOUtils.closeQuietly(stream);
                    callback.error(exception);
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    IOUtils.closeQuietly(stream);
                    // The download URL exists only once the upload has finished, which is why it
                    // is requested inside the success listener.
                    refFotoPerfil.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri downloadUrl) {

                            FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
                            UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setPhotoUri(downloadUrl).build();
                            usuario.updateProfile(request).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        callback.ok();
                                    } else {
                                        callback.error(task.getException());
                                    }
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            callback.error(exception);
                        }
                    });
                }
            });
        } catch (FileNotFoundException e) {
            // FileInputStream throws before any upload starts, so a missing file is reported
            // through error synchronously, during this call.
            e.printStackTrace();
            callback.error(e);
        }
    }

    public void cambiarContrasena(String contrasena, final FirebaseMarketCallback firebaseMarketCallback) {
        // Requires a signed-in user. Firebase may reject the change, for example when the last
        // sign-in is not recent enough, and that rejection reaches error.
        FirebaseAuth.getInstance().getCurrentUser().updatePassword(contrasena).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseMarketCallback.ok();
                } else {
                    firebaseMarketCallback.error(task.getException());
                }
            }
        });
    }

    public void enviarComentario(Comercio comercio, final Comentario comentario, final FirebaseMarketCallback firebaseMarketCallback) {
        // The path comentarios/<shopId>/<authorId> allows at most one comment per author and shop,
        // so sending again replaces the earlier comment. On success ok receives the same
        // comentario object that was written.
        FirebaseDatabase.getInstance().getReference("comentarios").child(comercio.getId()).child(comentario.getAutor().getId()).setValue(comentario).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseMarketCallback.ok(comentario);
                } else {
                    firebaseMarketCallback.error(task.getException());
                }
            }
        });
    }

    public void obtenerComentarios(Comercio comercio, final FirebaseMarketCallback<List<Comentario>> callback) {
        // Returns every comment under the shop in key order. No id is set, because each key is the
        // author id already stored inside the comment.
        FirebaseDatabase.getInstance().getReference("comentarios").child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<Comentario> comentarios = new ArrayList<>();
                for (DataSnapshot hijo : snapshot.getChildren()) {
                    comentarios.add(hijo.getValue(Comentario.class));
                }
                callback.ok(comentarios);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerMiComentario(Comercio comercio, final FirebaseMarketCallback<Comentario> callback) {
        // Reads the signed-in user's own comment through the same author-id key that
        // enviarComentario writes. When the user has not commented, getValue yields null and ok
        // receives null.
        FirebaseDatabase.getInstance().getReference("comentarios").child(comercio.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Comentario comentario = snapshot != null ? snapshot.getValue(Comentario.class) : null;
                callback.ok(comentario);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerRating(Comercio comercio, final FirebaseMarketCallback<InformacionRating> callback) {
        // The rating node holds a count under "cantidadComentarios" and a running total under
        // "sumatoriaRating", and both are copied into InformacionRating. A shop without a rating
        // node gets ok() with no argument rather than an empty rating object.
        FirebaseDatabase.getInstance().getReference("calificaciones").child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) {
                    InformacionRating rating = new InformacionRating();
                    rating.setCantidadCalificaciones(snapshot.child("cantidadComentarios").getValue(Integer.class));
                    rating.setSumatoriaRating(snapshot.child("sumatoriaRating").getValue(Float.class));
                    callback.ok(rating);
                } else {
                    callback.ok();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerCategoriasClasificados(final FirebaseMarketCallback<List<CategoriaClasificado>> callback) {
        // Returns every classifieds category in key order with ids from the keys. No filter on
        // "categoriaPadre" is applied, so parent and child categories come back together;
        // obtenerSubcategorias narrows by parent.
        FirebaseDatabase.getInstance().getReference().child("categoriaClasificado").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<CategoriaClasificado> categoriaClasificados = new LinkedList<>();
                for (DataSnapshot hijo : snapshot.getChildren()) {
                    CategoriaClasificado categoriaClasificado = hijo.getValue(CategoriaClasificado.class);
                    categoriaClasificado.setId(hijo.getKey());
                    categoriaClasificados.add(categoriaClasificado);
                }
                callback.ok(categoriaClasificados);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    /**
     * Publishes the listing held in NuevaPublicacion. A listing without an id gets a new push key,
     * and one with an id keeps it, so setValue overwrites the stored copy. The current auth
     * profile is embedded as the author, the photos are processed in order, and the listing is
     * written only after they all finish. ok follows that write.
     */
    public void publicarClasificado(final FirebaseMarketCallback callback) {
        final Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
        FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
        DatabaseReference referenciaClasificados = FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS);
        final DatabaseReference referenciaClasificado;
        if (clasificado.getId() == null)
            referenciaClasificado = referenciaClasificados.push();
        else
            referenciaClasificado = referenciaClasificados.child(clasificado.getId());

        // push() creates the key locally without a round trip, so the key can name the storage
        // folder and be stored as the id before anything is written.
        final String key = referenciaClasificado.getKey();
        clasificado.setId(key);

        Usuario u = new Usuario();
        u.setEmail(usuario.getEmail());
        u.setNombre(usuario.getDisplayName());
        u.setAvatar(usuario.getPhotoUrl() != null ? usuario.getPhotoUrl().toString() : null);
        u.setId(usuario.getUid());
        clasificado.setUsuario(u);

        final StorageReference refFotos = FirebaseStorage.getInstance().getReference().child("clasificados").child(usuario.getUid()).child(key);

        // Emptied because subirFotoClasificado rebuilds the URL list from NuevaPublicacion's
        // photos. Kept entries would otherwise appear twice.
        clasificado.getFotos().clear();
        // Starts at position 0. If any upload or URL lookup fails, the listing is not written and
        // that exception goes to the caller's error.
        subirFotoClasificado(refFotos, clasificado, NuevaPublicacion.getInstance().getFotos(), 0, new FirebaseMarketCallback() {
            @Override
            public void ok() {
                referenciaClasificado.setValue(clasificado).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            callback.ok();
                        } else {
                            callback.error(task.getException());
                        }
                    }
                });
            }

            @Override
            public void error(Throwable exception) {
                callback.error(exception);
            }
        });
    }

    /**
     * Walks the photo list one item at a time, recursing with posicion + 1 from inside the
     * completion listeners, so URLs are appended in list order. Example with three holders [file,
     * url only, file]: index 0 uploads and appends its download URL, index 1 appends its stored
     * URL, index 2 uploads and appends, and since 2 == size - 1, ok is called. An empty list calls
     * ok at once. The first failure stops the chain, and URLs appended so far stay in the listing
     * object.
     */
    private void subirFotoClasificado(final StorageReference refFotoClasificado, final Clasificado clasificado, final List<ImagenHolder> fotos, final int posicion, final FirebaseMarketCallback callback) {
        if (!fotos.isEmpty()) {
            try {
                final File archivo = fotos.get(posicion).getFile();
                // A holder with a local file is a newly picked photo to upload. One without a file
                // carries the URL of a photo already in storage, which is reused as it is.
                if (archivo != null) {
                    File archivoOptimizado = ImagenesUtil.getInstance().optimizarImagen(archivo);
                    final FileInputStream stream = new FileInputStream(archivoOptimizado);
                    // Each upload is a new storage object, e.g. clasificados/<uid>/<key>/<uuid>, so
                    // it never replaces a kept photo that a stored URL points to. Photos removed
                    // from the listing are left in storage.
                    final String nombre = UUID.randomUUID().toString();
                    UploadTask uploadTask = refFotoClasificado.child(nombre).putStream(stream);
                    uploadTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            IOUtils.closeQuietly(stream);
                            callback.error(exception);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            IOUtils.closeQuietly(stream);
                            refFotoClasificado.child(nombre).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    clasificado.getFotos().add(downloadUrl.toString());
                                    // True while later holders remain. For example, with three
                                    // photos and posicion 1, the call recurses to position 2; at
                                    // position 2 it ends with ok.
                                    if (posicion < fotos.size() - 1) {
                                        subirFotoClasificado(refFotoClasificado, clasificado, fotos, posicion + 1, callback);
                                    } else {
                                        callback.ok();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    callback.error(exception);
                                }
                            });
                        }
                    });
                } else {
                    clasificado.getFotos().add(fotos.get(posicion).getUrl());
                    if (posicion < fotos.size() - 1) {
                        subirFotoClasificado(refFotoClasificado, clasificado, fotos, posicion + 1, callback);
                    } else {
                        callback.ok();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.error(e);
            }
        } else {
            callback.ok();
        }
    }

    public void obtenerMisClasificados(final FirebaseMarketCallback<List<Clasificado>> firebaseMarketCallback) {
        // Lists listings whose nested "usuario/id" equals the signed-in uid, the field that
        // publicarClasificado fills. No visibility filter is applied, so hidden listings are
        // included. Ids come from the keys.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS).orderByChild("usuario/id").equalTo(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<Clasificado> clasificados = new LinkedList<>();
                if (dataSnapshot != null) {
                    for (DataSnapshot hijo : dataSnapshot.getChildren()) {
                        Clasificado c = hijo.getValue(Clasificado.class);
                        c.setId(hijo.getKey());
                        clasificados.add(c);
                    }
                }
                firebaseMarketCallback.ok(clasificados);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                firebaseMarketCallback.error(databaseError.toException());
            }
        });
    }

    public void obtenerComercio(Comercio comercio, final FirebaseMarketCallback<Comercio> callback) {
        // Reads one shop again by its id to get its current stored data. The id is restored from
        // the node key before ok.
        FirebaseDatabase.getInstance().getReference().child(TABLA_COMERCIO).child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    Comercio comercioObtenido = dataSnapshot.getValue(Comercio.class);
                    comercioObtenido.setId(dataSnapshot.getKey());
                    callback.ok(comercioObtenido);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerClasificados(CategoriaClasificado categoriaClasificado, final FirebaseMarketCallback<List<Clasificado>> callback) {
        // Listings whose nested "categoria/id" equals the category id. Only those whose isVisible
        // is true are kept, in the order the query returns them.
        FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS).orderByChild("categoria/id").equalTo(categoriaClasificado.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<Clasificado> clasificados = new ArrayList<>();
                for (DataSnapshot hijo : snapshot.getChildren()) {
                    Clasificado clasificado = hijo.getValue(Clasificado.class);
                    if (clasificado.isVisible()) {
                        clasificados.add(clasificado);
                    }
                }
                callback.ok(clasificados);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerTelefonoUsuario(final FirebaseMarketCallback<String> callback) {
        // Reads the optional "telefono" child of datosPersonales/<uid>. A missing value gives
        // ok(null), and so does a cancelled read, so error is never called and callers only need
        // to test for null.
        FirebaseDatabase.getInstance().getReference().child("datosPersonales").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.hasChild("telefono")) {
                    callback.ok(dataSnapshot.child("telefono").getValue(String.class));
                } else {
                    callback.ok(null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Se suprime porque si no se encuentra este dato no es bloqueante
                callback.ok(null);
            }
        });
    }

    public void cambiarEstadoClasificado(Clasificado clasificado, boolean visible, final FirebaseMarketCallback<Boolean> callback) {
        // Writes only the "visible" child and leaves the rest of the listing as it is. ok receives
        // the state the listing is in after the attempt: the requested value on success, its
        // opposite on failure. For example, a failed attempt to hide (false) reports true. error
        // is never called.
        FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS).child(clasificado.getId()).child("visible").setValue(visible).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.ok(visible);
                } else {
                    callback.ok(!visible);
                }
            }
        });
    }

    public void esFavorito(MarcableComoFavorito marcableComoFavorito, final FirebaseMarketCallback<Boolean> callback) {
        // Reports true exactly when something is stored at favoritos/<uid>/<id>, the node that
        // agregarAFavoritos writes and quitarDeFavoritos removes.
        FirebaseDatabase.getInstance().getReference().child(TABLA_FAVORITOS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(marcableComoFavorito.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                callback.ok(dataSnapshot.getValue() != null);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void quitarDeFavoritos(final MarcableComoFavorito marcableComoFavorito, final FirebaseMarketCallback callback) {
        // Removes the favourite. Only after calling ok does it drop the messaging topic
        // "<tipoFavorito>_<id>" that agregarAFavoritos subscribed to, so problems while
        // unsubscribing never reach the callback.
        FirebaseDatabase.getInstance().getReference().child(TABLA_FAVORITOS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(marcableComoFavorito.getId()).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    callback.ok();

                    String topico = marcableComoFavorito.getTipoFavorito() + "_" + marcableComoFavorito.getId();
                    Log.i(TAG, "onComplete, unsubscribing: " + topico);
                    desuscribirDeTopico(topico);
                } else {
                    callback.error(databaseError.toException());
                }
            }
        });
    }

    /**
     * Unsubscribes the device, then finds the entry under suscripciones/<uid> whose value equals
     * the topic and deletes it, so suscribirDispositivoATopicos will not subscribe to it again.
     * Requires a signed-in user.
     */
    private void desuscribirDeTopico(final String topico) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topico);

        FirebaseDatabase.getInstance()
                .getReference()
                .child("suscripciones")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .orderByValue()
                .equalTo(topico)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            try {
                                // The matching result is a map from push key to topic. Only the
                                // first key is removed, and any exception while reading it is
                                // ignored, which leaves the record in place.
                                String clave = (String) ((HashMap) dataSnapshot.getValue()).keySet().iterator().next();
                                FirebaseDatabase.getInstance().getReference().child("suscripciones").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(clave).removeValue();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    public void agregarAFavoritos(final MarcableComoFavorito marcableComoFavorito, final FirebaseMarketCallback callback) {
        // Stores the whole object under favoritos/<uid>/<id>, including its "tipoFavorito" field,
        // which obtenerMisFavoritos uses to choose the class to rebuild. On success it subscribes
        // to "<tipoFavorito>_<id>" after calling ok.
        FirebaseDatabase.getInstance().getReference().child(TABLA_FAVORITOS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(marcableComoFavorito.getId()).setValue(marcableComoFavorito).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.ok();

                    String topico = marcableComoFavorito.getTipoFavorito() + "_" + marcableComoFavorito.getId();
                    Log.i(TAG, "onComplete, subscribing: " + topico);
                    suscribirATopico(topico);
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * Subscribes the device to the topic and records it under suscripciones/<uid> so that
     * suscribirDispositivoATopicos can subscribe to it again later. The record is added only when
     * no entry already holds this value, so repeated calls leave a single entry.
     */
    public void suscribirATopico(final String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);

        FirebaseDatabase.getInstance()
                .getReference()
                .child("suscripciones")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .orderByValue()
                .equalTo(topic)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A null value means no child matched the topic, so a new push key is
                        // added with the topic as its value.
                        if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                            FirebaseDatabase.getInstance().getReference().child("suscripciones").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).push().setValue(topic);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    public void obtenerMisFavoritos(final FirebaseMarketCallback<List<MarcableComoFavorito>> callback) {
        // Rebuilds each favourite from its "tipoFavorito" child: CLASIFICADO becomes a Clasificado
        // and COMERCIO becomes a Comercio, each with its id from the key. Entries lacking the
        // field or holding any other type are skipped. The result follows key order.
        FirebaseDatabase.getInstance().getReference().child(TABLA_FAVORITOS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null) {
                    callback.ok(new ArrayList<MarcableComoFavorito>());
                } else {
                    List<MarcableComoFavorito> favoritos = new ArrayList<>();
                    for (DataSnapshot hijo : dataSnapshot.getChildren()) {
                        String tipo = hijo.child("tipoFavorito").getValue(String.class);
                        if (tipo != null) {
                            if (tipo.equals(TipoFavorito.CLASIFICADO.name())) {
                                Clasificado clasificado = hijo.getValue(Clasificado.class);
                                clasificado.setId(hijo.getKey());
                                favoritos.add(clasificado);
                            } else if (tipo.equals(TipoFavorito.COMERCIO.name())) {
                                Comercio comercio = hijo.getValue(Comercio.class);
                                comercio.setId(hijo.getKey());
                                favoritos.add(comercio);
                            }
                        }
                    }
                    callback.ok(favoritos);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void eliminarClasificado(Clasificado clasificado, final FirebaseMarketCallback callback) {
        // Removes only the listing's database node. Its photos under clasificados/<uid>/<key> in
        // Storage, and any favourites that copied it, are not touched here.
        FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS).child(clasificado.getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.ok();
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * ok gets the listing with its id restored from the node key; a listing no longer stored goes
     * to error.
     */
    public void obtenerClasificado(Clasificado c, final FirebaseMarketCallback<Clasificado> callback) {
        FirebaseDatabase.getInstance().getReference().child(TABLA_CLASIFICADOS).child(c.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    Clasificado clasificado = dataSnapshot.getValue(Clasificado.class);
                    clasificado.setId(dataSnapshot.getKey());
                    callback.ok(clasificado);
                } else {
                    callback.error(new Exception());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    /**
     * Saves a company product under productoEmpresa/<linkedShopId>. A product without an id gets a
     * push key. With an image, the optimised file is uploaded, its URL becomes foto, and the
     * product is then saved. Without an image, whatever foto the object already holds is saved.
     * With no linked shop, nothing happens and the callback is not called.
     */
    public void publicarProductoEmpresa(final ProductoEmpresa productoEmpresa, File imagen, final FirebaseMarketCallback callback) {
        final Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        if (comercio != null) {
            DatabaseReference referenciaProductos = FirebaseDatabase.getInstance().getReference().child("productoEmpresa").child(comercio.getId());
            final DatabaseReference referenciaProducto;
            if (productoEmpresa.getId() == null)
                referenciaProducto = referenciaProductos.push();
            else
                referenciaProducto = referenciaProductos.child(productoEmpresa.getId());

            if (imagen != null) {
                try {
                    File archivoOptimizado = ImagenesUtil.getInstance().optimizarImagen(imagen);
                    final FileInputStream stream = new FileInputStream(archivoOptimizado);
                    // The storage path reuses the product key, so a new image for an existing
                    // product overwrites the same object instead of adding another.
                    final StorageReference refFotoProducto = FirebaseStorage.getInstance().getReference().child(comercio.getId()).child("fotosProductos").child(referenciaProducto.getKey());
                    refFotoProducto.putStream(stream).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            IOUtils.closeQuietly(stream);
                            callback.error(exception);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            IOUtils.closeQuietly(stream);
                            refFotoProducto.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    productoEmpresa.setFoto(downloadUrl.toString());
                                    guardarProducto(referenciaProducto, productoEmpresa, callback);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    callback.error(exception);
                                }
                            });
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callback.error(e);
                }
            } else {
                guardarProducto(referenciaProducto, productoEmpresa, callback);
            }
        }
    }

    private void guardarProducto(final DatabaseReference nuevoProducto, final ProductoEmpresa productoEmpresa, final FirebaseMarketCallback<ProductoEmpresa> callback) {
        // The id is copied from the node key only after the write succeeds. A new product
        // therefore has its id when ok receives it.
        nuevoProducto.setValue(productoEmpresa).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    productoEmpresa.setId(nuevoProducto.getKey());
                    callback.ok(productoEmpresa);
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    public void obtenerProductos(final Comercio comercio, final FirebaseMarketCallback<List<ProductoEmpresa>> callback) {
        // First confirms the shop still exists under "comercio". A missing shop ends in error with
        // the message "NO_ENCONTRADO"; otherwise every product under productoEmpresa/<shopId> is
        // returned with its id. A null comercio causes no read and no callback.
        if (comercio != null) {
            final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
            reference.child(TABLA_COMERCIO).child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.getValue() != null) {
                        reference.child("productoEmpresa").child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                List<ProductoEmpresa> productoEmpresas = new ArrayList<>();
                                for (DataSnapshot hijo : snapshot.getChildren()) {
                                    ProductoEmpresa productoEmpresa = hijo.getValue(ProductoEmpresa.class);
                                    productoEmpresa.setId(hijo.getKey());
                                    productoEmpresas.add(productoEmpresa);
                                }
                                callback.ok(productoEmpresas);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                callback.error(databaseError.toException());
                            }
                        });
                    } else {
                        callback.error(new Exception("NO_ENCONTRADO"));
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    callback.error(databaseError.toException());
                }
            });
        }
    }

    public void eliminarProducto(ProductoEmpresa productoEmpresa, final FirebaseMarketCallback callback) {
        // The shop comes from the linked company in Preferencias, not from the product, so a
        // linked shop is required.
        Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        FirebaseDatabase.getInstance().getReference().child("productoEmpresa").child(comercio.getId()).child(productoEmpresa.getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.ok();
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * Takes no callback. When a user is signed in, it subscribes the device to every topic stored
     * under suscripciones/<uid> and adds topics derived from datosPersonales. When nobody is
     * signed in, it does nothing.
     */
    public void suscribirDispositivoATopicos() {
        final FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
        if (usuario != null) {
            FirebaseDatabase.getInstance().getReference().child("suscripciones").child(usuario.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // The node is a map from push key to topic, as suscribirATopico writes it.
                        // When the node is absent the map is null, the loop throws, and the catch
                        // ends the read silently.
                        Map<String, String> suscripciones = (Map<String, String>) dataSnapshot.getValue();
                        for (String topico : suscripciones.values()) {
                            FirebaseMessaging.getInstance().subscribeToTopic(topico);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            FirebaseDatabase.getInstance().getReference().child("datosPersonales").child(usuario.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String fechaNac = null;
                    String sexo = null;
                    if (dataSnapshot.child("fechaNacimiento").getValue() != null) {
                        // The birth date is read as epoch milliseconds, and only its year in the
                        // device's default time zone is used. For example, a date in 1990 gives
                        // "FNAC_1990". A sexo value s also gives "SEXO_s" and the combined
                        // "s_1990". Each topic goes through suscribirATopico, so it is recorded as
                        // well.
                        Long fechaNacimiento = (Long) dataSnapshot.child("fechaNacimiento").getValue();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(fechaNacimiento));
                        fechaNac = String.valueOf(calendar.get(Calendar.YEAR));
                        suscribirATopico("FNAC_" + fechaNac);
                    }
                    if (dataSnapshot.child("sexo").getValue() != null) {
                        sexo = (String) dataSnapshot.child("sexo").getValue();
                        suscribirATopico("SEXO_" + sexo);
                    }
                    // The combined topic is built only when both the year and sexo were found.
                    if (fechaNac != null && sexo != null) {
                        suscribirATopico(sexo + "_" + fechaNac);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Follows the same flow as publicarProductoEmpresa, but under promocionEmpresa/<shopId>, with
     * the image stored at <shopId>/fotosPromociones/<promotionKey>. With no linked shop, nothing
     * happens and no callback is called.
     */
    public void publicarPromocion(final Promocion promocion, File imagen, final FirebaseMarketCallback callback) {
        final Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        if (comercio != null) {
            DatabaseReference referenciaPromociones = FirebaseDatabase.getInstance().getReference().child("promocionEmpresa").child(comercio.getId());
            final DatabaseReference referenciaPromocion;
            if (promocion.getId() == null)
                referenciaPromocion = referenciaPromociones.push();
            else
                referenciaPromocion = referenciaPromociones.child(promocion.getId());

            if (imagen != null) {
                try {
                    File archivoOptimizado = ImagenesUtil.getInstance().optimizarImagen(imagen);
                    final FileInputStream stream = new FileInputStream(archivoOptimizado);
                    final StorageReference refFotoPromocion = FirebaseStorage.getInstance().getReference().child(comercio.getId()).child("fotosPromociones").child(referenciaPromocion.getKey());
                    refFotoPromocion.putStream(stream).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            IOUtils.closeQuietly(stream);
                            callback.error(exception);
                        }
                    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            IOUtils.closeQuietly(stream);
                            refFotoPromocion.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    promocion.setFoto(downloadUrl.toString());
                                    guardarPromocion(referenciaPromocion, promocion, callback);
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    callback.error(exception);
                                }
                            });
                        }
                    });

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callback.error(e);
                }
            } else {
                guardarPromocion(referenciaPromocion, promocion, callback);
            }
        }
    }

    private void guardarPromocion(final DatabaseReference nuevaPromocion, final Promocion promocion, final FirebaseMarketCallback<Promocion> callback) {
        // As in guardarProducto, the id comes from the node key only after a successful write, and
        // ok receives the updated promotion.
        nuevaPromocion.setValue(promocion).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    promocion.setId(nuevaPromocion.getKey());
                    callback.ok(promocion);
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    /**
     * Confirms the shop exists, reporting "NO_ENCONTRADO" through error otherwise, then reads its
     * promotions and filters them by end date.
     */
    public void obtenerPromociones(Comercio comercio, final boolean verCaducadas, final FirebaseMarketCallback<List<Promocion>> callback) {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        reference.child(TABLA_COMERCIO).child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null) {
                    reference.child("promocionEmpresa").child(comercio.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            List<Promocion> promocionEmpresas = new ArrayList<>();
                            for (DataSnapshot hijo : snapshot.getChildren()) {
                                Promocion promocionEmpresa = hijo.getValue(Promocion.class);
                                promocionEmpresa.setId(hijo.getKey());

                                Long fechaHasta = promocionEmpresa.getFechaHasta();
                                // A promotion without fechaHasta is never returned. Example: one
                                // that ended yesterday is dropped when verCaducadas is false and
                                // kept when it is true; one ending tomorrow is kept either way.
                                if ((fechaHasta != null && verCaducadas) || (fechaHasta != null && new Date(fechaHasta).after(new Date()))) {
                                    promocionEmpresas.add(promocionEmpresa);
                                }
                            }
                            callback.ok(promocionEmpresas);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            callback.error(databaseError.toException());
                        }
                    });
                } else {
                    callback.error(new Exception("NO_ENCONTRADO"));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void eliminarPromocion(Promocion promocion, final FirebaseMarketCallback callback) {
        // Deletes from the linked shop in Preferencias, so that shop must be set.
        Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        FirebaseDatabase.getInstance().getReference().child("promocionEmpresa").child(comercio.getId()).child(promocion.getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    callback.ok();
                } else {
                    callback.error(task.getException());
                }
            }
        });
    }

    public void obtenerMisCupones(final FirebaseMarketCallback<List<ReservaPromocion>> callback) {
        // Coupons are reservations under "reserva" whose "idUsuario" equals the signed-in uid.
        // Each gets its id from its key, and the list is sorted with ComparadorCuponesPorFecha
        // before ok.
        FirebaseUser usuario = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference().child("reserva").orderByChild("idUsuario").equalTo(usuario.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<ReservaPromocion> reservaPromociones = new ArrayList<>();

                for (DataSnapshot hijo : dataSnapshot.getChildren()) {
                    ReservaPromocion reservaPromocion = hijo.getValue(ReservaPromocion.class);
                    reservaPromocion.setId(hijo.getKey());
                    reservaPromociones.add(reservaPromocion);
                }
                Collections.sort(reservaPromociones, new ComparadorCuponesPorFecha());
                callback.ok(reservaPromociones);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void borrarMiCupon(ReservaPromocion cupon, final FirebaseMarketCallback firebaseMarketCallback) {
        // Removes the reservation node by its id alone; the path does not include the user.
        FirebaseDatabase.getInstance().getReference().child("reserva").child(cupon.getId()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    firebaseMarketCallback.ok();
                } else {
                    firebaseMarketCallback.error(task.getException());
                }
            }
        });
    }

    public void obtenerSubcategorias(CategoriaClasificado categoriaClasificado, final FirebaseMarketCallback<List<CategoriaClasificado>> callback) {
        // Returns categories whose "categoriaPadre" equals the given id, with ids from their keys.
        // Only direct children are included, one level deep.
        FirebaseDatabase.getInstance().getReference().child("categoriaClasificado").orderByChild("categoriaPadre").equalTo(categoriaClasificado.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<CategoriaClasificado> categoriaClasificados = new ArrayList<>();
                for (DataSnapshot hijo : dataSnapshot.getChildren()) {
                    CategoriaClasificado categoriaClasificado = hijo.getValue(CategoriaClasificado.class);
                    categoriaClasificado.setId(hijo.getKey());
                    categoriaClasificados.add(categoriaClasificado);
                }
                callback.ok(categoriaClasificados);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    /**
     * Returning a coupon deletes its reservation, with the same ok and error behaviour as
     * borrarMiCupon.
     */
    public void devolverCupon(ReservaPromocion cupon, FirebaseMarketCallback firebaseMarketCallback) {
        borrarMiCupon(cupon, firebaseMarketCallback);
    }

    public void obtenerHistorialCodigos(final FirebaseMarketCallback<List<ReservaPromocion>> callback) {
        // Reservations for the linked shop, kept only when "fechaUtilizacion" is set, meaning the
        // coupon was used. They are sorted by that date with ComparadorCuponesPorFechaUtilizacion.
        // Requires a linked shop.
        Comercio comercioVinculado = Preferencias.obtenerEmpresaVinculada();
        FirebaseDatabase.getInstance().getReference().child("reserva").orderByChild("idComercio").equalTo(comercioVinculado.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<ReservaPromocion> reservaPromociones = new ArrayList<>();
                for (DataSnapshot hijo : dataSnapshot.getChildren()) {
                    ReservaPromocion reservaPromocion = hijo.getValue(ReservaPromocion.class);
                    reservaPromocion.setId(hijo.getKey());
                    if (reservaPromocion.getFechaUtilizacion() != null)
                        reservaPromociones.add(reservaPromocion);
                }
                Collections.sort(reservaPromociones, new ComparadorCuponesPorFechaUtilizacion());
                callback.ok(reservaPromociones);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }

    public void obtenerPuntos(final FirebaseMarketCallback<Long> callback) {
        // Reads the signed-in user's score at puntaje/<uid>.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        FirebaseDatabase.getInstance().getReference().child("puntaje").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long puntaje = dataSnapshot.getValue(Long.class);
                // A missing node gives null from getValue and is reported as 0, so ok always
                // receives a non-null Long.
                puntaje = puntaje == null ? 0L : puntaje;
                callback.ok(puntaje);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                callback.error(databaseError.toException());
            }
        });
    }
}
