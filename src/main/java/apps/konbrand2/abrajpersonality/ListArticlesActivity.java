/*
 * Shows the article list in pages of sixty rows, with next and previous buttons, a page counter, a
 * banner ad and a shared options menu. onCreate loads every article once into ArticlesList. The
 * half-open window [IndexFrom, IndexTo) then selects which slice SetData copies into dataModels,
 * the list the adapter reads. The button handlers move that window by PageSize, clamp it to the
 * list bounds and update CurrentPage, so the window, the page number and the adapter contents must
 * change together.
 */
package apps.konbrand2.abrajpersonality;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.abrajpersonality.Classes.Articles;
import apps.konbrand2.abrajpersonality.Classes.GeneralCls;
import apps.konbrand2.abrajpersonality.ListView.CustomAdapter;
import apps.konbrand2.abrajpersonality.ListView.DataModel;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * This class displays the article quick list (ListView)
 */
public class ListArticlesActivity extends AppCompatActivity {
    /**
     * Backing list of CustomAdapter; SetData empties and refills it, so it must stay the same
     * final object the adapter was built with.
     */
    final ArrayList<DataModel> dataModels = new ArrayList<>();
    ListView listArticle;
    private DataBaseHelper myDbHelper;
    ArrayList<Articles> ArticlesList = new ArrayList<>();
    CustomAdapter adapter;
    /**
     * Inclusive start and exclusive end of the visible slice of ArticlesList.
     */
    int IndexFrom = 0;
    int IndexTo = 60;
    Button btnNext, btnPrev;
    TextView txtPages;
    int AllPages = 0;
    int CurrentPage = 1;
    int PageSize = 60;

    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_articles);
        setTitle(R.string.ArticleRelated);

        myDbHelper = new DataBaseHelper(this);

        listArticle = findViewById(R.id.listArticle);
        // An empty name filter is passed, and the result serves as the full article set for paging
        // and numbering.
        ArticlesList = myDbHelper.GetArticlesByName("");
        adapter = new CustomAdapter(dataModels, this);
        // Clamps the first window so that fewer than sixty articles do not index past the end;
        // with zero articles SetData adds nothing.
        if (IndexTo > ArticlesList.size())
            IndexTo = ArticlesList.size();

        SetData();

        btnNext = findViewById(R.id.btnNext);
        btnPrev = findViewById(R.id.btnPrev);
        txtPages = findViewById(R.id.textPageNumber);

        Log.d("**Titles.length", "" + ArticlesList.size());
        Log.d("**PageSize", "" + PageSize);
        Log.d("** mode", "" + (float) (ArticlesList.size() / PageSize));

        // Ceiling division: 130 articles give 130 / 60 = 2 full pages, plus 1 for the remaining
        // 10, so AllPages is 3.
        if ((ArticlesList.size() % PageSize) > 0)
            AllPages = (ArticlesList.size() / PageSize) + 1;
        else
            AllPages = (ArticlesList.size() / PageSize);

        txtPages.setText(AllPages + "/" + CurrentPage);

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Moves forward only while rows remain: over 130 articles, [60,120) becomes
                // [120,180) and is then clamped to [120,130).
                if (IndexTo < ArticlesList.size()) {
                    IndexFrom = IndexTo;
                    IndexTo += PageSize;
                    if (IndexTo > ArticlesList.size())
                        IndexTo = ArticlesList.size();

                    SetData();
                    CurrentPage += 1;
                    txtPages.setText(AllPages + "/" + CurrentPage);
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Backing up from [120,130) sets IndexTo to 120 and IndexFrom to 60, restoring a
                // full page; the clamp at zero covers a window that starts below PageSize.
                if (IndexFrom > 0) {
                    IndexTo = IndexFrom;
                    IndexFrom -= PageSize;
                    if (IndexFrom < 0)
                        IndexFrom = 0;

                    SetData();
                    CurrentPage -= 1;
                    txtPages.setText(AllPages + "/" + CurrentPage);
                }
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    /**
     * This function set data on ListView
     */
    private void SetData() {
        // Rebuilds the rows from the current window. The number prefix uses i + 1, so numbering
        // continues across pages and page two opens with row 61. Setting the adapter again makes
        // the ListView redraw from the refilled list.
        dataModels.clear();
        for (int i = IndexFrom; i < IndexTo; i++) {
            Bitmap dataImg = GeneralCls.getBitmapFromAssets(ListArticlesActivity.this, ArticlesList.get(i).articleImg);
            dataModels.add(new DataModel(ArticlesList.get(i).articleID, (i + 1) + "-" + ArticlesList.get(i).articleTitle, dataImg));
        }
        listArticle.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inside, menu);

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Like item opens the ShareContent string as a URI, the same text that the Share item
        // sends as plain text.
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


        // Every branch falls through to the superclass, so unmatched items keep their default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
