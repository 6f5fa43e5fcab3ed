package ngen.openforwhatsapp.openwithwhatsapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WhatsAppLinks
{
    public static String baseUrl = "https://api.whatsapp.com/";

    /**
     * Callers append the phone number, then textParam and the message, to build a send link.
     */
    public static String sendUrl    = baseUrl + "send?phone=";

    public static String textParam = "&text=";

    public static void openInWhatsApp(Context context,String url)
    {
        Uri uri = Uri.parse(url);

        Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);

        String packageName="com.whatsapp";
        sendIntent.setPackage(packageName);
        // WhatsApp Business opens the chat only where WhatsApp itself is not installed.
        if (sendIntent.resolveActivity(context.getPackageManager()) == null)
            sendIntent.setPackage("com.whatsapp.w4b");
        // Wrapped in a chooser with an empty title; the package set above is the app that opens it.
        context.startActivity(Intent.createChooser(sendIntent,""));
    }

}
