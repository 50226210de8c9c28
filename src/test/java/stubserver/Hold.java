package stubserver;

/** Test code only: while a test holds this lock the stand-in answers nothing, so the requests the app starts meanwhile overlap. */
public final class Hold {
    private Hold() {
    }

    public static Object lock(StubServer server) {
        return server.st;
    }
}
