/*
 * Callback for passing counts in, as one total or two totals.
 */
package onexception;

public interface TitleNumber {
    void addTitleCount(int total);  //传入总数

    void setTitleCount(int localTotal, int backTotal);  //传入具体的总数

}
