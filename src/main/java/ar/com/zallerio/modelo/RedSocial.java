/*
 * Social networks the app knows, Facebook and Google.
 */
package ar.com.zallerio.modelo;

public enum RedSocial {
    FACEBOOK, GOOGLE
}
