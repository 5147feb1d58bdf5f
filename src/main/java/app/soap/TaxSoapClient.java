/*
 * Talks to a .NET-style SOAP 1.1 tax service through ksoap2. One method looks up an assessment
 * number from owner name, door number and ULB id. The other fetches the bill for an assessment
 * number and fills a TaxBill. Both wrap their parameters in an inner request element inside the
 * operation element and send it through callService, which reuses the instance's single envelope.
 * The long returned by the lookup is the same kind of value the bill method takes.
 */
package app.soap;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import vmax.com.bandlaguda.taxactivities.TaxBill;

public class TaxSoapClient {
    public static String serviceUrl = "https://tax-service.example/services/TaxService.asmx?wsdl";
    private static String namespace = "http://services.dma.com";
    /**
     * Set once in the constructor and reused by each call; callService replaces its body and
     * clears bodyIn first.
     */
    private SoapSerializationEnvelope envelope;

    public TaxSoapClient(Context context) {
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 encode requests in the form ASP.NET web services expect.
        envelope.dotNet = true;
    }

    public SoapObject callService(SoapObject request, String soapActionUrl) throws Exception {
        envelope.setOutputSoapObject(request);
        // Clearing bodyIn first ensures the null check below reflects only this call.
        envelope.bodyIn = null;

        // Timeout of 60000 ms, that is 60 seconds.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, 60000);
        // Debug mode keeps the raw request and response XML on the transport object.
        androidHttpTransport.debug = true;

        try {
            androidHttpTransport.call(soapActionUrl, envelope);
        } catch (IOException | XmlPullParserException e) {
            // a failed call leaves bodyIn empty and is reported below
        }

        if (envelope.bodyIn != null) {
            Object result = envelope.getResponse();
            Log.e("Soap Core Response", "" + result);

            if (result instanceof SoapObject) {
                return (SoapObject) result;
            }
        }
        // Reached on transport failure, an empty body or a non-object result.
        throw new Exception("Service not available...");
    }

    /**
     * Sends searchPtaxData with a nested searchPtaxDataReq element and returns the iAssmentNo of
     * the searchPtaxDataRes child as a long.
     */
    public long getAssmntNumberByHouseNo(String name,String houseNo,String ulbid) throws Exception {
        SoapObject request = new SoapObject(namespace, "searchPtaxData");
        SoapObject request1 = new SoapObject(namespace,
                "searchPtaxDataReq");
        request1.addProperty("ulbid", ulbid);
        request1.addProperty("name", name);
        request1.addProperty("doorno", houseNo);
        request1.addProperty("username", "YOUR_SERVICE_CREDENTIAL");
        request1.addProperty("password", "YOUR_SERVICE_CREDENTIAL");
        request1.addProperty("spcode", "YOUR_SERVICE_CREDENTIAL");
        request.addSoapObject(request1);
        String action = namespace + "/searchPtaxData";
        try {
            // The answer sits one level down, in the searchPtaxDataRes child of the response.
            Object result = callService(request, action).getProperty("searchPtaxDataRes");
            // If result is null, this toString throws, and the catch below turns that into No data
            // available.
            Log.e("obj",""+result.toString());
            if (result == null && result.equals("")) {
                throw new Exception("No data available...");
            }

            if (result instanceof SoapObject) {
                SoapObject response = (SoapObject) result;
                Log.e("count",String.valueOf(response.getPropertyCount()));
                Log.e("soap_res",response.toString());

                if (response != null && response.hasProperty("errorMsg")) {
                    // This reply carries its status in errorMsg, while the bill reply uses
                    // errorMessage.
                    if (response.getPropertyAsString("errorMsg").equalsIgnoreCase("0-success")) {
                        String assessmentNo = response.getPropertyAsString("iAssmentNo");
                        Log.e("Soap service-tax", "success" + assessmentNo);

                        // Long.valueOf throws NumberFormatException for non-numeric text, for
                        // example an empty iAssmentNo, and the catch below turns that into the
                        // generic message.
                        return Long.valueOf(assessmentNo);
                    }
                    else {
                        throw new Exception(response.getPropertyAsString("errorMsg"));
                    }
                }
                else {
                    throw new Exception("No data available...");
                }
            }
            else {
                throw new Exception("No data available...");
            }
        } catch (Exception e) {
            // Any exception from the try, including the service's own errorMsg text, reaches the
            // caller only as No data available.
            throw new Exception("No data available...");
        }
    }

