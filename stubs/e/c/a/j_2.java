// Stand-in for the shrunk image library's request builder, for a model's cached file.
package e.c.a;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class j_2<T> {
    private final c_2 manager;
    private Object model;

    j_2(c_2 manager) {
        this.manager = manager;
    }

    /** The model, here a URL. */
    public j_2<T> a(Object model) {
        this.model = model;
        return this;
    }

    /** Starts the load; the Future gives the cached file. */
    public Future<File> B() {
        FutureTask<File> task = new FutureTask<>(() -> manager.load(model));
        // Each load gets a new thread, not the library's executor pool.
        new Thread(task, "image-load").start();
        return task;
    }
}
