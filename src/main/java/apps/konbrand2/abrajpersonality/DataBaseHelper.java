/*
 * Ships a prebuilt SQLite file as an app asset, copies it into the app's database directory on
 * first use, and reads zodiac signs, Chinese signs, articles, HTML fragments and lesson rows from
 * it. Five of the query methods first build a second helper and call createDataBase and
 * openDataBase on it so the file exists. They then run their query through this helper's
 * getReadableDatabase and close the second helper. The schema comes entirely from the copied file:
 * onCreate and onUpgrade are empty and the version is fixed at 1. DB_PATH is static, and every
 * constructor overwrites it with the full path of the database file.
 */
package apps.konbrand2.abrajpersonality;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import apps.konbrand2.abrajpersonality.Classes.Abraj;
import apps.konbrand2.abrajpersonality.Classes.AbrajCh;
import apps.konbrand2.abrajpersonality.Classes.Articles;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper{
	
	//The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/" + MainActivity.PACKAGE_NAME
			+ "/databases/";
	/**
	 * Name of the asset copied into place; it equals DB_NAME, so the copied file keeps the asset's
	 * name.
	 */
	private static String FILE_NAME = "ab521.info";

	private static String DB_NAME = "ab521.info";

	private int myImagesNumbers;
	private String myTitle;
	private String myImagesName;

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper(Context context) {

		super(context, DB_NAME, null, 1);
		this.myContext = context;

		// Because DB_PATH is static, the most recently constructed helper sets it for all
		// instances, each deriving it from DB_NAME in the app's database directory.
		DB_PATH = this.myContext.getDatabasePath(DB_NAME).toString();


	}

	public void openDatabaseNew() {


		String dbPath = myContext.getDatabasePath(DB_NAME).toString();


		// Reuses an already open handle, so repeated calls do not open a second connection.
		if (myDataBase != null && myDataBase.isOpen()) {
			return;
		}
		try {

			myDataBase = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			// Any open failure is swallowed, leaving myDataBase as it was, which is null on the
			// first call.
			e.getMessage();
		}

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Any file that opens as a database counts as present, so the asset is copied only when no
		// openable file exists at DB_PATH.
		boolean dbExist = checkDataBase();

		// When the file is missing, an IOException from the copy is rethrown as an Error, which
		// the callers' catch (Exception) blocks do not catch.
		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getWritableDatabase();

			try {

				copyDataBase();

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			// A SQLiteException here leaves checkDB null, which makes this method return false.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			// The probe handle is closed at once, because only the success of the open matters.
			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(FILE_NAME);

		// Open the just created empty db as the output stream
		OutputStream myOutput = new FileOutputStream(DB_PATH);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at end of stream; for example, a
		// 5000-byte asset takes four full chunks and one chunk of 904 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	public void openDataBase() throws SQLException {

		// Opens read-only at DB_PATH; the file must already exist, which createDataBase ensures.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		// Closes the handle opened by openDataBase or openDatabaseNew before the base class closes
		// its own.
		if (myDataBase != null)
			myDataBase.close();

		super.close();
	}

	/**
	 * Left empty because the tables come from the copied asset, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

    //<editor-fold desc="GetAllAbraj">
    public ArrayList<Abraj> GetAllAbraj(Context context)
    {
        DataBaseHelper myDbHelper;

        // The second helper only prepares the file; rows are read through this helper's own
        // getReadableDatabase below.
        myDbHelper = new DataBaseHelper(myContext);

        try {
            myDbHelper.createDataBase();
            myDbHelper.openDataBase();
        } catch (Exception e) {

            e.printStackTrace();
        }

        Abraj AbrajPerson;
        ArrayList<Abraj> lstAbraj = new ArrayList<>();
        //معلومات البرج
        try
        {
            SQLiteDatabase dbUser = this.getReadableDatabase();
            // The query text is a string resource, so its result must contain every column name
            // read below.
            Cursor CursorAbrajInfo = dbUser.rawQuery(context.getResources().getString(R.string.QueryBorj),null);

            CursorAbrajInfo.moveToFirst();
            while (!CursorAbrajInfo.isAfterLast())
            {
                AbrajPerson = new Abraj();
                // Numeric columns are read as strings and parsed, so a null or non-numeric value
                // throws and stops the loop.
                AbrajPerson.AbrajID = Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("AbrajID")));
                AbrajPerson.BorjName = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjName"));
                AbrajPerson.Quality = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("Quality"));
                AbrajPerson.magnate = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("magnate"));

                AbrajPerson.BorjImg = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjImg"));
                AbrajPerson.BorjShortDesc = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjShortDesc"));

                AbrajPerson.BorjFromDay =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjFromDay")));
                AbrajPerson.BorjFromMonth =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjFromMonth")));
                AbrajPerson.BorjToDay =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjToDay")));
                AbrajPerson.BorjToMonth =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjToMonth")));


                //element
                AbrajPerson.ElementID =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("ElementID")));
                // Element and planet fields are written into objects already held by the new
                // Abraj, taken from the same row.
                AbrajPerson.element.ElementName = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("ElementName"));
                AbrajPerson.element.ElementImg = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("ElementImg"));
                AbrajPerson.element.ElementSound = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("ElementSound"));
                AbrajPerson.element.ElementDesc = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("ElementDesc"));

                //planet
                AbrajPerson.PlanetID =  Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("PlanetID")));
                AbrajPerson.planet.PlanetName = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("PlanetName"));
                AbrajPerson.planet.PlanetImg = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("PlanetImg"));
                AbrajPerson.planet.PlanetDesc = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("PlanetDesc"));


                lstAbraj.add(AbrajPerson);
                CursorAbrajInfo.moveToNext();
            }
            CursorAbrajInfo.close();
            // The next getReadableDatabase call on this helper opens a new handle after this
            // close.
            dbUser.close();
        }
        catch(Exception ex) { }
        // Any failure in the query block is swallowed, so the caller gets the signs read up to
        // that point, or an empty list.
        myDbHelper.close();
        return lstAbraj;
    }

    //</editor-fold>


    public ArrayList<Articles> GetArticlesByName(String Name)
    {
        DataBaseHelper myDbHelper;

        myDbHelper = new DataBaseHelper(myContext);

        try {
            myDbHelper.createDataBase();
            myDbHelper.openDataBase();
        } catch (Exception e) {

            e.printStackTrace();
        }
        String SQL = "SELECT ID, title, image, content FROM Articles ";
        String[] args = null;
        // With a filter, the name is bound as a LIKE parameter wrapped in %, so "Leo" matches any
        // title containing it; otherwise args stays null and every article is returned.
        if (Name != "") {
            SQL += " where title like ?";
            args = new String[]{"%" + Name + "%"};
        }

        Articles Article;
        ArrayList<Articles> lstArticles = new ArrayList<>();
        SQLiteDatabase dbUser = this.getReadableDatabase();

        Cursor CursorArticlesInfo = dbUser.rawQuery(SQL, args);

        CursorArticlesInfo.moveToFirst();
        while (!CursorArticlesInfo.isAfterLast()) {
            Article = new Articles();
            // The ID is read as text and parsed; rows come back in the database's default order.
            Article.articleID = Integer.parseInt(CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("ID")));
            Article.articleTitle = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("title"));
            Article.articleContent = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("content"));
            Article.articleImg = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("image"));

            lstArticles.add(Article);
            CursorArticlesInfo.moveToNext();
        }
        CursorArticlesInfo.close();
        myDbHelper.close();
        return lstArticles;
    }


    public Articles GetArticleByID(int Id)
    {
        DataBaseHelper myDbHelper;

        myDbHelper = new DataBaseHelper(myContext);

        try {
            myDbHelper.createDataBase();
            myDbHelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Articles Article = new Articles();

        SQLiteDatabase dbUser = this.getReadableDatabase();
        // When no row has this ID, an empty Articles object is returned, because the ID and other
        // fields are set only on a match.
        Cursor CursorArticlesInfo = dbUser.rawQuery("SELECT ID, title, image, content FROM Articles where ID = " + Id,null);
        if (CursorArticlesInfo.moveToFirst())
        {
            Article.articleID = Id;
            Article.articleTitle = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("title"));
            Article.articleContent = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("content"));
            Article.articleImg = CursorArticlesInfo.getString(CursorArticlesInfo.getColumnIndex("image"));
        }
        CursorArticlesInfo.close();

        myDbHelper.close();

        return Article;
    }

    //<editor-fold desc="GetBorjCh_ByMonth">
    public AbrajCh GetBorjCh_ByMonth(int MonthId)
    {
        DataBaseHelper myDbHelper;

        myDbHelper = new DataBaseHelper(myContext);

        try {
            myDbHelper.createDataBase();
            myDbHelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbrajCh AbrajChPerson = new AbrajCh();

        //معلومات البرج
        SQLiteDatabase dbUser = this.getReadableDatabase();
        // The row is matched on BorjChID, not on BorjChMonth; BorjChMonth is read from the row.
        Cursor CursorAbrajInfo = dbUser.rawQuery("SELECT BorjChID, BorjChName, BorjChMonth, BorjChImg, BorjChShortDesc FROM AbrajCh where BorjChID ="+MonthId,null);
        if (CursorAbrajInfo.moveToFirst())
        {

            // When no row matches, the default-constructed AbrajCh is returned with none of these
            // fields set.
            AbrajChPerson.BorjChID = MonthId;
            AbrajChPerson.BorjChMonth =   Integer.parseInt(CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjChMonth")));
            AbrajChPerson.BorjChName = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjChName"));
            AbrajChPerson.BorjChImg = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjChImg"));
            AbrajChPerson.BorjChShortDesc = CursorAbrajInfo.getString(CursorAbrajInfo.getColumnIndex("BorjChShortDesc"));
        }
        CursorAbrajInfo.close();

        myDbHelper.close();

        return AbrajChPerson;
    }

    //</editor-fold>


    //<editor-fold desc="HtmlBeforeAfterDate">
    public String[] GetHtmlBeforeAfter(){
        DataBaseHelper myDbHelper;

        myDbHelper = new DataBaseHelper(myContext);

        try {
            myDbHelper.createDataBase();
            myDbHelper.openDataBase();
        } catch (Exception e) {

            e.printStackTrace();
        }
    SQLiteDatabase dbUser = this.getReadableDatabase();
        // Both entries default to empty strings and are replaced only from the first row of
        // HtmlTbl.
        String []result = new String[2];
        result[0] = "";
        result[1] = "";
        String sql = "SELECT BeforeHtml,AfterHtml FROM HtmlTbl ";

            Cursor CursorHtmlInfo = dbUser.rawQuery(sql, null);
            if (CursorHtmlInfo.moveToFirst())
            {
                result[0] = CursorHtmlInfo.getString(CursorHtmlInfo.getColumnIndex("BeforeHtml"));
                result[1] = CursorHtmlInfo.getString(CursorHtmlInfo.getColumnIndex("AfterHtml"));
            }
            CursorHtmlInfo.close();

            myDbHelper.close();


        return result;
    }
    //</editor-fold>


    public int[] videoInfo(int videoId){
    // No createDataBase call runs here, or in the two methods below, so the database file must
    // already exist.
    SQLiteDatabase dbUser = this.getReadableDatabase();
    int[] videoNum = new int[2];

    // Returns {bookID, order} for the lesson, or {0, 0} when the id matches no row.
    Cursor CursorLessonInfo = dbUser.rawQuery("select * from Lesson where id = " + videoId, null);

        if (CursorLessonInfo.moveToFirst())
        {
            videoNum[0] = CursorLessonInfo.getInt(CursorLessonInfo.getColumnIndex("bookID"));
            videoNum[1] = CursorLessonInfo.getInt(CursorLessonInfo.getColumnIndex("order"));
        }
        CursorLessonInfo.close();
    return videoNum;
    }


    public Cursor searchInLessons(String key) {
        SQLiteDatabase dbUser = this.getReadableDatabase();
        String query = "select * from Lesson where contentWithoutTashkell LIKE ?";
        Cursor CursorLessonInfo = dbUser.rawQuery(query, new String[]{"%" + key + "%"});
// An empty result is closed and reported as null; otherwise the open cursor is returned on its
// first row, and the caller must close it.
CursorLessonInfo.moveToFirst();
        if(CursorLessonInfo.isAfterLast()) {
            CursorLessonInfo.close();
            return null ;
        }
        return CursorLessonInfo;
    }


    //<editor-fold desc="GetOnRecord">
    public String GetOnRecord(String SQL)
    {



      SQLiteDatabase dbUser = this.getReadableDatabase();
        // Runs the given SQL as is and returns the first column of the first row, or an empty
        // string when no row comes back.
        Cursor CursorRecordInfo = dbUser.rawQuery(SQL,null);

        String str="";
        if (CursorRecordInfo.moveToFirst())
        {
            // The column name is looked up only to get its index back, which is always 0.
            str = CursorRecordInfo.getString(CursorRecordInfo.getColumnIndex(CursorRecordInfo.getColumnName(0)));

        }
        CursorRecordInfo.close();
        // Closes the helper's database handle; the next getReadableDatabase call reopens it.
        dbUser.close();
        return str;
    }
    //</editor-fold>
}
