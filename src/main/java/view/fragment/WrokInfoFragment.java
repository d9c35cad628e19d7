/*
 * Shows one task's detail screen: a header built from the task argument (status, member count and
 * a deal switch) above a paged, pull-to-refresh list of chat comments with swipe-to-delete, plus
 * an input box for posting comments, replies and mentions. Every server call is a post through
 * OkHttpUtils with this fragment as the callback, and onOkResponse picks its action by the
 * response URL to update the list, the header or the input state. The fields number, isCommit,
 * userName, hashId and parentId carry state between the click handlers, the text watcher,
 * onActivityResult and the response handler.
 */
package view.fragment;

import adapter.CommAdapter;
import adapter.ViewHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import base.BaseFragment;

import com.qualeza.tool.geswork.R;

import constant.SpConst;

import java.util.ArrayList;
import java.util.List;

import model.request.ChangeDealReq;
import model.request.ChangeTaskReq;
import model.request.ChatReq;
import model.request.CommitByUserReq;
import model.request.CommitReq;
import model.request.DeleteChatReq;
import model.request.UserListReq;
import model.response.ChatListResp;
import model.response.ResultResp;
import model.response.TaskListResp;
import model.response.UserListResp;

import network.BaseResponse;
import network.OkHttpUtils;

import onexception.MainException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import util.DUtils;
import util.ListUtil;
import util.StringFormatUtil;
import util.StringUtil;
import util.ToastUtil;

import view.Activity.LoginActivity_;
import view.Activity.UserActivity;
import view.Activity.WorkStatusActivity;

import wight.aaa.PullToRefreshSwipeMenuListView;
import wight.aaa.SwipeMenu;
import wight.aaa.SwipeMenuCreator;

@EFragment(R.layout.fragment_workinfo)
public class WrokInfoFragment extends BaseFragment implements View.OnClickListener {

    @ViewById
    EditText edit_work_msg;
    @ViewById
    LinearLayout main_view_null;
    @ViewById
    PullToRefreshSwipeMenuListView swipeMenuListView;
    @ViewById
    TextView textView_title;

    ImageView imageView_statues;
    TextView work_statues_tv;
    TextView work_user_all;
    Switch switch_img;

    /**
     * Every request reads this task's id, so the argument has to be present before init runs.
     */
    @FragmentArg
    TaskListResp.ResultData.Task task;
    /**
     * Holds the deal state last requested through the switch, read by the updateTaskDeal response.
     */
    private boolean isOpen;

