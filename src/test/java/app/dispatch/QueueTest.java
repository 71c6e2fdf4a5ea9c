package app.dispatch;

import static org.junit.Assert.assertEquals;

import exec.QueueExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class QueueTest {
    @Test
    public void queueRunsCommandsInOrderPastAFailure() {
        List<Runnable> handed = new ArrayList<>();
        List<Integer> ran = new ArrayList<>();
        QueueExecutor queue = new QueueExecutor(handed::add);
        queue.execute(() -> ran.add(1));
        queue.execute(() -> { throw new IllegalStateException(); });
        queue.execute(() -> ran.add(3));
        assertEquals(1, handed.size());
        handed.get(0).run();
        try {
            handed.get(1).run();
        } catch (IllegalStateException expected) {
        }
        handed.get(2).run();
        assertEquals(List.of(1, 3), ran);
    }
}
