/*
 * Runs submitted tasks on one scheduled pool of three threads, shared by all instances through
 * static fields and built on the first execute call. The pool takes whatever priority holds at
 * that moment; later changes do not reach existing threads. Submission errors are printed, not
 * thrown.
 */
package crash.reporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashReportExecutor {
    public static ScheduledExecutorService executor;
    public static int priority = 1;
    public static final AtomicInteger threadCount = new AtomicInteger();

    public synchronized void execute(Runnable command) {
        try {
            // The instance lock alone would not keep two instances from each building a pool, so
            // the static executor is guarded by the class lock.
            synchronized (CrashReportExecutor.class) {
                if (executor == null) {
                    executor = Executors.newScheduledThreadPool(3, new ReportThreadFactory(priority));
                }
            }

            executor.submit(command);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    static class ReportThreadFactory implements ThreadFactory {
        private int priority;

        /**
         * Construct a new instance.
         *
         * @param priority the priority to be applied to newly created threads
         *                 in the pool.
         */
        public ReportThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The global counter starts at 0, so the first thread is named
            // "CrashReporterAdapter:0".
            final int threadNumber = threadCount.getAndIncrement();
            final Thread newThread = new Thread(r, "CrashReporterAdapter:"
                    + threadNumber);
            newThread.setPriority(priority);
            return newThread;
        }
    }
}
