/*
 * Tests two API calls against seeded data: publicarClasificado uploading a classified's photos,
 * and obtenerPromociones filtering by end date. The photo test publishes with two new files, reads
 * the result back through obtenerMisClasificados, then republishes keeping one uploaded URL and
 * adding one file, checking order, storage path and scaled size.
 */
package ar.com.zallerio.servicios;

import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.util.ImagenHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class APITest {

    private final API api = API.getInstance();

    @Before
    public void setUp() {
        Entorno.limpiar();
    }

    @Test
    public void clasificadoPublicadoConDosFotosGuardaSuOrdenYUrls() throws Exception {
        String uid = usuario("Ana", "ana@correo.com").getUid();
        // Starts the publication wizard empty so no earlier classified or photo leaks in.
        NuevaPublicacion.getInstance().resetClasificado();
        NuevaPublicacion.getInstance().getClasificado().setTitulo("Bicicleta");
        NuevaPublicacion.getInstance().getFotos().addAll(Arrays.asList(foto(800, 1000), foto(1000, 800)));
        ok(c -> api.publicarClasificado(c));

        List<Clasificado> mios = ok(c -> api.obtenerMisClasificados(c));
        assertEquals(1, mios.size());
        List<String> fotos = mios.get(0).getFotos();
        assertEquals(2, fotos.size());
        for (int i = 0; i < 2; i++) {
            // Each stored photo lives under clasificados/<uid>/<classified id>/.
            assertTrue(URI.create(fotos.get(i)).getPath().contains("clasificados/" + uid + "/" + mios.get(0).getId() + "/"));
        }
        // The shorter side is scaled to 640: 800x1000 becomes 640x800 and 1000x800 becomes
        // 800x640, which the next line checks by height.
        assertEquals(640, ImageIO.read(new File(URI.create(fotos.get(0)).getPath())).getWidth());
        assertEquals(640, ImageIO.read(new File(URI.create(fotos.get(1)).getPath())).getHeight());

        // Republished without the first photo and with a new one: the kept photo is not overwritten.
        String segunda = fotos.get(1);
        ImagenHolder conservada = new ImagenHolder();
        conservada.setUrl(segunda);
        NuevaPublicacion.getInstance().setClasificado(mios.get(0));
        // A holder with only a URL stands for an already uploaded photo, one with a file for a new
        // pick.
        NuevaPublicacion.getInstance().setFotos(new ArrayList<>(Arrays.asList(conservada, foto(600, 1200))));
        ok(c -> api.publicarClasificado(c));
        List<Clasificado> republicado = ok(c -> api.obtenerMisClasificados(c));
        List<String> nuevas = republicado.get(0).getFotos();
        // The kept URL is unchanged and stays first, following the list order.
        assertEquals(segunda, nuevas.get(0));
        assertEquals(640, ImageIO.read(new File(URI.create(nuevas.get(0)).getPath())).getHeight());
        // 600x1200 has its shorter side raised to 640, a factor of 640/600, so its height becomes
        // 1280.
        assertEquals(1280, ImageIO.read(new File(URI.create(nuevas.get(1)).getPath())).getHeight());
    }

    @Test
    public void promocionesFiltradasPorFechaDeFin() {
        comercio("c1", "Almacén", "k1");
        long ahora = System.currentTimeMillis();
        poner("promocionEmpresa/c1/p1", mapa("titulo", "Vigente", "fechaHasta", ahora + 86_400_000L));
        poner("promocionEmpresa/c1/p2", mapa("titulo", "Vencida", "fechaHasta", ahora - 86_400_000L));
        // This promotion has no fechaHasta.
        poner("promocionEmpresa/c1/p3", mapa("titulo", "Sin fecha"));
        Comercio comercio = new Comercio();
        comercio.setId("c1");
        // With false only the promotion ending tomorrow is returned.
        List<Promocion> vigentes = ok(c -> api.obtenerPromociones(comercio, false, c));
        assertEquals("Vigente", vigentes.stream().map(Promocion::getTitulo).collect(Collectors.joining(", ")));
        List<Promocion> todas = ok(c -> api.obtenerPromociones(comercio, true, c));
        // With true the expired one is added, but the one without a date is still left out.
        assertEquals("Vigente, Vencida", todas.stream().map(Promocion::getTitulo).collect(Collectors.joining(", ")));
    }

    /** A photo picked from a file of the given size, as the wizard keeps it. */
    private static ImagenHolder foto(int ancho, int alto) throws Exception {
        File archivo = File.createTempFile("foto", ".png");
        ImageIO.write(new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB), "png", archivo);
        ImagenHolder foto = new ImagenHolder();
        foto.setFile(archivo);
        return foto;
    }
}
