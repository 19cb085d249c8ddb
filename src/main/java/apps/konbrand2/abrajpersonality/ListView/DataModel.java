/*
 * Immutable row data for the article list: ID, title and ready-made bitmap, read by CustomAdapter.
 */
package apps.konbrand2.abrajpersonality.ListView;

import android.graphics.Bitmap;

public class DataModel
{
    int ArticleID;
    String txtTitle;
    Bitmap imageArticleBitmap;


    public DataModel(int ArticleID, String txtTitle, Bitmap imageArticleBitmap)
    {
        this.ArticleID=ArticleID;
        this.txtTitle=txtTitle;
        this.imageArticleBitmap=imageArticleBitmap;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public Bitmap getimageArticleBitmap() {
        return imageArticleBitmap;
    }

    public String gettxtTitle() {
        return txtTitle;
    }
}
