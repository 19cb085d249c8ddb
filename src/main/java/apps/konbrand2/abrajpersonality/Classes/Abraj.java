/*
 * Holds one zodiac sign's record, with its element and planet, and finds the sign for a birth day
 * and month by scanning an ordered list of signs. The list order matters, because March birthdays
 * are resolved by fixed index.
 */
package apps.konbrand2.abrajpersonality.Classes;

import java.io.Serializable;
import java.util.ArrayList;

public class Abraj implements Serializable
{
    public int AbrajID;
    public int ElementID;
    public String magnate;
    public int PlanetID;
    public int BorjFromMonth;
    public int BorjFromDay;
    public int BorjToMonth;
    public int BorjToDay;
    public String Quality;
    public String BorjName;
    public String BorjImg;
    public String BorjShortDesc;

    public Elements element=new Elements();
    public Planets planet=new Planets();

    /**
     * Returns a new empty Abraj for an empty list. March picks index 0 from day 21 on and index 11
     * before it. Other months pick the entry whose BorjToMonth equals the birth month, or the
     * entry after it once the day passes BorjToDay. For example, with BorjToDay 20, a birthday on
     * day 25 takes index i+1. Later matches overwrite earlier ones.
     */
    public final Abraj SearchWithBirthDay(ArrayList<Abraj> ListBurj, int viBirthDay, int viBirthMonth)
    {
        Abraj BirthDayBorj = new Abraj();

        for (int i=0;i<ListBurj.size();i++)
        {
            if (viBirthMonth == 3 && viBirthDay < 21)
            {
                BirthDayBorj = ListBurj.get(11);
            }
            else if (viBirthMonth == 3 && viBirthDay >= 21)
            {
                BirthDayBorj = ListBurj.get(0);
            }
            else if (ListBurj.get(i).BorjToMonth == viBirthMonth)
            {
                BirthDayBorj = ListBurj.get(i).BorjToDay >= viBirthDay ? ListBurj.get(i) : ListBurj.get(i+1);
            }
        }
        return  BirthDayBorj;
    }


}
