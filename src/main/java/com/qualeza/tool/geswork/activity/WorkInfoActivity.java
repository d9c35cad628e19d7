/*
 * Shows one task's chat thread. A header with the task's title, content, planned dates, status and
 * a switch for its deal flag sits above a pull-to-refresh list of chat messages, and a text box
 * below posts a comment or a reply. All data lives in a WorkInfoViewMode: the activity asks it to
 * load, post, delete or change state, and redraws from it in updateViewData. The list offset in
 * number is shared by refresh, load-more and the retry view. The reply target kept in the view
 * mode drives both the prefix that deleteListener guards and how onClick strips that prefix before
 * sending.
 */
package com.qualeza.tool.geswork.activity;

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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qualeza.basicsdk.activity.BasicActivity;
import com.qualeza.basicsdk.util.DUtils;
import com.qualeza.basicsdk.util.StringFormatUtil;
import com.qualeza.basicsdk.util.StringUtil;
import com.qualeza.basicsdk.view.swipeMenuListView.PullToRefreshSwipeMenuListView;
import com.qualeza.basicsdk.view.swipeMenuListView.SwipeMenu;
import com.qualeza.basicsdk.view.swipeMenuListView.SwipeMenuCreator;
import com.qualeza.tool.geswork.R;
import com.qualeza.tool.geswork.adapter.ChatListAdapter;
import com.qualeza.tool.geswork.constant.IntentConst;
import com.qualeza.tool.geswork.constant.SpConst;
import com.qualeza.tool.geswork.mode.CreateSwipeMenuMode;
import com.qualeza.tool.geswork.mode.entity.Chat;
import com.qualeza.tool.geswork.mode.entity.Task;
import com.qualeza.tool.geswork.mode.entity.TaskMember;
import com.qualeza.tool.geswork.viewmode.TaskMemberViewMode;
import com.qualeza.tool.geswork.viewmode.WorkInfoViewMode;

import java.util.List;

/**
 * 聊天界面
 */
public class WorkInfoActivity extends BasicActivity implements TextWatcher ,CompoundButton.OnCheckedChangeListener {



    @Bind(R.id.imageView_back)
    ImageView imageViewBack;
    @Bind(R.id.textView_title)
    TextView textViewTitle;
    @Bind(R.id.relativeLayout_title_2)
    RelativeLayout relativeLayoutTitle2;
    @Bind(R.id.swipeMenuListView)
    PullToRefreshSwipeMenuListView swipeMenuListView;
    @Bind(R.id.data_nomal)
    LinearLayout dataNomal;
    @Bind(R.id.tv_empty_text)
    TextView tvEmptyText;
    @Bind(R.id.tv_loader)
    TextView tvLoader;
    @Bind(R.id.edit_work_msg)
    EditText editWorkMsg;
    @Bind(R.id.image_send)
    ImageView imageSend;

    private ChatListAdapter adapter;
    private View headerView;
    /**
     * Offset passed to loaderChatList. It is 0 for a fresh load and grows by SpConst.PAGE_SIZE on
     * each load-more, so after two load-more calls from 0 it is twice PAGE_SIZE.
     */
    private int number ;
    private WorkInfoViewMode viewMode;
    /**
     * Cached from viewMode.getTask() in updateSwitchImageView. It is null until that method first
     * runs, so initHeaderView calls it before reading any task field.
     */
    private Task task;

    /**
     * These header views are found in initHeaderView and stay null until it runs, so updateView
     * and setTitleAndStatues depend on initView having built the header.
     */
    Switch switch_img;
    ImageView imageView_statues;
    TextView  work_statues_tv;
    TextView work_user_all;
    @Override
    protected void updateViewData() {
        super.updateViewData();
        // Both the refresh and load-more indicators are stopped, whichever of them started the
        // load.
        swipeMenuListView.reflashComplete();
        swipeMenuListView.loadComplete();
        // An empty list shows dataNomal; otherwise it is hidden. The adapter then gets the current
        // list and is notified so the rows redraw.
        List<Chat> chatList  =viewMode.getChats();
        if(chatList.isEmpty()){
            dataNomal.setVisibility(View.VISIBLE);
        }else {
            dataNomal.setVisibility(View.GONE);
        }
        adapter.setmDatas(chatList);
        adapter.notifyDataSetChanged();
        updateView();
    }

