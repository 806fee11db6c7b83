/*
 * Holds the values for one transfer request, with defaults and plain getters and setters.
 */
package app.remit.model;

import app.model.BaseModel;

public class TransferRequest extends BaseModel{


    /**
     * The field is named type, but its accessors are getTransferType and setTransferType.
     */
    public String type 			= "IMPS";     // transfer type to be used
    /**
     * amount and fee are text that start as "0", so a request built without setters carries zero
     * rather than null.
     */
    public String amount 		    = "0";
    public String fee 		        = "0";

    public String remark 			= "";
    public String message 			= "";

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransferType() {
        return type;
    }

    public void setTransferType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
