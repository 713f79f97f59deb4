/*
 * Buffers log payloads in a lock-guarded list and sends them one at a time to a
 * LogServerConversation on background threads. prepare() must run first: it creates the list and
 * optimizer, builds a Flowable whose subscribe loop blocks on the list and emits each head item,
 * and subscribes a consumer that calls sendLog for each one. add2() hands a message to the
 * producer on the single scheduler, which appends it, lets the optimizer regroup the whole list
 * and signals the waiting dispatcher. The consumer requests nothing in onSubscribe, so nothing is
 * sent until launch() requests from the downstream subscription; pendingLaunch stays true until
 * then. The optional Callback2 hears of each consumed message and each queue change.
 */
package com.eltalix.debug.alilog.net;

import android.annotation.SuppressLint;
import android.util.Log;

import app.callback3.Callback2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.reactivestreams.Subscription;

public abstract class AbstractLogMessageQueue<T extends AliInfoListPostData> implements OptimizerFactory<T> {

    /**
     * Holds the concrete subclass name, so log lines name the subclass.
     */
    protected final String tag = this.getClass().getName();

    /**
     * Shared by the producer and the dispatcher loop; it is read and changed only while lock is
     * held. Created by the first prepare().
     */
    private List<T> messageList;
    /**
     * Stays null until prepare(), so add2() drops messages sent earlier.
     */
    private Consumer<T> producer = null;
    private Flowable<T> flowable = null;
    private FlowableSubscriber<T> consumer = null;
    protected LogServerConversation<T> serverConversation = null;

    /**
     * Holds the create emitter viewed as a Subscription, so the consumer can call request(1) on it
     * and isUpstreamCancelled() can cast it back.
     */
    private Subscription upstream;
    /**
     * Given to the consumer in onSubscribe; launch() requests through it.
     */
    private Subscription downstream;

    private Thread dispatchThread;
    private Callback2 callback;
    /**
     * Initial requested count written into the emitter when the dispatcher starts.
     */
    protected int prefetch;
    private MessageListOptimizer<T> optimizer;


    private final ReentrantLock lock = new ReentrantLock();
    /**
     * The dispatcher awaits this while the list is empty; the producer signals it after each add.
     */
    private final Condition notEmpty = lock.newCondition();

    /**
     * True until the first launch() that finds a downstream subscription.
     */
    protected AtomicBoolean pendingLaunch = new AtomicBoolean(true);


    /**
     * Rejects a null conversation and a prefetch below 1; nothing runs until prepare().
     */
    public AbstractLogMessageQueue(LogServerConversation<T> serverConversation, int prefetch) {
        if (null == serverConversation) throw new IllegalArgumentException("ILogServerConversation 不能为空");
        if (prefetch < 1) throw new IllegalArgumentException("oiling 必须大于0");
        this.prefetch = prefetch;
        this.serverConversation = serverConversation;
    }


    /**
     * Builds the subscriber once; later calls keep the first one.
     */
    private void initConsumer() {
        if (this.consumer == null) {
            this.consumer = new FlowableSubscriber<T>() {

                @Override
                public void onSubscribe(Subscription s) {
                    downstream = s;
                    Log.v(tag, "mMsgConsumer state onSubscribe");
                }

                @Override
                public void onNext(T t) {

                    try {


                        if (serverConversation != null) {

                            // request(1) sits in finally so the emitter gains one unit of demand
                            // per attempted send, whether sendLog returns true, false or throws;
                            // the boolean is ignored and the message is not requeued.
                            try {
                                serverConversation.sendLog(t);
                            } finally {
                                upstream.request(1);
                            }
                            if (pendingLaunch.get()) {
                                downstream.request(0);
                            }
                        } else {
                            Log.e(tag, "mMsgConsumer state onNext:mServerConversation==null");
                            downstream.cancel();
                            upstream.cancel();
                        }
                        if (callback != null) callback.onMessageConsumed();
                    } catch (Exception e) {
                        Log.e(tag, "mMsgConsumer thread exception msg:" + e.getLocalizedMessage());
                    }

                }

                @Override
                public void onError(Throwable t) {

                    Log.w(tag, "mMsgConsumer state onError:t==" + t.getMessage());
                    // Both error and completion cancel both subscriptions.
                    downstream.cancel();
                    upstream.cancel();
                }

                @Override
                public void onComplete() {
                    Log.w(tag, "mMsgConsumer state onComplete");
                    downstream.cancel();
                    upstream.cancel();
                }
            };
        }
    }