    /**
     * 修改界面
     */
    private void updateView() {
       List<TaskMember> memberList =viewMode.getTaskMembers();//参与人列表
        if(memberList.isEmpty()){
            work_user_all.setText(getString(R.string.user_null));
        }else {
            // For example, three members put 3 between the two literal parts.
            work_user_all.setText("共有"+memberList.size()+"成员");
        }
        // This refreshes task before setTitleAndStatues reads it below, so the status shown
        // matches the latest task.
        updateSwitchImageView();
        // The flag is reset before clearing, so the input is emptied once each time the view mode
        // raises it, not on every redraw.
        if(viewMode.isNeedClearCommitContent()){
            viewMode.setNeedClearCommitContent(false);
            editWorkMsg.getText().clear();
        }
        setTitleAndStatues(task.getTaskStatus());
    }

    private void updateSwitchImageView (){
        task =viewMode.getTask();//头部内容
        // An isDeal of 0 maps to unchecked and any other value to checked, matching
        // onCheckedChanged, which sends 1 or 0 back. Once the listener is attached, a setChecked
        // that changes the state fires onCheckedChanged, so a redraw can itself call
        // changeTaskState.
        if(task.getIsDeal()==0){
            switch_img.setChecked(false);
        }else {
            switch_img.setChecked(true);
        }
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_workinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textViewTitle.setText(getResources().getString(R.string.search_info));
        tvEmptyText.setText(getResources().getString(R.string.chat_list_empty));
        // The view mode must exist and be registered before the loads start and before
        // initHeaderView, which reads the task from it.
        viewMode = new WorkInfoViewMode();
        addViewMode(viewMode);

        number =viewMode.getNumber();
        // The first page starts at the offset the view mode reports.
        viewMode.loaderChatList(number);
        viewMode.loaderMemberList();

        // initAdapter needs headerView, so the header must be built first.
        initHeaderView();
        initAdapter();
        // From here on every edit goes through onTextChanged to deleteListener.
        editWorkMsg.addTextChangedListener(this);

    }

    private void initHeaderView(){

        // Inflated without a parent; initAdapter adds it as a non-selectable list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.workinfo_headerview_item,null);
        ImageView view_Img   = (ImageView) headerView.findViewById(R.id.image_title);

        //任务标题
        TextView    work_title  = (TextView)headerView.findViewById(R.id.work_title);
        //任务内容
        TextView      work_conext  = (TextView)headerView.findViewById(R.id.work_conext);
        //任务详情
        TextView      work_info_deatil  = (TextView)headerView.findViewById(R.id.work_info_deatil);
        //切换按钮
        switch_img  = (Switch)headerView.findViewById(R.id.switch_img);
        //任务时间
        TextView      work_start_finish_tiem  = (TextView)headerView.findViewById(R.id.work_start_finish_tiem);
        //共有成员
        work_user_all = (TextView)headerView.findViewById(R.id.work_user_all);


        //**修改内容**//
        updateSwitchImageView();
        // The listener is set only after the initial setChecked above, so showing the stored state
        // does not call changeTaskState.
        switch_img.setOnCheckedChangeListener(this);//切换点击事件
        // The title is the task id, two spaces, then the content with HTML escapes turned back
        // into characters.
        work_title.setText(task.getId() + "  " + StringUtil.htmlEscapeCharsToString(task.getContent()));//标题
        work_conext.setText(StringUtil.htmlEscapeCharsToString(task.getChatContent()));//内容

        work_info_deatil.setText(task.getParentContent());//详情

        //点击事件
        headerView.findViewById(R.id.work_statues_lr).setOnClickListener(workStatuesClick);
        headerView.findViewById(R.id.work_user_lr).setOnClickListener(memberClick);
        // Planned start and end days, joined by two dashes.
        work_start_finish_tiem.setText(DUtils.dateFormatDay1(task.getPlanStartDate())+"--"+
                                        DUtils.dateFormatDay1(task.getPlanEndDate()));
        //标题栏图标和任务状态
        imageView_statues        = (ImageView)headerView.findViewById(R.id.image_statues);
        // Both status views must be found before setTitleAndStatues runs below, since it writes
        // into them.
        work_statues_tv        = (TextView)headerView.findViewById(R.id.work_statues_tv);
        //标题
        setTitleAndStatues(task.getTaskStatus());
    }

