package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One photo of a store, stored under comercio/&lt;id&gt;/fotos as an object holding its url.
 */
public class FotoComercio implements Serializable {
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