    /**
     * Only builds the chain; the loop body runs when prepare() subscribes.
     */
    private void startDispatcher(final List<T> messages) {
        this.flowable = Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {

                // the emitter keeps its requested count in itself; start it at the prefetch size
                ((AtomicLong) e).set(prefetch);
                upstream = (Subscription) e;
                dispatchThread = Thread.currentThread();
                // messages is final and prepare() never passes null, so the loop exits only
                // through a thrown exception, such as an interrupt, which Flowable.create hands on
                // as onError.
                for (int i = -1; messages != null; ) {

                    T msg = null;
                    i++;
                    Log.w(tag, "Dispatcher LoopTime:" + i + "\nObject:" + toString());

                    lock.lockInterruptibly();
                    try {

                        Log.v(tag, "message list.size=" + messages.size());
                        // A while, not an if, so a wakeup that finds the list empty or headed by
                        // null waits again; await releases the lock so the producer can add.
                        while (messages.size() == 0 || messages.get(0) == null) {
                            Log.v(tag, "message is unavailibale thread awaitting....");
                            notEmpty.await();
                        }
                        // The head is removed while still locked, so the emit below runs without
                        // the lock and a slow consumer does not block the producer.
                        msg = messages.remove(0);

                    } finally {
                        lock.unlock();
                    }
                    Log.v(tag, "a message is ready to emit and requested_number=" + e.requested());
                    // Back-off while there is no demand: each pass sleeps 50 ms longer, capped at
                    // 5000, so three passes sleep 50, 100 and 150 ms, 300 ms in all.
                    long second = 0;
                    while (!e.isCancelled() && e.requested() == 0) {
                        if (second < 5000) second += 50;
                        Log.v(tag, "consumer is busy wait" + second + "millisecond");
                        Thread.sleep(second);

                    }

                    if (msg != null) {
                        Log.v(tag, "dispatcher emit a message:type" + msg.toString());
                        e.onNext(msg);
                    }
                    // Runs on the dispatcher thread after each emit.
                    if (callback != null) callback.onQueueChanged();

                }
                Log.w(tag, "mMsgDispatcher state complete:null==mMessageLinkedList");
                e.onComplete();
                dispatchThread = null;

            }
        }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .doAfterNext(new Consumer<T>() {
                    // Counts messages that passed the consumer; used only in the log line.
                    int i = 0;

                    @Override
                    public void accept(T t) throws Exception {

                        Log.v(tag, "mMsgConsumer accept a message element size=" + t.size() + " consumber has send " + i + " message");
                        i++;
                    }
                }).doOnCancel(new Action() {

                    @Override
                    public void run() throws Exception {
                        Log.w(tag, "mMsgConsumer subscibe relation state cancel");

                    }

                });


    }

    /**
     * The optimizer and list are captured here once, so the producer keeps the optimizer from the
     * first prepare() even though later calls create new ones.
     */
    private void initProducer(final MessageListOptimizer<T> optimizer, final List<T> messageList) {

        if (this.producer == null)
            this.producer = new Consumer<T>() {

                @Override
                public void accept(T t) throws Exception {
                    // Acquired before try, so a failed acquire never reaches unlock.
                    lock.lockInterruptibly();
                    try {
                        if (messageList != null) {
                            messageList.add(t);
                            Log.w(tag, "mMsgProducer add message list.size=" + messageList.size());

                            //合并
                            if (optimizer != null) {
                                // The returned list is ignored; the optimizer must change the
                                // passed list itself.
                                optimizer.optimize(messageList);
                            }


                            // Wakes the dispatcher if it is waiting for an item.
                            notEmpty.signal();
                        } else {
                            Log.w(tag, "mMsgProducer state error:null==mMessageLinkedList");
                        }
                        if (callback != null) callback.onQueueChanged();
                    } catch (Exception e) {
                        Log.e(tag, "mMsgProducer exception:" + e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            };

    }


    /**
     * Returning false makes add2() drop the message.
     */
    protected abstract boolean beforeAdd(T message);

    protected abstract boolean canLaunch();

    /**
     * Returning false makes prepare() do nothing.
     */
    protected abstract boolean canPrepare();


    /**
     * Suppresses the lint check for the Disposable that subscribe returns and that is discarded
     * here.
     */
    @SuppressLint("CheckResult")
    public final void add2(T message) {

        // Runs before the null check, so subclasses also see null messages.
        if (!beforeAdd(message)) {
            Log.e(tag, "beforAdd(T message) result==false");
            return;
        }
        if (message == null) {
            Log.e(tag, "add(T message) message==NULL");
            return;
        }

        if (this.producer == null) {
            Log.e(tag, "add(T message) mMsgProducer==NULL");
            return;
        }

        // Every producer call runs in turn on the one single-scheduler thread, so the caller never
        // waits on the lock.
        Observable.just(message)
                .observeOn(Schedulers.single())
                .subscribe(producer);
    }

    protected final boolean isUpstreamCancelled() {
        // Null means nothing has subscribed yet, so before prepare() this reports cancelled.
        if (upstream != null) {

            return ((FlowableEmitter<T>) upstream).isCancelled();
        } else return true;

    }

    protected final boolean isLaunchPending() {
        return pendingLaunch.get();
    }

    public final void launch() {
        canLaunch();

        // The flag flips only once downstream exists, so a later launch() can still request.
        if (downstream == null) {
            Log.e(tag, "launch but downStreamSubscription==null");
        } else if (pendingLaunch.compareAndSet(true, false)) {
            // compareAndSet lets only one call send this request.
            downstream.request(Integer.MAX_VALUE);
            Log.i(tag, "launch request Integer.MAX_VALUE");
        }
    }

    /**
     * The conversation's prepare() and createOptimizer() run on each call, but the list, Flowable,
     * consumer and producer are built only once; later calls return at the flowable check.
     */
    public final void prepare() {
        if (!canPrepare()) return;
        serverConversation.prepare();
        if (messageList == null) this.messageList = new LinkedList<>();
        optimizer = createOptimizer();
        if (flowable != null) return;
        // The Flowable must exist before the subscribe below, and the producer must exist before
        // add2() can queue anything.
        startDispatcher(messageList);

        initConsumer();
        initProducer(optimizer, messageList);

        // Subscribing starts the dispatcher thread.
        flowable.subscribe(this.consumer);
        Log.i(tag, "prepar");
    }


    public void setListener(Callback2 callback2) {
        callback = callback2;
    }


}
