/*
 * Holds the message list and its paging offset for the message screen. loaderMessageList requests
 * PAGE_SIZE items starting at number. With offset 0 the list is replaced; otherwise results are
 * appended, or a no-more-data toast appears when a later page is empty. deleteMessage asks the
 * server to delete one message and, on success, removes the first local entry with the same id.
 * Both requests call notifyChanged on responses and errors alike. The view reads getDataList, and
 * the caller moves or resets the offset through setNumber.
 */
package com.qualeza.tool.geswork.viewmode;

import android.app.Activity;
import android.content.Context;

import com.qualeza.basicsdk.viewmodel.UIModelBase;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.callback.CommonCallBack;
import com.qualeza.tool.geswork.constant.CodeConst;
import com.qualeza.tool.geswork.mode.entity.Messageinfo;
import com.qualeza.tool.geswork.mode.response.BaseResponse;
import com.qualeza.tool.geswork.mode.response.MessageResp;
import com.qualeza.tool.geswork.util.HttpParamsBuildUtils;
import com.litesuits.android.log.Log;
import com.litesuits.common.assist.Toastor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 消息列表页面的数据处理ViewModel
 * 
 */
public class MessageListViewMode extends UIModelBase {

    /**
     * Sent as the page size for each load.
     */
    private static final int PAGE_SIZE = 10;// 默认每页的数据条数

    private Context context;
    /**
     * Created lazily by getDataList, which gives callers and callbacks one shared list instance.
     */
    private List<Messageinfo> dataList;// 消息列表数据
    /**
     * Sent as the request offset; this class never changes it, so the caller must update it
     * between pages.
     */
    private int number;// 请求数据的偏移量

    @Override
    public void init(Activity instance) {
        super.init(instance);
        context = instance;
    }

    /**
     * 加载用户对应的消息列表
     */
    public void loaderMessageList() {

        HttpParamsBuildUtils.buildWorkMessageListParams(PAGE_SIZE, number,
                new CommonCallBack(MessageResp.class) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request, context, "", true);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d("onError", e.getMessage());
                        // Observers are notified even on failure, so the view can react without
                        // data.
                        notifyChanged();
                    }

                    @Override
                    public void onResponse(BaseResponse response) {

                        if (CodeConst.CODE.equals(response.getRet())) {
                            if (!"session失效".equals(response.getMsg())) {
                                MessageResp resp = (MessageResp) response;
                                List<Messageinfo> resultDatas = resp.getResult().getItems();
                                List<Messageinfo> finalData = getDataList();
                                // Example: with number 0 and ten results, the list is cleared and
                                // refilled. With a nonzero number and no results, the list is kept
                                // and a toast is shown. An empty first page simply leaves the list
                                // empty.
                                if (number == 0) {
                                    finalData.clear();
                                    finalData.addAll(resultDatas);
                                } else if (resultDatas.isEmpty()) {
                                    new Toastor(context).showLongToast(context.getString(R.string.no_more_data));
                                } else {
                                    finalData.addAll(resultDatas);
                                }
                            }
                        } else {
                            new Toastor(context).showLongToast(response.getMsg());
                        }
                        // Runs in every response branch, including session-invalid and server
                        // errors.
                        notifyChanged();
                    }
                });
    }

    /**
     * 删除一个消息
     */
    public void deleteMessage(final Messageinfo message) {

        // Only the message id is sent; the local list is not touched until the server confirms.
        HttpParamsBuildUtils.buildDeleteMessageParams(message.getMessageId(),
                new CommonCallBack() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request, context, "正在删除", true);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        new Toastor(context).showLongToast("删除失败，请重试");
                    }

                    @Override
                    public void onResponse(BaseResponse response) {

                        if (CodeConst.CODE.equals(response.getRet())) {
                            if (!"session失效".equals(response.getMsg())) {
                                // The session-invalid reply skips both the toast and the local
                                // removal but still notifies.
                                new Toastor(context).showLongToast("删除成功");

                                List<Messageinfo> dataList = getDataList();

                                for (Messageinfo item : dataList) {
                                    // Ids are compared with ==, and the first match is removed.
                                    if (message.getMessageId() == item.getMessageId()) {
                                        dataList.remove(item);
                                        // Breaking right after the removal stops iteration over
                                        // the list just modified.
                                        break;
                                    }
                                }
                            }
                        } else {
                            new Toastor(context).showLongToast(response.getMsg());
                        }
                        notifyChanged();
                    }
                });
    }

    /**
     * 获取消息列表数据源，进行了提前处理，不会出现null值
     * 
     * @return 对应数据源
     */
    public List<Messageinfo> getDataList() {
        // Lazy creation means callers never receive null.
        if (dataList == null) {
            dataList = new ArrayList<Messageinfo>();
        }
        return dataList;
    }

    /**
     * Current request offset, for the caller to compute the next page.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
