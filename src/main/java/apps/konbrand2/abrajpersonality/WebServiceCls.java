/*
 * Fetches ad settings for an app ID from a SOAP service and stores them in static fields that the
 * activities read. StartService saves the ID and runs GetAdsSettings on an AsyncTask, so the
 * fields change on a background thread after the call returns. Until a reply is parsed the
 * defaults stand: ads are enabled, the ad strings are empty and DoneService is false.
 */
package apps.konbrand2.abrajpersonality;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This class connects the application to the Web Service to receive the advertising settings
 */
public class WebServiceCls {

    private final String NAMESPACE = "http://tempuri.org/";

    private final String URL = "http://www.appservice.example/AndroidAppService.asmx";

    private final String SOAP_ACTION = "http://tempuri.org/GetAdsID";
    private final String METHOD_NAME = "GetAdsID";
    private String TAG = "Respose";
    SoapPrimitive ResultAdo;
    String resault;
    /**
     * Static, so the background task reads the ID that StartService stored.
     */
    private static String AppID;
    public static boolean UserActive = true;
    public static boolean UserActiveAllAds = true;
    public static String UserInterstitialAds = "";
    public static String UserHtmlAds = "";
    /**
     * Set only after a reply is parsed; article_show reads it to skip repeat requests and to gate
     * interstitials.
     */
    public static boolean DoneService = false;

    /**
     * This method is initiated Web Service
     */
    public String StartService(String ID) {
        AppID = ID;
        try {
            (new AsyncCallWS()).execute();

        } catch (Exception ex) {

        }
        // Returns whatever resault holds at this moment; the request started above fills it later,
        // so the value comes from an earlier finished call or is null.
        return resault;
    }

    /**
     * This method execute's action to web service
     */
    public void GetAdsSettings() {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
            Request.addProperty("AppID",  AppID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE aht = new HttpTransportSE(URL);

            try {
                aht.call(SOAP_ACTION, envelope);
                SoapPrimitive resultado_xml = (SoapPrimitive) envelope.getResponse();
                resault = resultado_xml.toString();

                // Response format: active;allAds;interstitialId;htmlAds
                String[] params = resault.split(";");

                try {
                    UserActive = Boolean.parseBoolean(params[0]);
                    UserActiveAllAds = Boolean.parseBoolean(params[1]);

                    if (params.length > 2)
                        UserInterstitialAds = params[2];

                    try
                    {
                        if (params.length > 3)
                            UserHtmlAds = params[3];
                    }
                    catch (Exception ex)
                    {
                        UserHtmlAds ="";
                    }

                    DoneService = true;
                } catch (Exception e1) {
                    // A reply with fewer than two fields throws on params[1]. The flags then
                    // return to their defaults and DoneService stays false, so a later start of
                    // article_show sends the request again; UserHtmlAds keeps its previous value.
                    UserActive = true;
                    UserActiveAllAds = true;
                    UserInterstitialAds = "";
                }

                Log.d("ServiceApps :", resault);
            } catch(Exception x) {
                // Transport failures and response-cast failures land here and leave all settings
                // unchanged.
                x.printStackTrace();
            }
        } catch(Exception aE) {
            Log.d(this.TAG, "Exception:" + aE.getMessage().toString());
        }
    }

    private class AsyncCallWS extends AsyncTask<String, Void, Void> {

        protected Void doInBackground(String... params)
        {
            Log.i(TAG, "doInBackground");
            GetAdsSettings();
            return null;
        }

        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
        }

        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
        }

        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }
    }
}
