/*
 * Serializable record for the sign tied to a month, passed between activities.
 */
package apps.konbrand2.abrajpersonality.Classes;

import java.io.Serializable;

public class AbrajCh implements Serializable  {
    public int BorjChID;
    public int BorjChMonth;
    public String BorjChName;
    public String BorjChImg;
    public String BorjChShortDesc;
}
