package apps.konbrand2.abrajpersonality;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: keeps the package name for the database path and the ad settings, and opens the
 * sign finder and the article list.
 */
public class MainActivity extends AppCompatActivity {
    public static String PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PACKAGE_NAME = getPackageName();

        findViewById(R.id.btnBorj).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, customDialog.class));
            }
        });
        findViewById(R.id.btnArticles).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListArticlesActivity.class));
            }
        });
    }
}
