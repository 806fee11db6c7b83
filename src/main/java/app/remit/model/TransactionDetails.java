/*
 * Holds one transaction record as Gson reads it from JSON, each field filled from the key in its
 * @SerializedName, with getters and setters over the same public fields. Amounts, times, statuses
 * and the refund value all stay the text received.
 */
package app.remit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetails {

    /**
     * dmtTxnId, uniqueTxnId, tranId and opTxn are separate identifiers read from separate keys.
     * Nothing here links them, so a caller must use the one matching the key it needs.
     */
    @Expose
    @SerializedName("dmttxnid")
    public String dmtTxnId;
    @Expose
    @SerializedName("uniquetxnid")
    public String uniqueTxnId;

    @Expose
    @SerializedName("tranid")
    public String tranId;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("acno")
    public String acno;
    @Expose
    @SerializedName("bank")
    public String bank;
    @Expose
    @SerializedName("ifsc")
    public String ifsc;

    /**
     * Kept as the JSON text rather than a number, so arithmetic needs a parse first. A value such
     * as "100.50" parses only into a decimal type, not an int.
     */
    @Expose
    @SerializedName("amount")
    public String amount;
    /**
     * Stored unparsed; nothing here checks its format or turns it into a date.
     */
    @Expose
    @SerializedName("timestamp")
    public String timestamp;
    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("cust_id")
    public String custId;
    @Expose
    @SerializedName("optxn")
    public String opTxn;

    /**
     * allowRefund is text too, so a check must compare the exact string received rather than read
     * a boolean.
     */
    @Expose
    @SerializedName("allowrefund")
    public String allowRefund;

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }

    public String getAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(String allowRefund) {
        this.allowRefund = allowRefund;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getDmtTxnId() {
        return dmtTxnId;
    }

    public void setDmtTxnId(String dmtTxnId) {
        this.dmtTxnId = dmtTxnId;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getOpTxn() {
        return opTxn;
    }

    public void setOpTxn(String opTxn) {
        this.opTxn = opTxn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueTxnId() {
        return uniqueTxnId;
    }

    public void setUniqueTxnId(String uniqueTxnId) {
        this.uniqueTxnId = uniqueTxnId;
    }

    public void setBeneficiaryName(String beneficiaryName) {
    }

    public void setFee(String fee) {
    }

    public void setMessage(String message) {
    }

    public void setMobile(String mobile) {
    }

    public void setRemark(String remark) {
    }
}