    /**
     * 跳转点击事件
     */
    private View.OnClickListener workStatuesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//跳转到修改状态
            Intent intent = new Intent(WorkInfoActivity.this,SelectWorkStatusActivity.class);
            // The current status is passed so the picker receives a starting value.
            intent.putExtra(SpConst.PUSH_TASK_TYPE, task.getTaskStatus());//传递参数
            // The result is handled in onActivityResult.
            startActivityForResult(intent, SpConst.PUSH_CODE);
        }
    };
    /**
     * 成员点击事件
     */
    private View.OnClickListener memberClick =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening the member list requires a non-empty member list.
            if(!viewMode.getTaskMembers().isEmpty()) {
                // The task id and member list are packed into a TaskMemberViewMode and passed as
                // an intent extra.
                TaskMemberViewMode taskMemberViewMode = new TaskMemberViewMode(task.getId(), viewMode.getTaskMembers());
                Intent intent = new Intent(WorkInfoActivity.this, TaskMemberActivity.class);
                intent.putExtra(IntentConst.INTENT_KEY_VIEW_MODE, taskMemberViewMode);
                // The result is the chosen member name.
                startActivityForResult(intent, SpConst.PUSH_CODE_USER);
            }else {
                showLongToast(getString(R.string.data_null_error));
            }
        }
    };
    /**
     * 给适配器设置数据
     */
    private void initAdapter() {
        // Hidden at first; updateViewData shows it when a load returns no chats.
        dataNomal.setVisibility(View.GONE);
        // Added before setAdapter, with isSelectable false, so the header does not act as a
        // selectable row.
        swipeMenuListView.addHeaderView(headerView, null, false);//添加头部

        createSwipeMenu();//创建左滑菜单

        adapter = new ChatListAdapter(this);//创建适配器
        adapter.setmDatas(viewMode.getChats());//设置数据
        swipeMenuListView.setAdapter(adapter);//添加适配器

        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Chat> chatList = viewMode.getChats();
                // List positions below 2 are not treated as chats, and position p maps to chat
                // p-2. With three chats, positions 2, 3 and 4 select chats 0, 1 and 2, while
                // position 5 fails the second test.
                if(position>=2&&position-1<=chatList.size()){
                    String userName = chatList.get(position-2).getCommitUser();
                    // The prefix is the back_user text, the name and ": ", colored _ff6700. The
                    // caret goes to its end so that typing follows it.
                    StringFormatUtil spanStr = new StringFormatUtil(WorkInfoActivity.this,getString(R.string.back_user) + userName + ": ",getString(R.string.back_user)+ userName + ": ",R.color._ff6700).fillColor();
                    editWorkMsg.setText(spanStr.getResult());
                    editWorkMsg.setSelection(editWorkMsg.getText().toString().length());
                    // The stored reply target is what deleteListener guards and what onClick
                    // strips when sending.
                    viewMode.setReplyChat(chatList.get(position-2));
                }
            }
        });
        swipeMenuListView.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from offset 0.
                number = 0;
                viewMode.loaderChatList(number);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the offset by one page before asking, so from 0 the first
                // call loads from PAGE_SIZE.
                number+=SpConst.PAGE_SIZE;
                viewMode.loaderChatList(number);
            }
        });
    }

    @OnClick({R.id.imageView_back, R.id.tv_loader, R.id.image_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_loader:
                // The retry view reloads from offset 0, the same as pull-to-refresh.
                number = 0;
                viewMode.loaderChatList(number);
                break;
            case R.id.image_send://发送
                // Trimmed, so input made only of whitespace counts as blank.
                String msg = editWorkMsg.getText().toString().trim();
                    if(StringUtil.isBlank(msg)) {
                        showLongToast(getString(R.string.commit_null));
                        return;
                    }
                    Chat chat = viewMode.getReplyChat();
                    String userName=null;
                    // Integer.MIN_VALUE marks "no parent". It stays that way when there is no
                    // reply target, and also when the target is the member-pick Chat built in
                    // onActivityResult, whose id is that same value.
                    int parentId =  Integer.MIN_VALUE;
                    if(chat==null){
                    }else{
                        userName=chat.getCommitUser();
                        parentId= chat.getId();
                        // A message of exactly userName length + 2 (the prefix alone) is rejected as empty.
                        if(msg.length()==userName.length()+2){
                            showLongToast(getString(R.string.commit_more));
                            return;
                        }
                    }
                   // With a real parent, the text from index userName.length()+3 onward is sent;
                   // for a name "Li" the content starts at index 5. If parentId is still
                   // MIN_VALUE, the whole trimmed text is sent, prefix included.
                   String   content = parentId!=Integer.MIN_VALUE?msg.substring(userName.length()+3,msg.length()):msg;
                    viewMode.commitComment(content, parentId);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start is the index where the edit begins. deleteListener uses it to tell edits inside
        // the reply prefix from edits after it.
        deleteListener(s, start);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends 1 and unchecked sends 0, the same mapping updateSwitchImageView reads from
        // isDeal.
        viewMode.changeTaskState(isChecked?1:0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SpConst.PUSH_CODE: {
                    // If the extra is missing, -1 reaches modifyTaskStatus.
                    int statusType =data.getIntExtra(SpConst.BACK_TASK_TYPE,-1);
                    viewMode.modifyTaskStatus(statusType);
                }
                    break;
                case SpConst.PUSH_CODE_USER: {
                    String userName =data.getStringExtra(SpConst.BACK_USER_TYPE);
                    StringFormatUtil spanStr = new StringFormatUtil(WorkInfoActivity.this,getString(R.string.back_user) + userName + ": ",getString(R.string.back_user)+ userName + ": ",R.color._ff6700).fillColor();
                    editWorkMsg.setText(spanStr.getResult());
                    // A Chat holding only the chosen name and the id Integer.MIN_VALUE becomes the
                    // reply target. Its prefix is guarded by deleteListener, but onClick sends it
                    // with no parent id.
                    Chat chat = new Chat();
                    chat.setCommitUser(userName);
                    chat.setId(Integer.MIN_VALUE);
                    viewMode.setReplyChat(chat);
                }
                    break;
            }
        }
    }

    /**
     * 编辑回复内容时保留回复前缀
     */
    private void deleteListener(CharSequence s, int start) {
        Chat chat = viewMode.getReplyChat();
        if(chat==null){

        }else{
            String userName=chat.getCommitUser();
            if(userName.length()!=0){
                // Edits starting at index 0 are skipped. This is also why clear() and setText()
                // below do not loop: when they re-enter this watcher, they report a change
                // starting at 0.
                if(start!=0) {
                    // For the name "Li" the limit is 5. A change starting at index 1 to 4 rewrites
                    // the field to only the prefix, dropping anything typed after it, provided the
                    // trimmed text was not empty.
                    if (start < (userName.length() + 3)) {
                        String ss = editWorkMsg.getText().toString().trim();
                        if(ss.length()!=0){
                            editWorkMsg.getText().clear();
                            StringFormatUtil spanStr = new StringFormatUtil(WorkInfoActivity.this,getString(R.string.back_user) + userName + ": ",getString(R.string.back_user)+ userName + ": ",R.color._ff6700).fillColor();
                            editWorkMsg.setText(spanStr.getResult());
                            editWorkMsg.setSelection(spanStr.getResult().length());
                        }
                    }else if(userName.length()!=0 &&s.length()<userName.length()+2){
                        showLongToast(getString(R.string.commit_more));
                        editWorkMsg.getText().clear();
                        StringFormatUtil spanStr = new StringFormatUtil(WorkInfoActivity.this,getString(R.string.back_user) + userName + ": ",getString(R.string.back_user)+ userName + ": ",R.color._ff6700).fillColor();
                        editWorkMsg.setText(spanStr.getResult());
                        editWorkMsg.setSelection(spanStr.getResult().length());
                    }
                }
            }
        }
    }
    /**
     * Status types 0 to 4 pick the icon and name at the same index from the view mode's arrays.
     * Any other value leaves both views as they were.
     */
    private void setTitleAndStatues(int type){
        int [] icon = viewMode.getIcon();
        String [] names = viewMode.getNames();
        switch(type){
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
    private void createSwipeMenu() {
        // 创建左滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Each row gets one red delete item with white text, and only index 0 is handled
            // below.
            @Override
            public void create(SwipeMenu menu) {
                // 删除
                menu.addMenuItem(CreateSwipeMenuMode.createMenu(
                        WorkInfoActivity.this,
                        "删除",
                        R.color._ff3b30,
                        getResources().getColor(R.color._ffffff)));
            }
        };
        // 设置菜单
        swipeMenuListView.setMenuCreator(creator);
        // 设置item监听
        swipeMenuListView.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        List<Chat> chatList = viewMode.getChats();
                        // Here position indexes the chat list directly. deleteChat is called only
                        // when the chat's ifDelete equals TRUE_DELETE; otherwise the delete_type
                        // toast shows.
                        if(SpConst.TRUE_DELETE.equals(chatList.get(position).getIfDelete())){
                            viewMode.deleteChat(chatList.get(position));
                        }else {
                            showLongToast(getString(R.string.delete_type));
                        }
                        break;
                }
            }
        });

    }
}
