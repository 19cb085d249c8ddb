/*
 * Serializable record for an element's name, description, image and sound.
 */
package apps.konbrand2.abrajpersonality.Classes;

import java.io.Serializable;

public class Elements implements Serializable {

    public int ElementID;
    public String ElementName;
    public String ElementDesc;
    public String ElementImg;
    public String ElementSound;
}
