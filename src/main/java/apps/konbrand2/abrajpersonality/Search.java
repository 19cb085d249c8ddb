/*
 * Lists every article title and narrows the list as the user types, opening article_show for a
 * tapped row. onCreate loads all articles and shows their titles through LoadList. The text
 * watcher refills SearchResultList with the titles containing the typed text and calls LoadList
 * again. The click handler reads from SearchResultList when it holds results and from ArticlesList
 * otherwise, so positions line up with the titles last shown.
 */
package apps.konbrand2.abrajpersonality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.konbrand2.abrajpersonality.Classes.Articles;

import java.util.ArrayList;

/**
 * This class allows you to search the article
 */
public class Search extends Activity {
    private DataBaseHelper myDbHelper;
    ListView MyList;
    TextView tvXml;
    EditText et;
    Button btn;
    ArrayAdapter arrayAdapter;
    ArrayList<Articles> ArticlesList = new ArrayList<>();
    ArrayList<Articles> SearchResultList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        myDbHelper = new DataBaseHelper(this);

        ArticlesList = myDbHelper.GetArticlesByName("");
        setTitle(R.string.action_search);
        LoadList(ConvertArticlesToList(ArticlesList));

        et = findViewById(R.id.editText);

        et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count)

            {
                // Matching is a case-sensitive substring test through String.contains: typing "ab"
                // keeps a title such as "Xabc" but not "ABc".
                if (!s.equals("")) {
                    SearchResultList.clear();
                    for (int i = 0; i < ArticlesList.size(); i++) {
                        if (ArticlesList.get(i).articleTitle.contains(s)) {
                            SearchResultList.add(ArticlesList.get(i));
                        }
                    }

                    LoadList(ConvertArticlesToList(SearchResultList));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)

            {
            }

            public void afterTextChanged(Editable s)

            {
            }
        });
    }

    /**
     * This function is to load a list of new subjects
     */
    private void LoadList(String[] main)
    {
        try {
            // Each call looks up the ListView again, installs a new adapter over the given titles
            // and attaches a fresh click listener.
            MyList = findViewById(R.id.List1);

            arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, main);
            MyList.setAdapter(arrayAdapter);

            MyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(Search.this, article_show.class);
                    // The article ID is sent as a string extra; article_show subtracts one from it
                    // to find its row.
                    intent.putExtra("NumberX", "" + (SearchResultList.size() > 0 ? SearchResultList.get(position).articleID : ArticlesList.get(position).articleID));
                    startActivity(intent);
                }
            });
        } catch (Exception ex) {
            Toast.makeText(this, "Read File :" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * This method converts an Articles LIST to a String LIST
     */
    private String[] ConvertArticlesToList(ArrayList<Articles> List){
        // Titles keep the order of the input list, which lets a list position index back into that
        // same Articles list.
        String[] MainValues = new String[List.size()];

        for (int i = 0; i < List.size(); i++)
        {
            MainValues[i] = List.get(i).articleTitle;
        }
        return MainValues;
    }
}
