/*
 * Pairs an image File with a URL. equals and hashCode use both fields, so two holders match only
 * when file and url are equal or both null.
 */
package ar.com.zallerio.util;

import java.io.File;

public class ImagenHolder{

    private File file;
    private String url;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImagenHolder that = (ImagenHolder) o;

        // Null-safe comparison: a null file matches only another null file. url is handled the
        // same way on the next line.
        if (file != null ? !file.equals(that.file) : that.file != null) return false;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so a holder with both fields null hashes to 0.
        int result = file != null ? file.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
