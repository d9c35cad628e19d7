/*
 * Shows a list of task types as labelled cells and highlights at most one of them. The highlighted
 * cell is the one whose id equals the current type, which is set in the constructor and changed
 * through setNameBg. setNameBg redraws the list so the highlight moves at once.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeza.tool.geswork.R;

import java.util.List;

import model.response.TaskTypeResp;

public class TaskItemAdapter extends BaseAdapter{
    private List<TaskTypeResp.ResultData.TaskType> typeList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The id of the type to highlight, compared against each item's getId().
     */
    private int type;
    /**
     * Never assigned in the shown code, so it keeps Java's default of 0.
     */
    private int secondCount;

    public TaskItemAdapter(List<TaskTypeResp.ResultData.TaskType> typeList, Context context,int type) {
        this.context=context;
        this.typeList=typeList;
        this.type=type;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_item_type,null);
            holder=new ViewHolder();
            holder.gridview_main= (LinearLayout) convertView.findViewById(R.id.gridview_main);
            holder.name= (TextView) convertView.findViewById(R.id.name_type);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // Because secondCount is 0, a type of 0 draws every cell in the unselected style. Any
        // other type highlights only the cells whose id matches it.
        if (type==secondCount){
            holder.name.setTextColor(context.getResources().getColor(R.color._333333));
            holder.gridview_main.setBackgroundResource(R.drawable.task_false_bg);
        }else{
            // For example, with type 3 the item with id 3 gets white text on the selected
            // background, and every other item gets dark text on the plain one.
            if (type==typeList.get(position).getId()){
                holder.name.setTextColor(context.getResources().getColor(R.color._ffffff));
                holder.gridview_main.setBackgroundResource(R.drawable.task_true_bg);
            }else{
                // Both styles are always set, so a recycled cell drops any highlight left over
                // from an earlier row.
                holder.name.setTextColor(context.getResources().getColor(R.color._333333));
                holder.gridview_main.setBackgroundResource(R.drawable.task_false_bg);
            }
        }

        holder.name.setText(typeList.get(position).getName());
        return convertView;
    }
    class ViewHolder{
        LinearLayout gridview_main;
        TextView name;
    }

    /**
     * Stores the new type, then notifyDataSetChanged makes the list call getView again, which
     * reapplies the highlight rule to every visible cell.
     */
    public void setNameBg(int type) {
        this.type=type;
        notifyDataSetChanged();
    }
}
