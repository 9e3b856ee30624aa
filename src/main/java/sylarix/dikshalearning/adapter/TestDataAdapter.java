/*
 * Lists recent test results by turning each TestData in the given list into a
 * dashboard_recent_test_item row that shows its test name, marks and date. The list is held by
 * reference, and rows are recycled through a ViewHolder kept in the view tag.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.model.TestData;

import java.util.List;

public class TestDataAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TestData> packageItems;
    private Context con;

    public TestDataAdapter(Context context,
                           List<TestData> packageItems) {
        this.con = context;
        this.packageItems = packageItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count and items come straight from the held list, so they reflect its contents at each
        // call.
        return packageItems.size();
    }

    @Override
    public Object getItem(int location) {
        return packageItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The three TextViews are looked up once for each inflated row; recycled rows reuse them
        // from the tag, and only their text is reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dashboard_recent_test_item, null);
            holder=new ViewHolder((TextView) convertView.findViewById(R.id.testtitle),(TextView) convertView.findViewById(R.id.testmarks),(TextView) convertView.findViewById(R.id.testdate));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten for each position, so a recycled row shows no leftover values
        // from its earlier item.
        TestData m = packageItems.get(position);
        holder.title.setText(m.getTestname());
        holder.marks.setText(m.getMarks());
        holder.sdate.setText(m.getSdate());
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        TextView marks;
        TextView sdate;

        public ViewHolder(TextView title,TextView marks,TextView sdate) {
            this.title = title;
            this.marks = marks;
            this.sdate = sdate;
        }
    }
}
