/*
 * Queues log messages and forwards them one at a time to an ILogServerConversation. add2 hands
 * each message to a producer on RxJava's single thread, which appends it under a lock, lets an
 * optimizer rework the list and signals the dispatcher. The dispatcher loop runs on its own new
 * thread: it waits for a head message, backs off while no emission is requested, then emits the
 * message through an Rx chain to an io-thread consumer that sends it and requests one more.
 * start() must run before add2 and launch(), and nothing reaches the consumer until launch()
 * requests.
 */
package com.eltalix.debug.alilog.net;

import android.annotation.SuppressLint;
import android.util.Log;

import com.eltalix.debug.alilog.net.test.Idestoryer;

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

/**
 * 实时订阅型 日志消息队列调度器
 * 消费者忙时调度器逐步延长等待时间，队列中的消息被取出发送后删除
 */
public abstract class AbsConsoleMessageScheduler<T extends AliInfoListPostData> implements IMessageScheduler<T>{

    /**
     * Uses the runtime class name so subclasses log under their own tag.
     */
    protected final String tag = getClass().getName();

    /**
     * 把消息放入消息列队
     */
    private Consumer<T> producer = null;


    /**
     * 调度器，从消息列队中取出消息，发送给消费者
     */
    private Flowable<T> dispatcherFlowable = null;
    private Subscription downStreamSubscription;
    private Subscription dispatchSubscription;
    private FlowableSubscriber<T> consumerSubscriber = null;
    /**
     * 消费 消息
     */
    protected ILogServerConversation<T> serverConversation = null;

    private Thread dispatcherThread;

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    /**
     * Starts true and is cleared by the first launch() that finds the consumer subscribed.
     */
    protected AtomicBoolean launchPending = new AtomicBoolean(true);

    /**
     * Initial number of messages the dispatcher may emit before it waits for requests; the
     * constructor requires it to be at least 1.
     */
    protected int bufferSize;

    /**
     * 消息列队
     */
    private List<T> messageList;
    /**
     * Rebuilt on every start(), but the producer keeps the optimizer it captured when it was first
     * built.
     */
    private IMessageListOptimizer<T> optimizer;
    private Idestoryer destroyer;

    public AbsConsoleMessageScheduler(ILogServerConversation<T> serverConversation, int bufferSize){
        if (serverConversation == null){
            throw new IllegalArgumentException("ILogServerConversation 不能为空");
        }
        if (bufferSize < 1){
            throw new IllegalArgumentException("oiling 必须大于0");
        }
        this.bufferSize = bufferSize;
        this.serverConversation = serverConversation;
    }

