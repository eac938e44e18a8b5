// Stand-in for EasyEdge OCR (com.baidu.ai.edge), not served here: on-device OCR is a service, so results come from a settable source.
package com.baidu.ai.edge.core.base;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
