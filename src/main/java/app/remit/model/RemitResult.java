/*
 * Holds the outcome of one remittance step as plain public fields with matching getters and
 * setters. Nothing here fills, checks or combines the values.
 */
package app.remit.model;

public class RemitResult {

    /**
     * All seven String fields start as null, so a reader that runs before they are set gets null.
     */
    public String detail;
    public String message;
    public String reference;
    public String code;
    public String status;
    public String transactionId;
    public String remark;
    /**
     * success and pending are separate flags, both false until set, and nothing in this class
     * stops both being true at once, so a reader must choose which to test first.
     */
    public boolean success;
    public boolean pending;
    /**
     * retryCount and maxRetries both start at 0; this class only stores them and never compares
     * one with the other.
     */
    public int retryCount;
    public int maxRetries;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
