package cdel.com.imcommonuilib.model.client;

/** A failed gateway request: the server's or the client's message and code. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
