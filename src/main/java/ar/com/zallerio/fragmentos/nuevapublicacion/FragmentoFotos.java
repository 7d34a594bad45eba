/*
 * Photo step of a new publication. It preloads the saved photo URLs into a three-column grid.
 * After storage and camera permissions are granted, it opens a chooser that allows several gallery
 * picks. Returned files are added, skipping any whose bytes match a file already shown. Advancing
 * checks the count: none asks for confirmation, more than five is refused, and otherwise the list
 * is stored in NuevaPublicacion and the activity moves on.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.adaptadores.AdaptadorFotosPublicacion;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.util.ImagenHolder;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class FragmentoFotos extends FragmentoBasico {

  @BindView(R.id.recyclerSeleccion) RecyclerView fotosSeleccionadas;

  private AdaptadorFotosPublicacion adaptadorFotosPublicacion;

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    adaptadorFotosPublicacion = new AdaptadorFotosPublicacion();
    fotosSeleccionadas.setAdapter(adaptadorFotosPublicacion);
    fotosSeleccionadas.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    fotosSeleccionadas.setItemAnimator(new DefaultItemAnimator());

    precargarDatos();
  }

  /**
   * Holders built here carry only a URL, not a File. The saved classified and its photo list must
   * be non-null.
   */
  private void precargarDatos() {
    Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
    List<ImagenHolder> imagenes = new LinkedList<>();
    for (String foto : clasificado.getFotos()) {
      ImagenHolder imagenHolder = new ImagenHolder();
      imagenHolder.setUrl(foto);
      imagenes.add(imagenHolder);
    }
    adaptadorFotosPublicacion.setData(imagenes);
  }

  /**
   * If either permission is missing, both are requested. A refusal only shows a toast and opens
   * nothing.
   */
  @OnClick(R.id.seleccionarFotos) public void seleccionarFotos() {
    if (!Nammu.hasPermission(getActivity(),
        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA })) {
      Nammu.askForPermission(getActivity(), new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA },
          new PermissionCallback() {
            @Override public void permissionGranted() {
              abrirSelectorFotos();
            }

            @Override public void permissionRefused() {
              Toast.makeText(getActivity(), "Permisos necesarios", Toast.LENGTH_SHORT).show();
            }
          });
    } else {
      abrirSelectorFotos();
    }
  }

  /**
   * The multi-pick setting is stored in EasyImage's configuration and reset in onActivityResult.
   */
  private void abrirSelectorFotos() {
    EasyImage.configuration(getActivity()).setAllowMultiplePickInGallery(true);
    EasyImage.openChooserWithGallery(this, getString(R.string.seleccion_foto_producto), 0);
  }

  /**
   * The configuration is cleared before the result is handled, so the multi-pick flag set in
   * abrirSelectorFotos does not stay set. Picker errors only show a toast.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    EasyImage.clearConfiguration(getActivity());
    EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(),
        new DefaultCallback() {
          @Override public void onImagePickerError(Exception e,
              EasyImage.ImageSource source, int type) {
            Toast.makeText(getActivity(), "Ocurrió un error seleccionando fotos",
                Toast.LENGTH_SHORT).show();
          }

          @Override public void onImagesPicked(List<File> imagenes, EasyImage.ImageSource source,
              int type) {
            FragmentoFotos.this.mostrar(imagenes);
          }
        });
  }

  /**
   * On an empty grid the picked files replace the data. Otherwise each file is compared to the
   * files already shown and only new ones are appended.
   */
  private void mostrar(List<File> imagenes) {
    if (adaptadorFotosPublicacion.getItemCount() == 0) {
      List<ImagenHolder> imagenHolders = new ArrayList<>();
      for (File imagen : imagenes) {
        ImagenHolder imagenHolder = new ImagenHolder();
        imagenHolder.setFile(imagen);
        imagenHolders.add(imagenHolder);
      }
      adaptadorFotosPublicacion.setData(imagenHolders);
    } else {
      // Example: the grid shows a.jpg and the user picks a byte-identical copy of a.jpg plus
      // b.jpg, so only b.jpg is added.
      List<File> nuevas = new ArrayList<>();
      for (File imagen : imagenes) {
        if (!contiene(adaptadorFotosPublicacion.getFiles(), imagen)) {
          nuevas.add(imagen);
        }
      }
      for (File imagen : nuevas) {
        ImagenHolder imagenHolder = new ImagenHolder();
        imagenHolder.setFile(imagen);
        adaptadorFotosPublicacion.add(imagenHolder);
      }
    }
  }

  /**
   * Compares file contents byte by byte, not paths, and stops at the first match.
   */
  private boolean contiene(List<File> files, File imagen) {
    boolean contiene = false;

    for (int i = 0; i < files.size() && !contiene; i++) {
      File existente = files.get(i);
      try {
        contiene = FileUtils.contentEquals(existente, imagen);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return contiene;
  }

  /**
   * 0 photos opens a confirmation, 6 or more shows a toast and stays, and 1 to 5 go straight on.
   */
  @OnClick(R.id.siguiente) public void siguiente() {
    if (adaptadorFotosPublicacion.getData().isEmpty()) {
      mostrarDialogoSinFotos();
    } else if (adaptadorFotosPublicacion.getData().size() > 5) {
      mostrarDialogoDemasiadasFotos();
    } else {
      irASiguiente();
    }
  }

  private void mostrarDialogoSinFotos() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
    alertDialog.setTitle("Sin fotos");
    alertDialog.setMessage("No has agregado fotos a la publicación. ¿Deseas continuar?");
    // Yes continues with an empty photo list. No just closes the dialog.
    alertDialog.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        irASiguiente();
      }
    });
    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

      }
    });
    alertDialog.show();
  }

  private void mostrarDialogoDemasiadasFotos() {
    Toast.makeText(getActivity(), "Puedes elegir hasta 5 fotos", Toast.LENGTH_LONG).show();
  }

  /**
   * Stores the adapter's current holders, URL-based and file-based, before advancing.
   */
  public void irASiguiente() {
    NuevaPublicacion.getInstance().setFotos(adaptadorFotosPublicacion.getData());
    ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
  }

  @Override protected int getLayout() {
    return R.layout.fragmento_nueva_publicacion_fotos;
  }
}
