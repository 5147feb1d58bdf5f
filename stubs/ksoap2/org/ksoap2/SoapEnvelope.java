// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (no registry serves ksoap2): the parsed body.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    // the element inside soap:Body of the answer (a SoapObject), or the SoapFault it carried
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }
}
