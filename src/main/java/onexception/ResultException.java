/*
 * Callbacks for three response outcomes: expired session, success, failure.
 */
package onexception;

public interface ResultException {
    void msgSession();//session失效

    void complete();

    void exception();

}
