/*
 * Backs a list of tasks with one row per task. Each row shows the task id with its content, the
 * latest chat line, a formatted time, a user image and an urgent or normal status icon. Rows are
 * reused through a ViewHolder stored as the view tag, so the child views are looked up only when a
 * row is first inflated. The caller owns the task list, and the adapter reads it on every call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import model.response.TaskListResp;

import util.DUtils;
import util.ImageLoaderUtils;
import util.StringUtil;

public class AllFragmentAdapter extends BaseAdapter{
    private Context        context;
    private LayoutInflater inflater;
    private List<TaskListResp.ResultData.Task> tasks;
    private DisplayImageOptions options;

    public AllFragmentAdapter(Context context, List<TaskListResp.ResultData.Task> tasks) {
        this.context=context;
        this.tasks=tasks;
         // Fetched once here so that every row shares the same image display options.
         options= ImageLoaderUtils.getDisplayImageOptiontask();
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private final static int TYPE_1 = 0;
    private final static int TYPE_2 = 1;
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is TYPE_1 or
        // TYPE_2.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A status of 0 maps to TYPE_1 and any other value maps to TYPE_2, so recycled views are
        // only handed back to rows in the same status group.
        int p = tasks.get(position).getTaskStatus();
        if (p==0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            // Both view types inflate the same layout, so the holder lookup below is the same for
            // either type.
            convertView=inflater.inflate(R.layout.work_item,null);
            holder=new ViewHolder();
             holder.imageViewfire= (ImageView) convertView.findViewById(R.id.work_task_statues_fire);
             holder.imageViewNomal= (ImageView) convertView.findViewById(R.id.work_task_statues_nomal);
            holder.work_user_img= (ImageView) convertView.findViewById(R.id.work_user_img);
            holder.work_title= (TextView) convertView.findViewById(R.id.work_title);
            holder.work_conent= (TextView) convertView.findViewById(R.id.work_conent);
            holder.work_time= (TextView) convertView.findViewById(R.id.work_time);
            convertView.setTag(holder);

        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        TaskListResp.ResultData.Task task = tasks.get(position);
        // The id and the converted content are joined by two spaces; for example, id 12 gives "12
        // " followed by the content text.
        holder.work_title.setText(  task.getId()+ "  "+ StringUtil.htmlEscapeCharsToString(task.getContent()));
        holder.work_conent.setText(task.getUserName()+":"+StringUtil.htmlEscapeCharsToString(task.getChatContent()));

        holder.work_time.setText(DUtils.dateFormat(task.getLatestTime()));
        // The image address is a fixed base followed by the task's picture path, loaded
        // asynchronously into the reused image view.
        ImageLoader.getInstance().displayImage("http://image.example/store/" + task.getPicPath(), holder.work_user_img, options);


        // Only the exact string "true" counts as urgent; null, "TRUE" or any other value shows the
        // normal icon.
        if ("true".equals(task.getIsUrgency())){
            holder.imageViewfire.setVisibility(View.VISIBLE);
            holder.imageViewNomal.setVisibility(View.GONE);
        }else {
            // Both branches set both icons, so a recycled row never keeps the icon state of the
            // task it showed before.
            holder.imageViewfire.setVisibility(View.GONE);
            holder.imageViewNomal.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    class ViewHolder{
        ImageView imageViewfire,imageViewNomal,  work_user_img;

        TextView  work_title,work_conent, work_time;
    }
}
