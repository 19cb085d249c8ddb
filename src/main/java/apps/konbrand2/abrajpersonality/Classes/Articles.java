/*
 * Plain record for one article's title, content and image.
 */
package apps.konbrand2.abrajpersonality.Classes;

public class Articles
{
    public int articleID;
    public String articleTitle;
    public String articleContent;
    public String articleImg;
}