    /**
     * Sends getPropertyTaxDetails with a nested getPropertyTaxDetailsReq element. It reads the
     * header fields, then the arrearDtls and curentDtls groups, into one TaxBill.
     */
    public TaxBill getTaxArrearDetails(long assessmentNumber,int ulbId) throws Exception {

        TaxBill taxBill = new TaxBill();

        SoapObject request = new SoapObject(namespace, "getPropertyTaxDetails");
        SoapObject request1 = new SoapObject(namespace, "getPropertyTaxDetailsReq");
        request1.addProperty("assessmentNo", assessmentNumber);
        request1.addProperty("ULBID", ulbId);
        // Sent as the text true, whereas CentralTaxSoapClient sends a boolean.
        request1.addProperty("penaltyFlag", "true");
        request1.addProperty("username", "YOUR_SERVICE_CREDENTIAL");
        request1.addProperty("password", "YOUR_SERVICE_CREDENTIAL");
        request1.addProperty("spcode", "YOUR_SERVICE_CREDENTIAL");
        request.addSoapObject(request1);

        String action = namespace + "/getPropertyTaxDetails";

        try {
            SoapObject response = callService(request, action);
            // A reply without errorMessage is reported below as a connectivity problem.
            if (response != null && response.hasProperty("errorMessage")) {
                if (response.getPropertyAsString("errorMessage").equalsIgnoreCase("0-success")) {
                    Log.e("Soap service-tax", "success");
                    // save response in taxBill instance of model class

                    taxBill.setDate(new Date().toString());
                    taxBill.setOwnerName(response.getPropertyAsString("VC_ONRNAME"));
                    taxBill.setDoorNo(response.getPropertyAsString("VC_ONRDOORNO"));
                    taxBill.setFatherName(response.getPropertyAsString("VC_FTHRNAME"));
                    // True only for the text true in any case; a missing or other value gives
                    // false.
                    taxBill.setHasArrear(Boolean.valueOf(response.getPropertyAsString("arreasHave")));
                    Log.e("soapcount",String.valueOf(response.getPropertyCount()));
                    // Groups are looked up by the exact element names arrearDtls and curentDtls.
                    Object arrearDetails = response.getProperty("arrearDtls");
                    Object currentDetails = response.getProperty("curentDtls");
                    // If either lookup yields null, these toString calls throw
                    // NullPointerException, which propagates to the caller before any items are
                    // added.
                    Log.e("soapppp",arrearDetails.toString());
                    Log.e("soapppp2",currentDetails.toString());

                    // Arrear items are added first, with constructor argument 1 and the fields TAX
                    // and TOTAL_SUM, so all arrears come before current items in the bill.
                    if (arrearDetails instanceof SoapObject) {
                        SoapObject arrearDtls = (SoapObject) arrearDetails;
                        Log.e("arearcount",String.valueOf(arrearDtls.getPropertyCount()));
                        Log.e("soapppp3",arrearDtls.toString());

                        if (arrearDtls.getPropertyCount() > 0) {
                            for (int j = 0; j < arrearDtls.getPropertyCount(); j++) {
                                Object propertyInfo = arrearDtls.getProperty(j);
                                // Only child objects become items; primitive children of the group
                                // are skipped.
                                if (propertyInfo instanceof SoapObject) {
                                    SoapObject property = (SoapObject) propertyInfo;
                                    // For example, a PENALTY of 12.50 becomes 12.5; non-numeric
                                    // text throws NumberFormatException out of the method.
                                    double penality = Double.valueOf(property.getPropertyAsString("PENALTY"));
                                    double total = Double.valueOf(property.getPropertyAsString("TOTAL_SUM"));
                                    double taxamount = Double.valueOf(property.getPropertyAsString("TAX"));
                                    String year = property.getPropertyAsString("VC_DMNDYEAR");

                                    TaxBill.TaxDetailItem taxDetailItem = new TaxBill.TaxDetailItem(1);
                                    taxDetailItem.setPenalty(penality);
                                    taxDetailItem.setTaxAmount(taxamount);
                                    taxDetailItem.setTotal(total);
                                    taxDetailItem.setDemandYear(year);

                                    taxBill.addTaxDetail(taxDetailItem);
                                }
                            }
                        }
                    }

                    // Current items follow, with constructor argument 0 and the fields TOTAL and
                    // d_CURRENTAMT.
                    if (currentDetails instanceof SoapObject) {
                        SoapObject curentDtls = (SoapObject) currentDetails;
                        Log.e("curentcount",String.valueOf(curentDtls.getPropertyCount()));
                        Log.e("soapppp4",curentDtls.toString());
                        if (curentDtls.getPropertyCount() > 0) {
                            for (int j = 0; j < curentDtls.getPropertyCount(); j++) {
                                Object propertyInfo = curentDtls.getProperty(j);
                                if (propertyInfo instanceof SoapObject) {
                                    SoapObject property = (SoapObject) propertyInfo;
                                    double penality = Double.valueOf(property.getPropertyAsString("PENALTY"));
                                    double total = Double.valueOf(property.getPropertyAsString("TOTAL"));
                                    double taxamount = Double.valueOf(property.getPropertyAsString("d_CURRENTAMT"));
                                    String year = property.getPropertyAsString("VC_DMNDYEAR");

                                    TaxBill.TaxDetailItem taxDetailItem = new TaxBill.TaxDetailItem(0);
                                    taxDetailItem.setPenalty(penality);
                                    taxDetailItem.setTaxAmount(taxamount);
                                    taxDetailItem.setTotal(total);
                                    taxDetailItem.setDemandYear(year);

                                    taxBill.addTaxDetail(taxDetailItem);
                                }
                            }
                        }
                    }

                    // Also returned when both groups are absent or empty, giving a bill with
                    // header fields only.
                    return taxBill;
                } else {
                    throw new Exception(response.getPropertyAsString("errorMessage"));
                }
            } else {
                throw new Exception("Check your network connection...");
            }
        } catch (Exception e) {
            // Rethrown unchanged, so the caller sees the service's errorMessage text or the
            // callService failure as it was.
            throw e;
        }
    }
}
