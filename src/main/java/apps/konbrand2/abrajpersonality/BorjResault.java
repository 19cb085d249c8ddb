/*
 * Shows one zodiac sign as a five-page walkthrough inside a single screen, where the More and Back
 * buttons step a page counter and SetData rebuilds the views on each step. The sign and its
 * Chinese counterpart arrive as serializable intent extras. Page 4 pulls related articles through
 * DataBaseHelper into a list, and moving past that page closes the activity. An interstitial ad is
 * loaded up front, shown after a delay on pages 1 and 3, and requested again after each close,
 * while a banner loads once in onCreate. The options menu launches share and link intents.
 */
package apps.konbrand2.abrajpersonality;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import apps.konbrand2.abrajpersonality.Classes.Abraj;
import apps.konbrand2.abrajpersonality.Classes.AbrajCh;
import apps.konbrand2.abrajpersonality.Classes.Articles;
import apps.konbrand2.abrajpersonality.Classes.GeneralCls;
import apps.konbrand2.abrajpersonality.ListView.CustomAdapter;
import apps.konbrand2.abrajpersonality.ListView.DataModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class BorjResault extends AppCompatActivity {


    Abraj borj;
    AbrajCh borjCh;
    TextView txtshort_Borj_Desc, txt_Borj_Title;
    ImageView imgBorj;
    ScrollView ScrollView01;
    Button btnBack, btnMore;
    ListView listArticle;
    /**
     * Current page index, kept between 0 and 5 by the two button handlers: 0 is the sign, 1 its
     * element, 2 its planet, 3 the Chinese sign, 4 the article list, and 5 finishes the activity.
     */
    int MoreCount=0;
    /**
     * Backing list handed to each new CustomAdapter on page 4; it is cleared before refilling, so
     * revisiting the page does not duplicate rows.
     */
    final ArrayList<DataModel> dataModels = new ArrayList<>();
    CustomAdapter adapter;
    ArrayList<Articles> ArticlesList = new ArrayList<>();
    private DataBaseHelper myDbHelper;
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borj_resault);
       setTitle(R.string.borjDetails);

//<editor-fold desc="get Extera">
        // The "Borj" extra must be present, because SetData reads borj on the very first call.
        borj = (Abraj) getIntent().getSerializableExtra("Borj");

        // Only page 3 reads borjCh, so this extra is needed from that page on.
        borjCh = (AbrajCh) getIntent().getSerializableExtra("BorjCh");

        myDbHelper = new DataBaseHelper(this);
        // </editor-fold>



        LoadInterstitialAds();
        //<editor-fold desc="setControl">
        ScrollView01 = findViewById(R.id.ScrollView01);
        listArticle = findViewById(R.id.listArticle);
        imgBorj = findViewById(R.id.imgBorj);
        txtshort_Borj_Desc = findViewById(R.id.txtshort_Borj_Desc);
        txt_Borj_Title = findViewById(R.id.txt_Borj_Title);
        btnMore = findViewById(R.id.btnMore);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at 5; reaching it makes SetData call finish(), so pressing More on the
                // article page closes the screen.
                if( MoreCount < 5)
                {
                    MoreCount++;
                    SetData();
                }
            }
        });
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Back does nothing on page 0, where SetData also hides this button.
             if( MoreCount > 0)
             {
                 MoreCount--;
                 SetData();
             }
            }
        });

