/*
 * Paged query fields with no type or status filter. The red-dot flag isDeal and the paging fields
 * carry the same names and meanings as in TaskWorkTypeReq, so the server receives the same keys
 * from both. Each field becomes a form field of the same name when posted through OkHttpUtils.
 */
package model.request;

import network.BaseRequest;

/**
 * 更改工作状态的数据
 */
public class WorkStatusReq extends BaseRequest {
    private int mobileLogin;
    private int difference;
    private int isDeal;//小红点 0 有  1无
    private int pageSize;//每页数据的条数
    private int number;//传第几页的数据

    public int getMobileLogin() {
        return mobileLogin;
    }

    public void setMobileLogin(int mobileLogin) {
        this.mobileLogin = mobileLogin;
    }

    public int getDifference() {
        return difference;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
