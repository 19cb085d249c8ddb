/*
 * Stand-in for the kSOAP2 library, which no reachable registry serves: only the members that
 * WebServiceCls calls, written for this project. See README.md.
 */
package org.ksoap2;

/** A SOAP envelope: the request object that goes out and the body element that comes back. */
public class SoapEnvelope {
    /** SOAP 1.1. */
    public static final int VER11 = 110;
    public static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /** Only SOAP 1.1 is written, whatever version is asked for. */
    public SoapEnvelope(int version) {
    }
}