//</editor-fold>
            SetData();

     //<editor-fold desc="Ads">
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
//</editor-fold>


    }

    //<editor-fold desc="Function">

    public void SetData()
    {
        // Each page starts by scrolling to the top and resetting the views to the text layout; the
        // page branches below override only what differs.
        ScrollView01.fullScroll(ScrollView.FOCUS_UP);
        btnMore.setText(R.string.MoreInfo);
        btnBack.setVisibility(View.VISIBLE);
        txtshort_Borj_Desc.setVisibility(View.VISIBLE);
        listArticle.setVisibility(View.INVISIBLE);
        String FullTxt="";
        String TitleTxt="";

        ViewGroup.LayoutParams params = listArticle.getLayoutParams();
        // Collapses the article list to 1 pixel on every text page so the hidden list takes no
        // scroll space; page 4 replaces this height.
        params.height = 1;

        // An interstitial is tried only on pages 1 and 3, when online and already loaded.
        // LoadInterstitialAds must run before the first SetData, or mInterstitialAd is null here. The
        // wait dialog is dismissed in onAdClosed.
        if(GeneralCls.isOnline(BorjResault.this) && (MoreCount==1 || MoreCount==3 ) &&  mInterstitialAd.isLoaded())
        {  GeneralCls.ShowDialogWait(BorjResault.this,"",getString(R.string.adsWillDisplays));
            showInterstitial();
        }
            // Only page 4 switches to the list view; on page 5 finish() is called, and the empty
            // texts and 1-pixel height are still applied below.
            if( MoreCount == 0 )
            {
                btnBack.setVisibility(View.INVISIBLE);
                GeneralCls.SetImageFromDrawable(BorjResault.this, borj.BorjImg, imgBorj );
                // Page 0 builds the description from quality, magnate and short text, each on its
                // own line, after Arabic label prefixes.
                FullTxt = "الجودة : " + borj.Quality + "\n";
                FullTxt+=" القطب : " + borj.magnate +"\n" ;
                FullTxt+=borj.BorjShortDesc;

                TitleTxt = "برج : " + borj.BorjName;
            }

        else if( MoreCount == 1 )
            {
                GeneralCls.SetImageFromDrawable(BorjResault.this, borj.element.ElementImg, imgBorj );
                FullTxt = " وصف العنصر : " + "\n" + borj.element.ElementDesc;
                TitleTxt = "العنصر : " + borj.element.ElementName;
            }
            else if( MoreCount == 2 )
            {
                GeneralCls.SetImageFromDrawable(BorjResault.this, borj.planet.PlanetImg, imgBorj );
                TitleTxt = " كوكبك هو : " + borj.planet.PlanetName;
                FullTxt = borj.planet.PlanetDesc;
            }
         else if( MoreCount == 3 )
            {

                GeneralCls.SetImageFromDrawable(BorjResault.this, borjCh.BorjChImg, imgBorj );
                TitleTxt = " برجك الصيني هو : " + borjCh.BorjChName;
                FullTxt = borjCh.BorjChShortDesc;
            }
            else if( MoreCount == 4 )
        {
            GeneralCls.SetImageFromDrawable(BorjResault.this, borj.BorjImg, imgBorj );
            txtshort_Borj_Desc.setVisibility(View.INVISIBLE);
            listArticle.setVisibility(View.VISIBLE);


            // Articles match when the sign name occurs inside their titles; see GetArticlesByName.
            ArticlesList = myDbHelper.GetArticlesByName (borj.BorjName);

            dataModels.clear();
            for (int i = 0; i < ArticlesList.size(); i++) {
                Bitmap img = GeneralCls.getBitmapFromAssets(BorjResault.this, ArticlesList.get(i).articleImg);
                dataModels.add(new DataModel(ArticlesList.get(i).articleID, ArticlesList.get(i).articleTitle, img));
            }

            // The height is set in raw pixels at 170 per row, so 6 articles give 1020, letting
            // every row show inside the outer scroll view.
            params.height = ArticlesList.size() * 170;

            adapter= new CustomAdapter(dataModels, this);
            listArticle.setAdapter(adapter);

            TitleTxt = getText(R.string.ArticleRelated).toString();

            // On the last content page the More button is relabelled, because its next press moves
            // to page 5 and closes the activity.
            btnMore.setText(R.string.MainActivity);
        }
            else if( MoreCount == 5)
            {   finish();
            }
        // Applied after the branches, so either the 1-pixel height or the article-based height
        // takes effect.
        listArticle.setLayoutParams (params);
        txtshort_Borj_Desc.setText(FullTxt );
        txt_Borj_Title.setText(TitleTxt);

    }
//</editor-fold>

    //<editor-fold desc="Menu">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_Share)
        {
            // Sends the app name as subject and the ShareContent string as plain text to whatever
            // app handles ACTION_SEND.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getText(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.ShareContent));

            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }
        else if (id == R.id.action_Like)
        {
            // The Like, my-work and privacy items each open a string resource as a URI with
            // ACTION_VIEW, so those strings must parse as URIs a viewer can handle.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.ShareContent)));
            startActivity(i);
        }
        else if (id == R.id.action_myWork)
        {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.MyWork)));
            startActivity(i);
        }
        else if (id == R.id.action_myPrivacy)
        {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.PrivacyPolicyLnk)));
            startActivity(i);
        }

        // Every item, handled or not, falls through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
//</editor-fold>

    //<editor-fold desc="Ads">

    private void LoadInterstitialAds()
    {
        // Builds a fresh ad object on each call; because onAdClosed calls this again, every closed
        // interstitial is replaced by a newly requested one.
        mInterstitialAd = new InterstitialAd(BorjResault.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {

            }

            @Override
            public void onAdClosed()
            {
               LoadInterstitialAds();
                // Dismisses the wait dialog that SetData opened before showing the ad, so this
                // depends on GeneralCls.DialogWait having been set by that ShowDialogWait call.
                GeneralCls.DialogWait.cancel();

            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {

            }

            @Override
            public void onAdLeftApplication()
            {


            }

            @Override
            public void onAdOpened()
            {

            }
        });

    }


    private void showInterstitial() {

        // The ad is shown 2000 ms later so the wait dialog is on screen first; loading is checked
        // again because the ad's state can change during the wait.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show the ad if it's ready, otherwise just log it.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG AdsInterstitial", "The interstitial wasn't loaded yet.");
                }
            }
        }, 2000);

    }


    //</editor-fold>
}
