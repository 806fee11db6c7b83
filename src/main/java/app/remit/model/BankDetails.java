/*
 * Holds one bank record as Gson reads it from JSON: each @Expose field is filled from the key
 * named in its @SerializedName, and the getters and setters read and write those same public
 * fields. Every value is a String, including isverificationavailable and ifscrequired, so callers
 * compare them as text.
 */
package app.remit.model;

import app.model.BaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetails extends BaseModel {

    @Expose
    @SerializedName("isverificationavailable")
    public String verificationAvailable;
    @Expose
    @SerializedName("ifscrequired")
    public String ifscRequired;
    @Expose
    @SerializedName("bank_name")
    public String bankName;
    @Expose
    @SerializedName("branch_ifsc")
    public String branchIfsc;
    @Expose
    @SerializedName("id")
    public String id;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchIfsc() {
        return branchIfsc;
    }

    public void setBranchIfsc(String branchIfsc) {
        this.branchIfsc = branchIfsc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfscRequired() {
        return ifscRequired;
    }

    public void setIfscRequired(String ifscRequired) {
        this.ifscRequired = ifscRequired;
    }

    public String getVerificationAvailable() {
        return verificationAvailable;
    }

    public void setVerificationAvailable(String verificationAvailable) {
        this.verificationAvailable = verificationAvailable;
    }

    public void setNote(String note) {
    }

    public void setStatusText(String statusText) {
    }

    public void setMessage(String message) {
    }

    public void setCode(String code) {
    }

    public void setRemark(String remark) {

    }

    public void setReason(String reason) {
    }

    public void setDetail(String detail) {
    }

}
