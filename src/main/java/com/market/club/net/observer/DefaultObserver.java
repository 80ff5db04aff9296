/*
 * Adapts an RxJava Observer to responses wrapped in BaseOutResult. onNext sends each response to
 * onSuccess or onFail according to the wrapper's code, and onError maps the throwable's type to an
 * ExceptionReason passed to onException. Subclasses must implement onSuccess and may override
 * onFail, onException and onFinish, which default to no-ops. onFinish follows every response and
 * every error, so it runs once per onNext call, not once per stream.
 */
package com.market.club.net.observer;

import android.net.ParseException;

import com.freeds.tool.LogUtils;
import com.google.gson.JsonParseException;
import com.market.club.net.BaseOutResult;
import com.market.club.base.ResultCode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 封装错误统一处理，分发事件处理者
 */

public abstract class DefaultObserver<T> implements Observer<BaseOutResult<T>> {

    private static final String TAG = "DefaultObserver";

    /**
     * Empty, so the Disposable is not kept and this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("TAG", "---onError---" + e.getMessage());

        // Checked in this order: HttpException signals a non-2xx HTTP status from Retrofit;
        // ConnectException and UnknownHostException mean the host could not be reached or
        // resolved; InterruptedIOException covers socket timeouts, since SocketTimeoutException
        // extends it.
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and android.net parse failures all map to PARSE_ERROR, and anything
            // not matched above falls to UNKNOWN_ERROR.
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }

        // Runs after onException whatever reason was chosen.
        onFinish();
    }


    /**
     * Only code 200 reaches onSuccess. Any other code, such as 205, 401 or 501, goes to onFail.
     * Both paths then call onFinish.
     */
    @Override
    public void onNext(BaseOutResult<T> baseOutResult) {
        T result = baseOutResult.data;
        LogUtils.e("TAG", "DefaultObserver---onNext---message=" + baseOutResult.message);

        // Only the numeric code is compared; businessCode is not consulted, and data is passed on
        // without a null check.
        if(ResultCode.REQUEST_SUECCESS.code == baseOutResult.code){

            onSuccess(result);
            onFinish();
        } else {
            onFail(baseOutResult.message);
            onFinish();
        }
    }

    /**
     * Empty, so onFinish runs only after a result or an error, never on completion alone.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Receives the data field of a code-200 response, which may be null if the body carried no
     * data.
     */
    public abstract void onSuccess(T data);


    /**
     * Default no-op hook, reached after onSuccess, onFail or onException.
     */
    public void onFinish() {


    }

    /**
     * Every case is empty, so by default an error causes nothing beyond the log line in onError
     * until a subclass overrides this.
     */
    public void onException(ExceptionReason reason) {

        switch (reason) {
            case CONNECT_ERROR:

                break;

            case CONNECT_TIMEOUT:
                break;

            case BAD_NETWORK:

                break;
            case PARSE_ERROR:
                break;

            case UNKNOWN_ERROR:

                break;

            default:
                break;
        }

    }


    /**
     * Gets the response's message for any code other than 200, and the default does nothing with
     * it.
     */
    public void onFail(String msg) {

    }

    /**
     * 请求异常原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,
        /**
         * 网络问题
         */
        BAD_NETWORK,
        /**
         * 连接错误
         */
        CONNECT_ERROR,
        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,
        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
