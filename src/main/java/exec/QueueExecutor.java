/*
 * Wraps each command in a DispatchTask, queues it, and hands only one task at a time to the
 * backing executor. scheduleNext moves to the next task in the queue.
 */
package exec;

import app.dispatch.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its commands one at a time, in order, on another Executor. */
public final class QueueExecutor implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public QueueExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new DispatchTask(this, command, 0));
        // Starts at once only when no task is active; otherwise the command waits its turn in
        // order.
        if (active == null) scheduleNext();
    }

    public synchronized void scheduleNext() {
        // Sets active to null when the queue is empty, so the next execute starts immediately.
        if ((active = tasks.poll()) != null) executor.execute(active);
    }
}
