/*
 * Query parameters for listing tasks filtered by work type id and task status, one page at a time
 * through pageSize and page number. WorkStatusReq has the same fields except taskStatus and
 * typeId, so both send the same paging and red-dot keys.
 */
package model.request;

import network.BaseRequest;

/**
 * 按照工作类别查询对应的任务
 */
public class TaskWorkTypeReq extends BaseRequest {
    private int mobileLogin;
    /**
     * taskStatus and typeId match LocalTaskType's field names and types, so values can be copied
     * straight across.
     */
    private int taskStatus;
    private int typeId;
    private int difference;//痕迹
    private int isDeal;//小红点 0 有  1无
    private int pageSize;//每页数据的条数
    private int number;//传第几页的数据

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

    public int getMobileLogin() {
        return mobileLogin;
    }

    public void setMobileLogin(int mobileLogin) {
        this.mobileLogin = mobileLogin;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