    /**
     * 消息消费者 ，往服务器发送请求
     * 在线程池io线程中工作
     */
    private void initConsumer() {
        // Built only once, since start() calls this only before the first subscription.
        if (consumerSubscriber == null){
            consumerSubscriber = new FlowableSubscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    // Requests nothing here, so messages wait upstream until launch() calls
                    // request.
                    downStreamSubscription = s;
                    Log.v(tag, "mMsgConsumer state onSubscribe");
                }

                @Override
                public void onNext(T message) {
                    // The outer catch logs any failure, including one from sendPostData, so a
                    // single bad message does not terminate the subscriber.
                    try {
                        if (serverConversation != null) {
                            try {
                                serverConversation.sendPostData(message);
                            } finally {
                                // Runs in finally so that each handled message, whether sent or
                                // thrown, raises the dispatcher's requested count by one and lets
                                // the next message out.
                                dispatchSubscription.request(1);
                            }
                            if (launchPending.get()){
                                downStreamSubscription.request(0);
                            }
                        } else {
                            Log.e(tag, "mMsgConsumer state onNext:mServerConversation==null");
                            downStreamSubscription.cancel();
                            dispatchSubscription.cancel();
                        }

                        if (destroyer != null){
                            destroyer.onMessageConsumed();
                        }

                    } catch (Exception e) {
                        Log.e(tag, "mMsgConsumer thread exception msg:"+e.getLocalizedMessage());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.w(tag, "mMsgConsumer state onError:t=="+t.getMessage());
                    // Cancelling both ends makes the dispatcher's isCancelled checks end its wait
                    // for requests.
                    downStreamSubscription.cancel();
                    dispatchSubscription.cancel();
                }

                @Override
                public void onComplete() {
                    Log.w(tag, "mMsgConsumer state onComplete");
                    downStreamSubscription.cancel();
                    dispatchSubscription.cancel();
                }
            };
        }
    }

    /**
     * 消息调度器，在新线程中工作
     */
    private void createDispatcher(List<T> messageList) {
        dispatcherFlowable = Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> subscriber) throws Exception {
                // The cast relies on RxJava's create emitter extending AtomicLong. Calling set
                // overwrites the count that requested() reports, so emission starts with
                // bufferSize permits, and the consumer's request(1) after each send adds one more.
                AtomicLong counter = (AtomicLong) subscriber;
                counter.set(bufferSize);
                // Kept so the consumer can request from and cancel this emitter, and so
                // isDispatcherCancelled can check it.
                dispatchSubscription = (Subscription) subscriber;
                dispatcherThread = Thread.currentThread();
                int loopTime = -1;
                while (messageList != null) {
                    loopTime++;

                    Log.w(tag, "Dispatcher LoopTime:"+loopTime+"\nObject:"+toString());

                    T message = null;
                    lock.lockInterruptibly();
                    try {
                        Log.v(tag, "message list.size="+messageList.size());
                        // Checks again after every wake-up, because await can return spuriously; a
                        // null head is waited out just like an empty list.
                        while (messageList.size() == 0 || messageList.get(0) == null) {
                            Log.v(tag, "message is unavailibale thread awaitting....");
                            // Releases the lock while waiting; the producer's signal wakes it
                            // after an add.
                            condition.await();
                        }
                        if (messageList.size() > 0 && messageList.get(0) != null) {
                            message = messageList.remove(0);
                        }
                    } finally {
                        lock.unlock();
                    }

                    Log.v(tag, "a message is ready to emit and requested_number="+subscriber.requested());
                    int millSeconds = 0;
                    // Back-off example: while nothing is requested it sleeps 50, 100, 150 ms and
                    // so on, growing by 50 ms per check up to a cap of 5000 ms; a cancel ends the
                    // wait at the next check.
                    while (!subscriber.isCancelled() && subscriber.requested() == 0) {
                        if (millSeconds < 5000){
                            millSeconds += 50;
                        }
                        Log.v(tag, "consumer is busy wait"+millSeconds+"millisecond");
                        Thread.sleep(millSeconds);
                    }
                    if (message != null) {
                        Log.v(tag, "dispatcher emit a message:type"+message.toString());
                        subscriber.onNext(message);
                    }

                    if (destroyer != null){
                        destroyer.onQueueChanged();
                    }

                }

                Log.w(tag, "mMsgDispatcher state complete:null==mMessageLinkedList");
                subscriber.onComplete();
                dispatcherThread = null;
            }
        }, BackpressureStrategy.MISSING)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .doAfterNext(new Consumer<T>() {
                    // Counts the messages the consumer has seen, used only for the log line.
                    int count = 0 ;
                    @Override
                    public void accept(T t) throws Exception {
                        Log.v(tag, "mMsgConsumer accept a message element size="+t.size()+" consumber has send "+count+" message");
                        count++;
                    }
                })
                .doOnCancel(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.w(tag, "mMsgConsumer subscibe relation state cancel");
                    }
                });

    }

    /**
     * 消息生产者，在 single 线程中把消息加入列队并唤醒调度器
     */
    private void createProducer(IMessageListOptimizer<T> listOptimizer , List<T> messageList) {
        if (producer == null){
            producer = new Consumer<T>() {
                @Override
                public void accept(T message) throws Exception {
                    lock.lockInterruptibly();
                    try {
                        if (messageList != null) {
                            messageList.add(message);
                            Log.w(tag, "mMsgProducer add message list.size="+messageList.size());
                            if (listOptimizer != null) {
                                // Runs under the same lock as the dispatcher, so the optimizer may
                                // change the list without racing the removal of the head.
                                listOptimizer.optimize(messageList);
                            }
                            // Wakes the dispatcher if it is waiting on an empty list.
                            condition.signal();
                        } else {
                            Log.w(tag, "mMsgProducer state error:null==mMessageLinkedList");
                        }

                        if (destroyer != null){
                            destroyer.onQueueChanged();
                        }
                    } catch (Exception e) {
                        Log.e(tag, "mMsgProducer exception:" + e.getLocalizedMessage());
                        e.printStackTrace();
                    } finally {
                        lock.unlock();
                    }
                }
            };
        }
    }


    /**
     * 添加一条消息
     */
    @SuppressLint("CheckResult")
    public final void add2(T message) {

        // beforeAdd sees the message before the null check, so implementations may receive null.
        if (!beforeAdd(message)){
            Log.e(tag, "beforAdd(T message) result==false");
            return;
        }

        if (message==null){
            Log.e(tag, "add(T message) message==NULL");
            return;
        }

        // The producer exists only after start(); messages added before that are dropped with a
        // log.
        if (producer == null) {
            Log.e(tag,"add(T message) mMsgProducer==NULL");
            return;
        }
        // Runs each producer call on RxJava's shared single thread instead of the caller's thread.
        Observable
                .just(message)
                .observeOn(Schedulers.single())
                .subscribe(producer);
    }


    protected final boolean isDispatcherCancelled(){
        if (dispatchSubscription != null){
            // Reports true before the dispatcher has subscribed; afterwards it casts the stored
            // subscription back to the emitter it came from.
            return ((FlowableEmitter<T>)dispatchSubscription).isCancelled();
        }else {
            return true;
        }
    }

    protected final boolean isLaunchPending(){
        return launchPending.get();
    }

    /**
     * 通知调度器
     */
    public final void launch() {
        // onLaunch runs on every call, but the request below runs only on the first that finds
        // downStreamSubscription set.
        onLaunch();
        if (downStreamSubscription == null){
            Log.e(tag, "launch but downStreamSubscription==null");
        }else if (launchPending.compareAndSet(true, false)){
            // Integer.MAX_VALUE lifts the consumer's demand, so buffered and later messages flow
            // to it.
            downStreamSubscription.request(Integer.MAX_VALUE);
            Log.i(tag, "launch request Integer.MAX_VALUE");
        }
    }

    /**
     * 开始
     */
    public final void start() {
        // A false result from onPrepare aborts before the conversation is prepared or anything is
        // built.
        if (!onPrepare()) {
            return;
        }

        serverConversation.prepare();
        if (messageList == null) {
            messageList = new LinkedList<T>();
        }
        optimizer = createOptimizer();
        // A repeated start() stops here after preparing the conversation again and rebuilding the
        // optimizer, so only one dispatcher is ever subscribed.
        if (dispatcherFlowable != null) {
            return;
        }
        // The order matters: the flowable and the consumer must exist before subscribe, and the
        // producer captures the list and optimizer passed at this point.
        createDispatcher(messageList);
        initConsumer();
        createProducer(optimizer, messageList);
        // Subscribing starts the dispatcher loop on a new thread.
        dispatcherFlowable.subscribe(consumerSubscriber);

        Log.i(tag, "prepar");
    }

    public void setDestroyer(Idestoryer destroyer){
        this.destroyer = destroyer;
    }

    protected abstract boolean onPrepare();
    protected abstract boolean onLaunch();
    protected abstract boolean beforeAdd(T msg);
}
