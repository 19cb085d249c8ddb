/*
 * Static helpers for loading images, checking the network and showing one shared wait dialog. The
 * wait dialog lives in a static field, so ShowDialogWait must run before CancelDialogWait.
 */
package apps.konbrand2.abrajpersonality.Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import apps.konbrand2.abrajpersonality.R;

import java.io.IOException;
import java.io.InputStream;

public class GeneralCls
{
    /**
     * Opens the named asset and decodes it. If the open fails, the error is printed and the null
     * stream still goes to decodeStream. The stream is closed after decoding.
     */
    public static Bitmap getBitmapFromAssets(Context context,String ImageName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(ImageName);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        Bitmap bmp = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null)
                istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static void SetImageFromDrawable(Context context,String ImageName,ImageView imageX)
    {
        // Cuts the name at its first dot, so "leo.png" becomes "leo", because drawable resources
        // are looked up without an extension.
        if (ImageName != null)
        {
            ImageName = ImageName.substring(0, ImageName.indexOf("."));
        }
        // Resolves the drawable by name in this app's package, then sets it and plays the fading
        // animation.
        int resId = context.getResources().getIdentifier("@drawable/" + ImageName, null, context.getPackageName());
        imageX.setImageResource(resId);
        imageX.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fading));
    }



    /**
     * True only when an active network exists and is connected or connecting.
     */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }


//region [ ProgressBar ]
    public static ProgressDialog DialogWait;
    public static void ShowDialogWait(final Context context,String Title,String Message)
    {
        DialogWait = new ProgressDialog(context);
        DialogWait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        DialogWait.setTitle(Title);
        DialogWait.setMessage(Message);
        DialogWait.setIndeterminate(true);
        DialogWait.setCanceledOnTouchOutside(true);
        DialogWait.show();
    }

    public static void CancelDialogWait(Context context)
    {
        DialogWait.cancel();
    }



    //endregion

}
