/*
 * Builds links to social profiles. For Facebook it checks the installed app's versionCode to
 * choose a link format and falls back to the plain URL when the app is absent. For Instagram it
 * returns a view Intent aimed at the app, or at the browser when the app is missing.
 */
package ar.com.zallerio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import ar.com.zallerio.MarketRGApplication;

public class SocialLinkUtil {

    public static String getFacebookUrl(FragmentActivity activity , String url){

        if (activity == null || activity.isFinishing())
            return null ;

        PackageManager packageManager = activity.getPackageManager() ;
        try {
            // At or above this versionCode the full URL is wrapped in a facewebmodal link. Below
            // it, only the page path from splitUrl is used.
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                Log.d("facebook api","new");

                return "fb://facewebmodal/f?href=" + url;
            } else {
                Log.d("facebook api","old");

                return "fb://page/" + splitUrl(activity , url) ;
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.d("facebook api","exception");

            return url ;
        }
    }

    public static String splitUrl(Context context, String token){

        if (context== null)
            return null;

        Log.d("Split string: ",token + " ");

        try{
                String[] split= token.split(".com/");
                Log.d("Split string: ",split[1] + " ");

                // More than one ".com/" gives three or more parts, and the token is then kept
                // whole.
                if (split.length == 2)
                    token = split[1];

        }catch (Exception ex){

        }

        return token;
    }

    // Metodo para cargar la app de instagram o en caso que no la tenga instalado, se abra en un browser
    public static Intent newInstagramProfileIntent(String url) {
        PackageManager pm = MarketRGApplication.getApplication().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            PackageInfo info = pm.getPackageInfo("com.instagram.android", 0);
            if (info != null) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                final int index = url.lastIndexOf("/") + 1;
                intent.setData(Uri.parse("http://instagram.com/_u/" + url.substring(index)));
                intent.setPackage("com.instagram.android");
                return intent;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // Reached when the app is not installed; the unchanged URL opens in any handler of
        // ACTION_VIEW.
        intent.setData(Uri.parse(url));
        return intent;
    }

}
