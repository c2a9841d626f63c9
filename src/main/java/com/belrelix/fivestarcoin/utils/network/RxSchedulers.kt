/*
 * RxJava Flowable transformers for threading and for unwrapping server envelopes. Two transformers
 * choose the threads: one for subscribing, one for delivering results. The three unwrapping ones
 * use flatMap, so each envelope becomes either one emitted value or an error that ends the stream.
 * Code 0 is the only success code. Any other code becomes a ParamsException carrying the
 * envelope's message text.
 */
package com.belrelix.fivestarcoin.utils.network

import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

object RxSchedulers {
    fun <T> threadIo(): FlowableTransformer<T, T> {
        // subscribeOn moves the upstream subscription, and so the request work, onto the IO pool;
        // only the one nearest the source takes effect.
        return FlowableTransformer { flow -> flow.subscribeOn(Schedulers.io()) }
    }

    fun <T> threadMain(): FlowableTransformer<T, T> {
        // observeOn affects only operators after it, so results reach the Android main thread only
        // if this is applied downstream.
        return FlowableTransformer { flow -> flow.observeOn(AndroidSchedulers.mainThread()) }
    }

    // Code 0 emits the payload; any other code fails the stream, and codes 2 and 3 also open an account page first.
    fun <T> objectTransformer(): FlowableTransformer<ResponseWrapper<T>, T> {
        return FlowableTransformer { upstream ->
            upstream.flatMap { tResultData: ResponseWrapper<T> ->
                when (tResultData.code) {
                    0 -> return@flatMap Flowable.just(tResultData.data)
                    // After navigating, control falls out of the when and still reaches the error
                    // below.
                    2 -> ARouter.getInstance().build("/account/activity").navigation()
                    3 -> ARouter.getInstance().build("/account/merchant").navigation()
                    else -> {
                    }
                }
                // The Callable defers building the exception until something subscribes to the
                // error Flowable.
                Flowable.error(Callable {
                    RxException.ParamsException(tResultData.msg)
                })
            }
        }

    }

    fun <T> xfTransformer(): FlowableTransformer<XunFeiWrapper<T>, T> {
        return FlowableTransformer { upstream ->
            upstream.flatMap { tResultData: XunFeiWrapper<T> ->
                when (tResultData.code) {
                    // Success works the same as in objectTransformer, but no code navigates, and
                    // the error text comes from message rather than msg.
                    0 -> return@flatMap Flowable.just(tResultData.data)

                    else -> {
                    }
                }
                Flowable.error(Callable {
                    RxException.ParamsException(tResultData.message)
                })
            }
        }

    }

    // On success the message itself is emitted, since there is no data payload.
    fun noDataTransformer(): FlowableTransformer<NoDataWrapper, String> {
        return FlowableTransformer { upstream ->
            upstream.flatMap { tResultData: NoDataWrapper ->
                when (tResultData.code) {
                    0 -> return@flatMap Flowable.just(tResultData.msg)
                    // Here code 2 opens the login page, and code 3 only fails.
                    2 -> ARouter.getInstance().build("/account/LoginActivity").navigation()
                    else -> {
                    }
                }
                Flowable.error(Callable {
                    RxException.ParamsException(tResultData.msg)
                })
            }
        }
    }
}
