/*
 * Holds one property's tax bill: owner and door details, an arrear flag, a local-body id and a
 * list of per-year tax lines. Callers fill it through the setters and addTaxDetail. Readers such
 * as the details screen then sort and total the lines through getTaxDetails.
 */
package vmax.com.bandlaguda.taxactivities;

import java.util.ArrayList;

public class TaxBill {

    private String ownerName;
    private String doorNo;
    private boolean hasArrear;
    private int ulbId;

    public int getUlbId() {
        return ulbId;
    }

    public void setUlbId(int ulbId) {
        this.ulbId = ulbId;
    }

    /**
     * Returns the bill's own list, not a copy, so sorting or adding through it changes the bill
     * itself.
     */
    public ArrayList<TaxDetailItem> getTaxDetails() {
        return taxDetails;
    }

    private ArrayList<TaxDetailItem> taxDetails = new ArrayList<TaxDetailItem>();


    public String getDoorNo() {
        return doorNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean hasArrear() {
        return hasArrear;
    }

    public void setDate(String date) {
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public void setFatherName(String fatherName) {

    }

    public void setHasArrear(boolean arrear) {
        this.hasArrear = arrear;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void addTaxDetail(TaxDetailItem taxDetailItem) {
        taxDetails.add(taxDetailItem);
    }

    /**
     * One demand year's line of a bill; total is kept exactly as set and is never computed here
     * from taxAmount and penalty.
     */
    public static class TaxDetailItem implements Comparable<TaxDetailItem>{

        private double taxAmount;
        private double penalty;
        private double total;
        private String demandYear;
        private int taxType = 0;

        // Sorts by demand year, latest first
        @Override
        public int compareTo(TaxDetailItem taxDetailItem) {
            // The arguments are swapped to reverse the natural order, and the comparison is plain
            // string order, so "2020-21" comes before "2019-20"; both items need a non-null
            // demandYear.
            return taxDetailItem.demandYear.compareTo(demandYear);
        }

        public String getDemandYear() {
            return demandYear;
        }

        public double getPenalty() {
            return penalty;
        }

        public double getTaxAmount() {
            return taxAmount;
        }

        public String getTaxTypeName() {
            // Type 0 gives "Current Tax"; any other value, for example 1, gives "Arrear Tax".
            return (taxType == 0 ? "Current":"Arrear") + " Tax";
        }

        public double getTotal() {
            return total;
        }

        public void setDemandYear(String demandYear) {
            this.demandYear = demandYear;
        }

        public void setPenalty(double penalty) {
            this.penalty = penalty;
        }

        public void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public TaxDetailItem(int taxType){
            this.taxType = taxType;
        }

    }
}
