/*
 * Shows one article at a time in a WebView, wrapping its HTML in a stored header and footer, and
 * steps through all articles with next and previous buttons. onCreate loads every article and
 * converts the incoming NumberX extra to a zero-based index, kept as a string in NumberLesson. It
 * may start the ad settings request, preloads two interstitials and renders the article through
 * LoadDataTxt. LoadDataTxt builds the page, updates the counter and, on some article numbers,
 * calls PopUpWidow, which shows a wait dialog and then calls showInterstitial after a delay.
 * Closing an interstitial reloads both ads and dismisses the dialog, and all ad behaviour depends
 * on the static fields of WebServiceCls.
 */
package apps.konbrand2.abrajpersonality;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.abrajpersonality.Classes.Articles;
import apps.konbrand2.abrajpersonality.Classes.GeneralCls;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * This class shows the article
 */
public class article_show extends AppCompatActivity {
    private AdView mAdView;
    private String mimeType, encoding, contentTXT;
    private WebView wv;
    private ImageButton imgPrev, imgNext;
    private DataBaseHelper myDbHelper;
    private String NumberLesson = "", TotalNumber = "";
    private TextView tv, txtLessonNumber;
    InterstitialAd mInterstitialAd, mInterstitialAdKonbrand;
    WebServiceCls serviceCls = new WebServiceCls();
    String SearchAricle = "";
    String[] HtmlHeader;
    ArrayList<Articles> ArticlesList = new ArrayList<>();
    Articles MyArticle = new Articles();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_show);
        myDbHelper = new DataBaseHelper(this);

        // Two parts are used: index 0 goes before the article body and index 1 after it.
        HtmlHeader = myDbHelper.GetHtmlBeforeAfter();
        ArticlesList = myDbHelper.GetArticlesByName("");

        NumberLesson = getIntent().getExtras().getString("NumberX");
        // An extra of "1" becomes index "0", the first row of ArticlesList.
        NumberLesson = "" + (Integer.parseInt(NumberLesson) - 1);
        TotalNumber = "" + ArticlesList.size();

        // Fetch the ad settings from the server once
        if (GeneralCls.isOnline(this))
        {
            // Skipped once a reply has been parsed; until then, each start of this screen while
            // online sends a new request.
            if (!WebServiceCls.DoneService)
                serviceCls.StartService(MainActivity.PACKAGE_NAME);
        }

        // Must run before LoadDataTxt, which reads mInterstitialAd.isLoaded().
        LoadInterstitialAds();

        wv = findViewById(R.id.WebView1);
        txtLessonNumber = findViewById(R.id.textLessonNumber);
        imgNext = findViewById(R.id.btnNext);
        imgPrev = findViewById(R.id.btnPrev);

        LoadDataTxt(NumberLesson);

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last index, size - 1, so the next button does nothing on the final
                // article.
                if (Integer.parseInt(NumberLesson) < (ArticlesList.size() - 1)) {
                    NumberLesson = "" + (Integer.parseInt(NumberLesson) + 1);
                    LoadDataTxt(NumberLesson);
                }
            }
        });

        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at index 0, so the previous button does nothing on the first article.
                if (Integer.parseInt(NumberLesson) > 0) {

                    NumberLesson = "" + (Integer.parseInt(NumberLesson) - 1);
                    LoadDataTxt(NumberLesson);
                }
            }
        });

        // Show the banner ad
        if (WebServiceCls.UserActiveAllAds) {
            // The banner is requested only when the server allows all ads; before a reply arrives,
            // the default of true applies.
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Shows a wait dialog and then the chosen interstitial ad (1: default, 2: server-provided)
     */
    private void PopUpWidow(int i)
    {
        // Each mode checks that its ad has loaded before opening the wait dialog, so the dialog
        // appears only once an ad is ready behind it.
        if (i == 1) {
            if (mInterstitialAd.isLoaded()) {
                GeneralCls.ShowDialogWait(this,"",getText(R.string.adsWillDisplays).toString());
                showInterstitial(i);
            }
        }
        else if (i == 2) {
            // Show the server-provided interstitial ad
            if (!WebServiceCls.UserInterstitialAds.equals("")) {
                if (mInterstitialAdKonbrand.isLoaded()) {
                    GeneralCls.ShowDialogWait(this,"",getText(R.string.adsWillDisplays).toString());
                    showInterstitial(i);
                }
            }
        }
    }

    /**
     * This function is used to load the article
     */
    private void LoadDataTxt(String Index) {

        MyArticle = ArticlesList.get(Integer.parseInt(Index));
        contentTXT = "";
        setTitle(MyArticle.articleTitle);
        // j is the one-based article number, shown after the total in the counter, e.g. "40 / 7".
        int j = Integer.parseInt(NumberLesson) + 1;
        txtLessonNumber.setText(TotalNumber + " / " + j);

        // The zoom setting, the JavaScript setting and the link-handling client are applied again
        // on every load.
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());

        mimeType = "text/html";
        encoding = "UTF-8";

        // replace changes every occurrence: each <center> tag gets the title heading placed before
        // it, and the server's HTML ad is inserted before </body>.
        contentTXT = HtmlHeader[0] + MyArticle.articleContent + HtmlHeader[1];
        contentTXT = contentTXT.replace("**img**", MyArticle.articleImg);
        contentTXT = contentTXT.replace("<center>", "<h2 style='margin:0px;color:red'>" + MyArticle.articleTitle + "</h2><center>");
        contentTXT = contentTXT.replace("</body>", "<center>" + WebServiceCls.UserHtmlAds + "</center></body>");

        // The asset base URL lets relative paths, such as the image name substituted for **img**,
        // load from the app's assets.
        wv.loadDataWithBaseURL("file:///android_asset/", contentTXT, mimeType, encoding, "");

        // Show an interstitial on every 3rd or 5th article
        if (mInterstitialAd.isLoaded() && GeneralCls.isOnline(this) && WebServiceCls.UserActiveAllAds && WebServiceCls.DoneService ) {
            // The test for 3 comes first, so article 15 shows the server interstitial, while 5, 10
            // and 20 show the default one. Both modes also need the gate above: a parsed reply,
            // internet access and a loaded default ad.
            if (j % 3 == 0) {
                PopUpWidow(2);
            }
            else if (j % 5 == 0) {
                PopUpWidow(1);
            }
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inside, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Same menu handling as the list screen: Like opens the ShareContent string as a URI, and
        // every branch falls through to the superclass.
        if (id == R.id.action_Share) {
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.ShareContent));
                i.setType("text/plain");
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.action_Like) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ShareContent))));
        } else if (id == R.id.action_myWork) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.MyWork))));
        } else if (id == R.id.action_Search) {
            startActivity(new Intent(this, Search.class));
        } else if (id == R.id.action_myPrivacy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.PrivacyPolicyLnk))));
        }
        return super.onOptionsItemSelected(item);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link tapped in the page goes to an outside app through ACTION_VIEW. Returning
            // true keeps the WebView from loading the link itself, and a missing handler shows a
            // toast.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(article_show.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    private void LoadInterstitialAds() {
        // Called from onCreate and again from onAdClosed, so each call replaces both
        // InterstitialAd objects and sends fresh requests.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // Load the server-provided interstitial ad
        mInterstitialAdKonbrand = new InterstitialAd(this);
        // The server ad unit ID is read at call time, so an ID that arrives later is used only
        // from the next reload, after an ad closes.
        mInterstitialAdKonbrand.setAdUnitId(WebServiceCls.UserInterstitialAds);

        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        mInterstitialAdKonbrand.loadAd(adRequest2);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                        /*Load new ads after close old ads*/
                LoadInterstitialAds();
                // Dismisses the wait dialog that PopUpWidow opened before the ad.
                GeneralCls.DialogWait.cancel();
            }

        });
        // The server's interstitial shows behind the same wait dialog, so its close is handled alike.
        mInterstitialAdKonbrand.setAdListener(mInterstitialAd.getAdListener());
    }

    /**
     * This method displays the advertisements
     */
    private void showInterstitial(int number) {

        // The Handler is created on the thread running LoadDataTxt, the main thread here. After
        // 1500 ms it shows the ad, while the wait dialog stays visible in the meantime.
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each mode checks the loaded state again when the delay ends, rather than
                        // relying on the check in PopUpWidow.
                        if (number == 1) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Log.d("TAG AdsInterstitial", "The interstitial wasn't loaded yet.");
                            }
                        }
                        else if (number == 2) {
                            if (!WebServiceCls.UserInterstitialAds.equals("")) {
                                if (mInterstitialAdKonbrand.isLoaded()) {
                                    mInterstitialAdKonbrand.show();
                                } else {
                                    Log.d("TAG AdsInterstitial", "The interstitial wasn't loaded yet.");
                                }
                            }
                        }
                    }

                }, 1500);
    }

}
