/*
 * Dialog-style activity that reads a birth day and month, checks them, finds the sign and month
 * record, and hands both to BorjResault. The sign list is loaded once in onCreate and reused for
 * every tap.
 */
package apps.konbrand2.abrajpersonality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import apps.konbrand2.abrajpersonality.Classes.Abraj;
import apps.konbrand2.abrajpersonality.Classes.AbrajCh;

import java.util.ArrayList;

public class customDialog extends Activity
{

//region variables
    EditText EtDay;
    EditText EtMonth;
    /**
     * Filled from the database before any button can be tapped, so SearchWithBirthDay always gets
     * the loaded list.
     */
    ArrayList<Abraj> AbrajList;
    Abraj Borj= new Abraj();
    AbrajCh borjCh=new AbrajCh();
    private DataBaseHelper myDbHelper;
    Button btnShow ;
    Button btnCancel ;

//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Keeps an outside touch from closing the dialog, so only the buttons end it.
        setFinishOnTouchOutside(false);
        setTitle(R.string.DialogTitle);

        myDbHelper = new DataBaseHelper(this);
        AbrajList=myDbHelper.GetAllAbraj(this);

        EtDay=findViewById(R.id.txtDay);
        EtMonth=findViewById(R.id.txtMonth);

        btnShow= findViewById(R.id.btnShow);
        btnShow.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (EtDay.getText().length()>0&&EtMonth.getText().length()>0)
                {
                    int Day= 0,Month=0;
                    // If a field fails to parse, it stays 0, which CheckValidDate rejects, so bad
                    // text gives the same toast as a bad date.
                    try
                    {
                        Day=Integer.parseInt(EtDay.getText().toString());
                        Month=Integer.parseInt(EtMonth.getText().toString());
                    }
                    catch (Exception ex){}

                    if (CheckValidDate(Day,Month))
                    {
                        // Month alone selects borjCh, while Borj needs both day and month.
                        Borj=Borj.SearchWithBirthDay(AbrajList,Day,Month);
                        borjCh=myDbHelper.GetBorjCh_ByMonth(Month);

                        Intent showContent = new Intent(customDialog.this,BorjResault.class);

                        // Both records go as Serializable extras, which is why their classes
                        // implement Serializable.
                        showContent.putExtra("Borj", Borj);
                        showContent.putExtra("BorjCh", borjCh);

                        startActivity(showContent);

                        // Closes the dialog so Back from the result screen does not return to it.
                        finish();
                    }
                    else
                    {
                        Toast.makeText(customDialog.this,getText(R.string.InvalidDate),Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(customDialog.this,getText(R.string.InvalidDate),Toast.LENGTH_LONG).show();
                }
            }
        });


        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Accepts months 1 to 12 and days 1 to 31, then limits April, June, September and November to
     * 30 days and February to 29, since no year is asked. For example, day 31 of month 4 gives false.
     */
    private Boolean CheckValidDate(int Day, int Month)
    {
        Boolean Result=true;

        if ( Month <= 12 && Month >= 1 && Day <= 31 && Day >= 1 )
        {
            if ( (Month == 4 || Month == 6 || Month == 9 || Month == 11) && (Day > 30))
            { Result=false;}

            if ( Month == 2 && Day > 29 )
            { Result=false;}

           return Result;
        }
        else
        {
            return false;
        }
    }
}
