package apps.konbrand2.abrajpersonality.Classes;

import java.io.Serializable;

/**
 * Serializable because every Abraj holds one and Abraj travels in an Intent.
 */
public class Planets implements Serializable {

    public int PlanetID;
    public String PlanetName;
    public String PlanetDesc;
    public String PlanetImg;

}
