// Stand-in for the app's backend (see StubServer): an error answer, sent as {"code":code,"msg":msg,"data":null}.
package backend;

final class Err extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    Err(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A request the server refuses: a missing field, a wrong code or password, a rule broken. */
    static Err bad(String msg) {
        return new Err(400, msg);
    }
}
