/*
 * Carries one beneficiary as Gson reads it from JSON, each field taken from the key in its
 * @SerializedName, and turns it back into JSON text through toString. Every value stays a String,
 * status and flag-like fields included. mobile, imps, remitterId, verified, allowRefund and the
 * last_success fields have no getters, so code reads them through the public fields.
 */
package app.remit.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beneficiary {

    @Expose
    @SerializedName("remitterid")
    public String remitterId;
    @Expose
    @SerializedName("verified")
    public String verified;
    @Expose
    @SerializedName("allowrefund")
    public String allowRefund;

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    @Expose
    @SerializedName("account")
    public String account;
    @Expose
    @SerializedName("bank")
    public String bank;
    @Expose
    @SerializedName("ifsc")
    public String ifsc;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("imps")
    public String imps;

    @Expose
    @SerializedName("last_success_date")
    public String lastSuccessDate;
    @Expose
    @SerializedName("last_success_name")
    public String lastSuccessName;
    @Expose
    @SerializedName("last_success_imps")
    public String lastSuccessImps;

    /**
     * Read from the response key like the others, but toString leaves it out, so text made by
     * toString does not carry this value.
     */
    @Expose
    @SerializedName("response")
    public String response;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setImps(String imps) {
        this.imps = imps;
    }

    public void setLastSuccessDate(String lastSuccessDate) {
        this.lastSuccessDate = lastSuccessDate;
    }

    public void setLastSuccessImps(String lastSuccessImps) {
        this.lastSuccessImps = lastSuccessImps;
    }

    public void setLastSuccessName(String lastSuccessName) {
        this.lastSuccessName = lastSuccessName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    /**
     * Builds a JsonObject in this order under the same keys Gson reads, so the text can be parsed
     * back into a Beneficiary, less response. The Java names differ from the keys, as remitterId
     * goes out as remitterid. A null field is added as a JSON null, not skipped. For example, id
     * "7" and name "Ann" give text beginning {"id":"7","name":"Ann",.
     */
    @Override
    public String toString() {
        JsonObject data=new JsonObject();
        data.addProperty("id",id);
        data.addProperty("name",name);
        data.addProperty("mobile",mobile);
        data.addProperty("account",account);
        data.addProperty("bank",bank);
        data.addProperty("ifsc",ifsc);
        data.addProperty("status",status);
        data.addProperty("imps",imps);
        data.addProperty("last_success_date",lastSuccessDate);
        data.addProperty("last_success_name",lastSuccessName);
        data.addProperty("last_success_imps",lastSuccessImps);
        data.addProperty("remitterid",remitterId);
        data.addProperty("verified",verified);
        data.addProperty("allowrefund",allowRefund);
        return data.toString();
    }
}
