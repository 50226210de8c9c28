package stubserver;

/** Test code only: the stand-in answers nothing while the action runs, so the requests the app starts in it overlap. */
public final class Hold {
    private Hold() {
    }

    public static void answersAfter(StubServer server, Runnable action) {
        synchronized (server.st) {
            action.run();
        }
    }
}
