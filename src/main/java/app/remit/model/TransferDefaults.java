/*
 * Holds the transfer type, starting as "IMPS", and a remark starting empty. Only getters exist,
 * but both fields are public and can be reassigned directly.
 */
package app.remit.model;

import app.model.BaseModel;

public class TransferDefaults extends BaseModel{

    public String transferType 	= "IMPS";     // transfer type to be used
    public String remark 			= "";

    public String getTransferType() {
        return transferType;
    }

    public String getRemark() {
        return remark;
    }
}
