package com.market.club.net.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * Allow providing different types of {@link Scheduler}s.
 */
public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    /**
     * The thread views may be touched from. applySchedulers pairs it with io().
     */
    Scheduler ui();

    /**
     * 提供线程（IO和ui）线程切换处理
     */
    <T> ObservableTransformer<T,T> applySchedulers();
}