    /**
     * Runs once the views are bound. The header is built and attached before setAdapter, and the
     * switch gets its stored state before its listener exists.
     */
    @AfterViews
    void init() {
        main_view_null.setVisibility(View.GONE);
        // Has to load before initHeaderView, because that method calls setTitleAndStatues, which
        // indexes names.
        names = getResources().getStringArray(R.array.work_status_name);
        initHeaderView();
        queryChatList();
        queryUserList();
        textView_title.setText(getResources().getString(R.string.search_info));
        // The back button is in the host activity's layout rather than this fragment's, so it is
        // looked up through getActivity and routed to onClick.
        getActivity().findViewById(R.id.imageView_back).setOnClickListener(this);
        // The header is added as a non-selectable row ahead of the chat rows, before the adapter
        // is set.
        swipeMenuListView.addHeaderView(headerView, null, false);
        createSwipeMenu();
        // The adapter keeps the chatList reference, so responses change that list in place and
        // then call notifyDataSetChanged.
        adapter = new CommAdapter<ChatListResp.ResultData.Chat>(chatList, getContext(), R.layout.workinfo_list_item) {
            @Override
            public void convert(ViewHolder holder, ChatListResp.ResultData.Chat chat) {
                holder.setText(R.id.title_tv, chat.getCommitUser());
                holder.setText(R.id.title_name, StringUtil.htmlEscapeCharsToString(chat.getContent()));
                holder.setText(R.id.title_time, DUtils.dateFormat(chat.getGmtCreate()));
                holder.setImageUser(R.id.icon_image, "http://images.example/store/" + chat.getHeadPortrait());
            }
        };
        swipeMenuListView.setAdapter(adapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The list position counts the rows placed before the first chat, so subtracting 2
                // gives the chatList index; position 2 is chat 0.
                userName = chatList.get(position - 2).getCommitUser();
                isCommit = true;
                parentId = chatList.get(position - 2).getId();
                // Fills the box with the coloured reply prefix and marks it as a reply (hashId),
                // so Click strips the prefix and sends parentId along.
                StringFormatUtil spanStr = new StringFormatUtil(getContext(), getString(R.string.back_user) + userName + ": ", getString(R.string.back_user) + userName + ": ", R.color._ff6700).fillColor();
                edit_work_msg.setText(spanStr.getResult());
                hashId = true;
            }
        });
        swipeMenuListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // An offset of 0 makes the list response clear chatList instead of appending to
                // it.
                number = 0;
                showLoading();
                queryChatList();
            }

            @Override
            public void onLoadMore() {
                // Steps by the page size of 10 that queryChatList sends, so the third page asks
                // for offset 20.
                number += 10;
                queryChatList();
            }
        });
        edit_work_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is checked against the mention prefix so the prefix cannot be partly
                // deleted.
                deleteListener(s, start);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The switch is set before its listener is attached just below, so showing the stored
        // state sends no request. An isDeal of 0 means off and any other value means on.
        if(task.getIsDeal()==0){
            switch_img.setChecked(false);
        }else{
            switch_img.setChecked(true);
        }
        switch_img.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isOpen holds the state just asked for. The response handler reads it to decide
                // the switch's final state and then resets it.
                if(isChecked){
                    isOpen=true;
                    //开启
                    changeTask(task.getId(),1);
                }else{
                    isOpen=false;
                    //关闭
                    changeTask(task.getId(),0);

                }
            }
        });
    }

    /**
     * While a mention is active, keeps "back_user + name + ': '" at the start of the box. An edit
     * that starts inside the prefix resets the box to the prefix alone. Otherwise, text shorter
     * than the prefix shows a toast and is reset the same way.
     */
    private void deleteListener(CharSequence s, int start) {

        // An edit at position 0 is ignored. clear() and setText report their change from start 0,
        // so the resets below do not set this method off again.
        if (isCommit && userName.length() != 0 && start != 0 ) {
            String prefix = getString(R.string.back_user) + userName + ": ";
            if (start < prefix.length()) {//限定删除时的光标位置

                String ss = edit_work_msg.getText().toString().trim();
                // A box that holds only whitespace is left as it is rather than refilled.
                if (ss.length() == 0)
                    return;
                edit_work_msg.getText().clear();
                StringFormatUtil spanStr = new StringFormatUtil(getContext(), getString(R.string.back_user) + userName + ": ", getString(R.string.back_user) + userName + ": ", R.color._ff6700).fillColor();
                edit_work_msg.setText(spanStr.getResult());
                // Puts the cursor after the prefix so new typing follows it.
                edit_work_msg.setSelection(spanStr.getResult().length());//光标移到末尾
            } else if (userName.length() != 0 && s.length() < prefix.length()) {
                ToastUtil.ToastStr(getContext(), getString(R.string.commit_more));
                edit_work_msg.getText().clear();
                StringFormatUtil spanStr = new StringFormatUtil(getContext(), getString(R.string.back_user) + userName + ": ", getString(R.string.back_user) + userName + ": ", R.color._ff6700).fillColor();
                edit_work_msg.setText(spanStr.getResult());
                edit_work_msg.setSelection(spanStr.getResult().length());
            }
        }
    }

    /**
     * Inflated in initHeaderView and added to the list in init.
     */
    private View headerView;
    private CommAdapter<ChatListResp.ResultData.Chat> adapter = null;//列表数据adapter
    private List<ChatListResp.ResultData.Chat> chatList = new ArrayList<>();
    /**
     * One request object is reused for every chat list query; only its offset changes between
     * calls.
     */
    ChatReq req = new ChatReq();
    private int number;//分页数值
    private int type;
    private String[] names;
    /**
     * The task status the header currently shows, sent to WorkStatusActivity as the starting
     * value.
     */
    private int typeNormal;
    private boolean isCommit;//是否是@状态
    String userName;//保存不删除显示的数据
    /**
     * True when the pending message is a reply to an existing chat, false for a plain comment or a
     * mention.
     */
    private boolean hashId;
    private int parentId;//评论的id
    /**
     * Stays null until the member list response arrives, and onClick refuses to open the user
     * screen until then.
     */
    private UserListResp.ResultData resultData;
    /**
     * Indexed by status 0 to 4, in step with names.
     */
    private int[] icon = new int[]{R.drawable.ic_onstart, R.drawable.ic_loading, R.drawable.ic_onlow, R.drawable.ic_oncancel, R.drawable.ic_onfinish};


    /**
     * The result is handled under "/projectTask/updateTaskDeal", where isOpen decides the switch
     * state.
     */
    private void changeTask(int taskId,int isDeal) {
        showLoading();
        ChangeDealReq req=new ChangeDealReq();
        req.setMobileLogin(1);
        req.setTaskId(taskId);
        req.setIsDeal(isDeal);
        OkHttpUtils.getInstance().post("/projectTask/updateTaskDeal",req, ResultResp.class, this);
    }

    /**
     * Asks for 10 chats starting at offset number, and the response handler chooses between
     * replace and append by that same offset.
     */
    private void queryChatList() {
        showLoading();
        req.setMobileLogin(1);
        req.setId(task.getId());
        req.setPageSize(10);
        req.setNumber(number);
        OkHttpUtils.getInstance().post("/communication/list", req, ChatListResp.class, this);

    }
    /**
     * The response fills the member count text and keeps resultData for UserActivity.
     */
    private void queryUserList() {
        showLoading();
        UserListReq req=new UserListReq();
        req.setTaskId(task.getId());
        req.setMobileLogin(1);
        OkHttpUtils.getInstance().post("/taskparticipant/memberList", req, UserListResp.class, this);

    }

    /**
     * On success the response handler applies changeType to the header.
     */
    private void changeTasksStautes(int type) {
        showLoading();
        ChangeTaskReq req = new ChangeTaskReq();
        req.setMobileLogin(1);
        req.setTaskStatus(type);
        req.setId(task.getId());
        OkHttpUtils.getInstance().post("/projectTask/updateTaskStatus", req, ResultResp.class, this);
    }

    /**
     * On success the list is reloaded from offset 0.
     */
    private void deleteChat(int id) {
        showLoading();
        DeleteChatReq req = new DeleteChatReq();
        req.setCommunicationID(id);
        req.setMobileLogin(1);
        OkHttpUtils.getInstance().post("/communication/delete", req, ResultResp.class, this);
    }

    /**
     * Sends a reply tied to the chat with id parentId.
     */
    private void commitEditinfo(String chatInfo, int id) {
        showLoading();
        CommitReq req = new CommitReq();
        req.setMobileLogin(1);
        req.setTaskId(task.getId());
        req.setContent(chatInfo);
        req.setParentId(id);
        OkHttpUtils.getInstance().post("/communication/publish", req, ResultResp.class, this);
    }

    /**
     * Sends a comment without a parent id. Both senders use the same path, so one response branch
     * resets the input for either.
     */
    private void commitEditinfoByUser(String chatInfo) {
        showLoading();
        CommitByUserReq req = new CommitByUserReq();
        req.setMobileLogin(1);
        req.setTaskId(task.getId());
        req.setContent(chatInfo);
        OkHttpUtils.getInstance().post("/communication/publish", req, ResultResp.class, this);
    }

    /**
     * Every response first hides the loading view and ends both pull states, whichever request it
     * answers, and only then is dispatched by URL.
     */
    @Override
    public void onOkResponse(final BaseResponse responseObject) {
        super.onOkResponse(responseObject);
        dismissLoading();
        swipeMenuListView.reflashComplete();
        swipeMenuListView.loadComplete();
        new MainException(responseObject) {
            @Override
            public void msgSession() {
                super.msgSession();
                // In the session case the login screen is opened.
                LoginActivity_.intent(getContext()).start();
            }

            @Override
            public void complete() {
                super.complete();
                switch (responseObject.getUrl()) {
                    case "/communication/list": {
                        ChatListResp resp = (ChatListResp) responseObject;
                        // Offset 0 is a first page or a refresh, so the old rows are dropped.
                        if (number == 0) {
                            chatList.clear();
                            if (ListUtil.isEmpty(resp.getResult().getRows())) {
                                adapter.notifyDataSetChanged();
                                // An empty first page shows the main_view_null placeholder and
                                // keeps the list visible, so the header stays on screen.
                                swipeMenuListView.setVisibility(View.VISIBLE);
                                main_view_null.setVisibility(View.VISIBLE);
                            } else {
                                main_view_null.setVisibility(View.GONE);
                                chatList.addAll(resp.getResult().getRows());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Later pages are appended only when rows are already loaded; an empty
                            // later page only shows the no_more_data toast.
                            if (ListUtil.isNotEmpty(chatList)) {
                                if (ListUtil.isNotEmpty(resp.getResult().getRows())) {
                                    chatList.addAll(resp.getResult().getRows());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.ToastStr(getContext(), getString(R.string.no_more_data));
                                }
                            }
                        }
                    }
                    break;
                    case "/taskparticipant/memberList":
                        UserListResp userListResp = (UserListResp) responseObject;
                        if (userListResp.getResult().getTotal() == 0) {
                            work_user_all.setText(getString(R.string.user_null));
                        } else {
                            // Gives the text "共有" + total + "成员", for example 3 members.
                            work_user_all.setText("共有" + userListResp.getResult().getTotal() + "成员");
                        }
                        resultData = userListResp.getResult();
                        // The task id is stored on the member data so UserActivity receives it
                        // along with the list.
                        resultData.setId(task.getId());
                        break;
                    case "/projectTask/updateTaskStatus":
                        // changeType was stored in onActivityResult before the request was sent,
                        // so the header and typeNormal take the new status only after the server
                        // accepts it.
                        setTitleAndStatues(changeType);
                        typeNormal = changeType;
                        break;
                    case "/communication/publish":
                        // After a successful post the reply and mention state is cleared and the
                        // list reloads from offset 0 to show the new comment.
                        isCommit = false;
                        userName = null;
                        edit_work_msg.getText().clear();
                        number = 0;
                        hashId = false;
                        queryChatList();
                        break;
                    case "/communication/delete":
                        // Reloads the first page so the deleted row disappears.
                        number = 0;
                        queryChatList();
                        break;
                    case "/projectTask/updateTaskDeal":
                        // Applies the state that was asked for, then resets isOpen so the next
                        // response starts from false.
                        if(isOpen){
                            switch_img.setChecked(true);
                        }else{
                            switch_img.setChecked(false);
                        }
                        isOpen=false;
                       ToastUtil.ToastStr(getContext(),getString(R.string.statues_type));
                        break;
                }
            }

            @Override
            public void exception() {
                // Every failure shows the server message as a toast.
                super.exception();
                // A failed load-more takes its offset back, so the next one asks for the same page.
                if ("/communication/list".equals(responseObject.getUrl()) && number > 0) number -= 10;
                ToastUtil.ToastStr(getContext(), responseObject.getMsg());
            }
        };
    }

    /**
     * Inflates the header, fills it from the task and keeps the widgets that later responses
     * update: the member count, the deal switch and the status icon and text.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.workinfo_headerview_item, null);
        ImageView imageTitle = (ImageView) headerView.findViewById(R.id.image_title);
        TextView work_title = (TextView) headerView.findViewById(R.id.work_title);
        TextView work_conext = (TextView) headerView.findViewById(R.id.work_conext);
        TextView work_info_deatil = (TextView) headerView.findViewById(R.id.work_info_deatil);
        TextView work_start_finish_tiem = (TextView) headerView.findViewById(R.id.work_start_finish_tiem);
        work_user_all=(TextView) headerView.findViewById(R.id.work_user_all);
        switch_img=(Switch)  headerView.findViewById(R.id.switch_img);

        // Shows the id, two spaces and the unescaped content, for example "12  content".
        work_title.setText(task.getId() + "  " + StringUtil.htmlEscapeCharsToString(task.getContent()));
        work_conext.setText(StringUtil.htmlEscapeCharsToString(task.getChatContent()));
        work_info_deatil.setText(task.getParentContent());

        // The status row and the member row both go to onClick.
        headerView.findViewById(R.id.work_statues_lr).setOnClickListener(this);
        headerView.findViewById(R.id.work_user_lr).setOnClickListener(this);

        // Shows the planned start and end days joined by "--".
        work_start_finish_tiem.setText(DUtils.dateFormatDay1(task.getPlanStartDate()) + "--" + DUtils.dateFormatDay1(task.getPlanEndDate()));
        imageView_statues = (ImageView) headerView.findViewById(R.id.image_statues);
        work_statues_tv = (TextView) headerView.findViewById(R.id.work_statues_tv);
        // Seeds typeNormal from the task, so the first WorkStatusActivity launch gets the stored
        // status.
        typeNormal=task.getTaskStatus();
        setTitleAndStatues(typeNormal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_back:
                getActivity().finish();
                break;
            case R.id.work_statues_lr:
                Intent intent = new Intent(getActivity(), WorkStatusActivity.class);
                // Sends the status currently shown; the chosen one comes back in onActivityResult.
                intent.putExtra(SpConst.PUSH_TASK_TYPE, typeNormal);
                // Request code SpConst.PUSH_CODE is handled in onActivityResult as a status change,
                // and SpConst.PUSH_CODE_USER as a user mention.
                startActivityForResult(intent, SpConst.PUSH_CODE);
                break;
            case R.id.work_user_lr:
                // resultData is only set once the member list response has arrived.
                if (resultData != null) {
                    Intent intentUser = new Intent(getActivity(), UserActivity.class);
                    intentUser.putExtra(SpConst.PUSH_TASK_USER,typeNormal);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(SpConst.PUSH_TASK_USER,resultData);
                    intentUser.putExtras(bundle);
                    startActivityForResult(intentUser, SpConst.PUSH_CODE_USER);
                }else{
                    ToastUtil.ToastStr(getContext(), getString(R.string.data_null_error));
                }
                break;
        }
    }
    /**
     * Checks the input, then sends either a reply or a plain comment, depending on hashId.
     */
    @Click(R.id.image_send)
    void Click(View view) {
        switch (view.getId()) {
            case R.id.image_send:
                String msg = edit_work_msg.getText().toString().trim();
                // When userName is null the prefix still has a length, but it is only used below
                // when isCommit is set.
                String prefix = getString(R.string.back_user) + userName + ": ";
                if (StringUtil.isBlank(msg)) {
                    ToastUtil.ToastStr(getContext(), getString(R.string.commit_null));
                } else if (isCommit && msg.length() < prefix.length()) {
                    ToastUtil.ToastStr(getContext(), getString(R.string.commit_more));
                } else {
                    if (hashId) {//根据该值来判断是回复还是评论
                        // Strips the mention prefix (R.string.back_user, the name and ": ") before
                        // sending.
                        msg = msg.substring(prefix.length(), msg.length());
                        commitEditinfo(msg, parentId);
                    } else {

                        // Mentions picked in UserActivity leave hashId false, so they are sent
                        // whole, prefix included, as plain comments.
                        commitEditinfoByUser(msg);
                    }
                }
                break;
        }
    }

    /**
     * Gives each chat row one swipe item, index 0, which deletes that chat.
     */
    private void createSwipeMenu() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                menu.addMenuItem(createMenu("删除", R.color._ff3b30, getResources().getColor(R.color._ffffff)));
            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes only when getIfDelete equals SpConst.TRUE_DELETE; otherwise the
                        // delete_type toast is shown.
                        if (SpConst.TRUE_DELETE.equals(chatList.get(position).getIfDelete()))
                            deleteChat(chatList.get(position).getId());
                        else
                            ToastUtil.ToastStr(getContext(), getString(R.string.delete_type));
                        break;
                }
            }
        });

    }

    /**
     * Only statuses 0 to 4 have an icon and name. Any other value, such as the -1 default in
     * onActivityResult, leaves the header as it was. The work_status_name array needs at least five
     * entries.
     */
    private void setTitleAndStatues(int type) {
        switch (type) {
            case 0:
                imageView_statues.setImageResource(icon[0]);
                work_statues_tv.setText(names[0]);
                break;
            case 1:
                imageView_statues.setImageResource(icon[1]);
                work_statues_tv.setText(names[1]);
                break;
            case 2:
                imageView_statues.setImageResource(icon[2]);
                work_statues_tv.setText(names[2]);
                break;
            case 3:
                imageView_statues.setImageResource(icon[3]);
                work_statues_tv.setText(names[3]);
                break;
            case 4:
                imageView_statues.setImageResource(icon[4]);
                work_statues_tv.setText(names[4]);
                break;
        }
    }
    /**
     * The status requested from WorkStatusActivity, applied by the response handler only once the
     * server accepts it.
     */
    private int changeType;
    /**
     * Only RESULT_OK results are handled. A status pick sends an update, and a user pick starts a
     * mention.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity context = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SpConst.PUSH_CODE:
                    // A missing extra gives -1, which is still sent; setTitleAndStatues ignores
                    // that value.
                    changeType = data.getIntExtra(SpConst.BACK_TASK_TYPE, -1);
                    changeTasksStautes(changeType);
                    break;
                case SpConst.PUSH_CODE_USER:
                    // Builds the same coloured prefix as a reply, then marks the state as a
                    // mention (isCommit true, hashId false), so the prefix is guarded while
                    // editing and kept when sending.
                    StringFormatUtil spanStr = new StringFormatUtil(getContext(), getString(R.string.back_user) + data.getStringExtra(SpConst.BACK_USER_TYPE) + ": ", getString(R.string.back_user) + data.getStringExtra(SpConst.BACK_USER_TYPE) + ": ", R.color._ff6700).fillColor();
                    userName = data.getStringExtra(SpConst.BACK_USER_TYPE);
                    edit_work_msg.setText(spanStr.getResult());
                    isCommit = true;
                    hashId = false;
                    break;
            }
        }

    }
}
