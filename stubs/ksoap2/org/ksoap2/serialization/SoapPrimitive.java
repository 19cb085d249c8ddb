/*
 * Stand-in for the kSOAP2 library, which no reachable registry serves: only the members that
 * WebServiceCls calls, written for this project. See README.md.
 */
package org.ksoap2.serialization;

/** A simple value in a SOAP reply, such as a method's result text. */
public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
