package com.prisavia.master.oral_practice.data;

public class ResultModel<T> {
    private T data;
    private Throwable exception;

    public ResultModel(T data) {
        this.data = data;
    }

    public ResultModel(Exception exception) {
        this.exception = exception;
    }

    public ResultModel(Throwable throwable) {
        this.exception = throwable;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Success means only that exception is null, so a result holding null data still counts as
     * success.
     */
    public boolean isSuccess() {
        return exception == null;
    }

    public boolean isFailure() {
        return exception != null;
    }

    /**
     * The stack trace is printed before onError runs. Both error and success return this, so they
     * can be chained in either order and only the matching callback fires.
     */
    public ResultModel<T> error(OnError onError) {
        if (isFailure()) {
            exception.printStackTrace();
            onError.onError(exception);
        }
        return this;
    }

    public ResultModel<T> success(OnSuccess<T> onSuccess) {
        if (isSuccess()) {
            onSuccess.onSuccess(data);
        }
        return this;
    }

    @Override
    public String toString() {
        return "ResultModel{" +
                "data=" + data +
                ", exception=" + exception +
                '}';
    }

    public interface OnError {
        void onError(Throwable e);
    }

    public interface OnSuccess<T> {
        void onSuccess(T data);
    }
}
