/*
 * Fetches a property-tax bill from a SOAP 1.1 service through ksoap2 and maps it into a TaxBill.
 * getTaxArrearDetails puts its parameters directly on the getPropertyTaxDetails element and sends
 * it through callService. It then checks errorMessage for the success marker and scans every child
 * element of the reply, turning current-tax and arrear-tax beans into TaxDetailItem entries. Each
 * instance holds one envelope, and callService resets it at the start of each call.
 */
package app.soap;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import vmax.com.bandlaguda.taxactivities.TaxBill;

public class CentralTaxSoapClient {
    /**
     * Shared by every call on this instance; callService replaces its outgoing body and clears
     * bodyIn each time.
     */
    private SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    /**
     * Public and static, so changing it redirects the next call of every instance.
     */
    public static String serviceUrl = "http://central-tax.example:8080/services/TaxServices?wsdl";
    private static String namespace = "http://services.dma.com";

    public SoapObject callService(SoapObject request, String soapActionUrl) throws Exception {
        envelope.setOutputSoapObject(request);
        // Clearing bodyIn first lets the null check below tell a failed call apart from a response
        // left over from an earlier call.
        envelope.bodyIn = null;


        HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl);

        try {
            androidHttpTransport.call(soapActionUrl, envelope);
        } catch (IOException | XmlPullParserException e) {
            // a failed call leaves bodyIn empty and is reported below
        }

        if (envelope.bodyIn != null) {
            Object result = envelope.getResponse();
            Log.e("Soap Core Response", "" + result);

            // Only a structured SoapObject result is returned; a primitive reply falls through to
            // the exception.
            if (result instanceof SoapObject) {
                return (SoapObject) result;
            }
        }
        // Reached on a transport failure, an empty body or a non-object result; the caller gets
        // the same message for all three.
        throw new Exception("Service not available...");
    }



    public TaxBill getTaxArrearDetails(long assessmentNumber,int ulbId) throws Exception {

        // Built before the call, but returned only when the service reports success.
        TaxBill taxBill = new TaxBill();

        SoapObject request = new SoapObject(namespace, "getPropertyTaxDetails");
        // Unlike TaxSoapClient, the fields go straight onto the operation element, and penaltyFlag
        // is a boolean rather than the text true.
        request.addProperty("assessmentNo", assessmentNumber);
        request.addProperty("ULBID", ulbId);
        request.addProperty("penaltyFlag", true);
        request.addProperty("username", "YOUR_SERVICE_CREDENTIAL");
        request.addProperty("password", "YOUR_SERVICE_CREDENTIAL");
        request.addProperty("spcode", "YOUR_SERVICE_CREDENTIAL");

        String action = namespace + "/getPropertyTaxDetails";

        try {
            SoapObject response = callService(request, action);
            if (response != null && response.hasProperty("errorMessage")) {
                // Success is the text 0-success in any letter case; any other text is thrown as
                // the exception message.
                if (response.getPropertyAsString("errorMessage").equalsIgnoreCase("0-success")) {
                    Log.e("Soap service-tax", "success");
                    // save response in taxBill instance of model class

                    taxBill.setDate(new Date().toString());
                    taxBill.setOwnerName(response.getPropertyAsString("VC_ONRNAME"));
                    taxBill.setDoorNo(response.getPropertyAsString("VC_ONRDOORNO"));
                    taxBill.setFatherName(response.getPropertyAsString("VC_FTHRNAME"));
                    // Boolean.valueOf gives true only for the text true in any case; anything
                    // else, including null, gives false.
                    taxBill.setHasArrear(Boolean.valueOf(response.getPropertyAsString("arreasHave")));

                    // Scans every child of the reply; the bean name decides which field names are
                    // read and which constructor argument is used, and other child objects are
                    // only logged.
                    int responseCount = response.getPropertyCount();
                    for (int i = 0; i < responseCount; i++) {
                        Object listItem = response.getProperty(i);
                        if (listItem instanceof SoapObject) {
                            SoapObject taxCurrentDetail = (SoapObject) listItem;
                            if (taxCurrentDetail.getName().equals("CurrantTaxDtlsBean")) {
                                // Double.valueOf throws NumberFormatException on non-numeric text
                                // such as an empty PENALTY, and that propagates out of the method.
                                double penality = Double.valueOf(taxCurrentDetail.getPropertyAsString("PENALTY"));
                                double total = Double.valueOf(taxCurrentDetail.getPropertyAsString("TOTAL"));
                                double taxamount = Double.valueOf(taxCurrentDetail.getPropertyAsString("d_CURRENTAMT"));
                                String year = taxCurrentDetail.getPropertyAsString("VC_DMNDYEAR");

                                // Current-tax beans use constructor argument 0 and read TOTAL and
                                // d_CURRENTAMT.
                                TaxBill.TaxDetailItem taxDetailItem = new TaxBill.TaxDetailItem(0);
                                taxDetailItem.setPenalty(penality);
                                taxDetailItem.setTaxAmount(taxamount);
                                taxDetailItem.setTotal(total);
                                taxDetailItem.setDemandYear(year);

                                // Items are added in reply order, so current and arrear entries
                                // can be interleaved in the bill.
                                taxBill.addTaxDetail(taxDetailItem);
                            } else if (taxCurrentDetail.getName().equals("ArrearTaxDtlsBean")) {
                                double penality = Double.valueOf(taxCurrentDetail.getPropertyAsString("PENALTY"));
                                double total = Double.valueOf(taxCurrentDetail.getPropertyAsString("TOTAL_SUM"));
                                double taxamount = Double.valueOf(taxCurrentDetail.getPropertyAsString("TAX"));
                                String year = taxCurrentDetail.getPropertyAsString("VC_DMNDYEAR");

                                // Arrear beans use constructor argument 1 and read TOTAL_SUM and
                                // TAX instead.
                                TaxBill.TaxDetailItem taxDetailItem = new TaxBill.TaxDetailItem(1);
                                taxDetailItem.setPenalty(penality);
                                taxDetailItem.setTaxAmount(taxamount);
                                taxDetailItem.setTotal(total);
                                taxDetailItem.setDemandYear(year);

                                taxBill.addTaxDetail(taxDetailItem);
                            }

                            Log.e("Property Name", taxCurrentDetail.getName());
                        }
                    }

                    return taxBill;
                } else {
                    throw new Exception(response.getPropertyAsString("errorMessage"));
                }
            } else {
                // A reply without an errorMessage field is reported as a connectivity problem.
                throw new Exception("Check your network connection...");
            }
        } catch (Exception e) {
            // Rethrown unchanged, so errors from callService and from parsing reach the caller
            // with their own messages.
            throw e;
        }
    }
}
