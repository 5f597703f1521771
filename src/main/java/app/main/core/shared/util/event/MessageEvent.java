package app.main.core.shared.util.event;

/**
 * An event posted on the app's EventBus: a code that says what happened and its data.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    /**
     * Both fields are final; data is not checked and may be null.
     */
    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
