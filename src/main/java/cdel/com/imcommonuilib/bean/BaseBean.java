/*
 * Holds the success flag, error code and message shared by the gateway replies, with the payload
 * typed by T. LearnProgressBean, MonthRankingBean and PunchInListBean extend it and fix T to their
 * own result type, for example a list of ResultBean.
 */
package cdel.com.imcommonuilib.bean;

/** The envelope of a gateway reply: {success, result, errorCode, errorMsg}. */
public class BaseBean<T> {
    private boolean success;
    private T result;
    private int errorCode;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
