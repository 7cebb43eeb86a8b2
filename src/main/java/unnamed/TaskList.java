/*
 * selected holds one flag per row, set by the checkbox listener and read by getSelected; its size
 * is fixed at construction. The count is a static field of StopTaksActivity, so each new TaskList
 * resets it to 0, and the newest adapter is the one that keeps it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import bu.studio1.ramcleaner.R;
import bu.studio1.ramcleaner.StopTaksActivity;

/**
 * The running processes of StopTaksActivity, a row each with the process name, each selectable.
 * StopTaksActivity.selectedCount counts the selected rows.
 */
public class TaskList extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener
{
    private final boolean selected[];

    public TaskList(Context context, List names)
    {
        super(context, R.layout.process_row, names);
        selected = new boolean[names.size()];
        StopTaksActivity.selectedCount = 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        CheckBox checkbox = (CheckBox)super.getView(position, convertView, parent);
        // The listener is cleared before setChecked on a recycled box, so restoring this row's
        // state does not fire onCheckedChanged and change the count or another row's flag.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(selected[position]);
        // The position tag tells onCheckedChanged which flag to flip.
        checkbox.setTag(Integer.valueOf(position));
        checkbox.setOnCheckedChangeListener(this);
        return checkbox;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        selected[((Integer)button.getTag()).intValue()] = checked;
        // A check adds 1 and an uncheck takes 1, so the count matches the set flags as long as
        // each real change fires once.
        StopTaksActivity.selectedCount += checked ? 1 : -1;
    }

    /**
     * The names of the selected processes.
     */
    public List getSelected()
    {
        List list = new ArrayList();
        // Items come back in row order; the list is empty when nothing is checked.
        for(int i = 0; i < selected.length; i++)
            if(selected[i])
                list.add(getItem(i));
        return list;
    }
}
