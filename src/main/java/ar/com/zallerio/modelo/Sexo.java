/*
 * Sex options, each with the label shown to the user, plus a static map that turns a label back
 * into its constant.
 */
package ar.com.zallerio.modelo;

import java.util.HashMap;
import java.util.Map;

public enum Sexo {
    MASCULINO("Masculino"),
    FEMENINO("Femenino"),
    NINGUNA_OPCION_ME_REPRESENTA("Ninguna opción me representa"),
    NO_SELECCIONADO("Sexo");

    /**
     * Filled once in the static block after all constants exist. The labels are all different, so
     * no entry overwrites another.
     */
    private static Map<String, Sexo> sexoPorValorParaMostrar = new HashMap<>();

    static {
        for (Sexo sexo : Sexo.values()) {
            sexoPorValorParaMostrar.put(sexo.valorParaMostrar, sexo);
        }
    }

    private String valorParaMostrar;

    Sexo(String valorParaMostrar) {
        this.valorParaMostrar = valorParaMostrar;
    }

    /**
     * Looks up by display label, not constant name. For example, "Femenino" gives FEMENINO, while
     * "FEMENINO" or null gives null.
     */
    public static Sexo valorPorNombre(String valor) {
        return sexoPorValorParaMostrar.get(valor);
    }

    public String getValorParaMostrar() {
        return valorParaMostrar;
    }
}
