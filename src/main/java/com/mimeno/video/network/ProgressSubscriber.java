/*
 * Connects an RxJava request to the UI: subscribing posts a show message to a
 * ProgressDialogHandler, completion or any error posts a dismiss, and each result is handed to a
 * SubscriberOnNextListener. The subscriber is also the dialog's cancel listener, so cancelling the
 * dialog unsubscribes it. Network errors are turned into short Toasts before the dialog is
 * dismissed.
 */
package com.mimeno.video.network;

import android.content.Context;
import android.widget.Toast;

import com.mimeno.video.base.BaseResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private Context context;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        //保持此对象对ProgressDialog的控制
        this.mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes any later show or dismiss a no-op, so only the first
            // terminal event posts a dismiss and this subscriber cannot show the dialog again.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    public void onStart() {
        showProgressDialog();
    }

    /**
     * 完成，隐藏Dialog
     */
    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    /**
     * 对错误进行统一处理
     * 隐藏Dialog
     */
    @Override
    public void onError(Throwable e) {
        // Timeouts and refused connections get the same Toast; an HttpException picks its message
        // by whether the response has an error body; any other throwable shows nothing but still
        // dismisses the dialog.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context,"网络中断，请检查您的网络状态",Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context,"网络中断，请检查您的网络状态",Toast.LENGTH_SHORT).show();
        } else if (e instanceof HttpException) {
            ResponseBody body = null;

            // The try block keeps a failure while reading the error response from escaping
            // onError.
            try {
                body = ((HttpException) e).response().errorBody();

                if (body != null) {
                    Toast.makeText(context,"请求发生异常",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,"网络中断，请检查您的网络状态",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        dismissProgressDialog();
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     * @param t onNext的结果
     */
    @Override
    public void onNext(T t) {
        // With a null listener, results are received but dropped.
        if (mSubscriberOnNextListener != null) {
            //可以在此加入验证和解密操作
            BaseResponse response = APIUtils.gson.fromJson(t.toString(), BaseResponse.class);

            mSubscriberOnNextListener.onNext(t);
        }
    }

    /**
     * 取消ProgressDialog的时调用
     * 将Subscriber解除绑定
     */
    @Override
    public void onCancelProgress() {
        // Called from the dialog's cancel callback; unsubscribing stops delivery of further events
        // to this subscriber.
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }
    }
}
