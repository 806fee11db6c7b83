/*
 * A mutable holder for the string fields of a remit reply. Every field is public and is set
 * through its own setter. Only remark also has a getter.
 */
package app.model;

/**
 * The parsed reply of a remit request.
 */
public class ResponseData extends BaseModel {

    /**
     * There is no constructor that sets defaults, so each field stays null until its setter runs.
     */
    public String reqId;
    public String status;
    public String remark;
    public String balance;
    public String mn;
    public String field1;
    public String ec;

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }
}
