package ar.com.zallerio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class ImagenesUtil {

    private static final ImagenesUtil ourInstance = new ImagenesUtil();

    private static final String TAG = ImagenesUtil.class.getSimpleName();

    public static ImagenesUtil getInstance() {
        return ourInstance;
    }

    private ImagenesUtil() {
    }

    /**
     * Scales the shorter side to 640 px, keeping the aspect ratio, and applies any EXIF rotation.
     * It writes a JPEG at quality 90 named "x_" plus the original name, in the same folder. It
     * returns that file, or the original one if writing fails.
     */
    public File optimizarImagen(File imagenOriginal){
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeFile(imagenOriginal.getAbsolutePath(), bmOptions);
        int altoActual = bitmap.getHeight();
        int anchoActual = bitmap.getWidth();

        int altoFinal;
        int anchoFinal;

        if (anchoActual < altoActual){
            //la altura esta aplicada al ancho
            altoFinal = altoActual * 640 / anchoActual;
            anchoFinal = 640;
        }else{
            //el ancho esta aplicado a la altura
            anchoFinal = anchoActual * 640 / altoActual;
            altoFinal = 640;
        }

        // This call recycles bitmap, so bitmap must not be used after it.
        Bitmap optimizado = getResizedBitmap(bitmap,anchoFinal,altoFinal,imagenOriginal.getAbsolutePath());

        File imagenOptimizada = new File(imagenOriginal.getParent(),"x_"+imagenOriginal.getName());

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imagenOptimizada);
            optimizado.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream); //90 es la calidad JPEG
            fileOutputStream.close();
            // Reached only when compress and close both succeed.
            imagenOriginal = imagenOptimizada;
        }catch (Exception e){
        }

        return imagenOriginal;
    }

    /**
     * Método que me retorna un bitMap con la foto que se envio como parametro, con el ancho y alto que le indique, teniendo en cuenta la orientación de la imagen.
     * @param bm
     * @param newWidth
     * @param newHeight
     * @param fileName
     * @return
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight, String fileName) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // The scale factors come from the stored size. The rotation is appended after the scaling,
        // so newWidth and newHeight refer to the unrotated image.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        try {
            // If the EXIF data cannot be read, the stack trace is printed and the image is only
            // scaled.
            ExifInterface ei = new ExifInterface(fileName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The source bitmap is freed here, so callers must not touch bm afterwards.
        bm.recycle();
        return resizedBitmap;
    }
}
