/*
 * Single shared instance that turns a number into a peso price string, prefixed with "$ ".
 */
package ar.com.zallerio.util;

public class FormateadorDePrecios {

    private static final FormateadorDePrecios ourInstance = new FormateadorDePrecios();

    public static FormateadorDePrecios getInstance() {
        return ourInstance;
    }

    private FormateadorDePrecios() {
    }


    public String darFormato(Double precioTipoNumerico){
        //hardcode de peso argentino
        String precio="$ ";
        String numeroAString = String.valueOf(precioTipoNumerico);

        // Whole values drop the ".0", so 1500.0 becomes "$ 1500". Other values get two decimals in
        // the default locale, so 12.5 becomes "$ 12.50". String.valueOf(1.0E7) gives "1.0E7",
        // which does not end in ".0", so that value also gets two decimals.
        if (numeroAString.endsWith(".0")){
            precio += numeroAString.substring(0,numeroAString.length()-2);
        }else{
            precio += String.format("%.2f",precioTipoNumerico);
        }

        return precio;
    }
}
