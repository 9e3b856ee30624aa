/*
 * Supplies spinner views for a fixed object array and labels each element according to a
 * TypeOfData mode chosen at construction. For most modes the element is cast to its JSON type and
 * its name is shown; TestDetail uses toString. The closed view from getView and the rows from
 * getDropDownView both come from spinner_element, receive Global.AppsFont and the mode's styling
 * when first inflated, and store a ViewHolder in the tag so recycled views skip the lookups.
 * ReportList styling appears only in the closed view, which gets white text over a transparent
 * background.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.json.BookmarkLanguagesDetail;
import sylarix.dikshalearning.json.Course;
import sylarix.dikshalearning.json.LanguagesDetail;
import sylarix.dikshalearning.json.ReportSpinList;
import sylarix.dikshalearning.json.Subjects;
import sylarix.dikshalearning.json.TestSubjectCategory;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Global;

public class SpinAdapter1 extends ArrayAdapter<Object> {
    TypeOfData typeOfdata;
    private LayoutInflater inflater;
    private Context context;
    /**
     * getCount, getItem and both label switches index this array, so a position must fall in 0 to
     * values.length - 1.
     */
    private Object[] values;

    public SpinAdapter1(Context context, int textViewResourceId, Object[] values, TypeOfData typeOfdata) {
        super(context, textViewResourceId, values);
        this.typeOfdata = typeOfdata;
        this.context = context;
        this.values = values;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return values.length;
    }

    public Object getItem(int position) {
        return values[position];
    }

    /**
     * Row ids are plain positions; for example, element 2 gets id 2.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.spinner_element, null);
            holder.name = (TextView) v.findViewById(R.id.title);
            holder.name.setTypeface(Global.AppsFont);
            // Mode styling is set only at inflate time; because the adapter's mode is fixed,
            // recycled views already carry it. The left padding of 10 is in pixels.
            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayoutbackground = (LinearLayout) v.findViewById(R.id.splayoutbackground);
                splayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.click));
            }
            // Only getView applies this case, so the closed spinner in ReportList shows white text
            // without the layout's background.
            if (typeOfdata == TypeOfData.ReportList) {
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                LinearLayout splayoutbackground = (LinearLayout) v.findViewById(R.id.splayoutbackground);
                splayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }   v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();

        }

        // Label by mode: a Course element shows Course.name, a TestSubject element shows
        // TestSubjectCategory.name, and so on. A wrong element type raises ClassCastException at
        // the cast, and a TypeOfData value with no case sets no text.
        switch (typeOfdata) {
            case Course:
                holder.name.setText(((Course) values[position]).name);
                break;
            case TestSubject:
                holder.name.setText(((TestSubjectCategory) values[position]).name);
                break;
            case TestDetail:
                holder.name.setText(values[position].toString());
                break;
            case Languages:
                holder.name.setText(((LanguagesDetail) values[position]).name);
                break;
            case BookmarkLanguages:
                holder.name.setText(((BookmarkLanguagesDetail) values[position]).name);
                break;
            case docsubject:
                holder.name.setText(((Subjects) values[position]).name);
                break;
            case ReportList:
                holder.name.setText(((ReportSpinList) values[position]).name);
                break;
        }
        return v;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.spinner_element, null);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.name.setTypeface(Global.AppsFont);
            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayoutbackground = (LinearLayout) view.findViewById(R.id.splayoutbackground);
                splayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.click));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Repeats the label switch of getView, so a new mode needs a case in both methods to show
        // text in both places.
        switch (typeOfdata) {
            case Course:
                holder.name.setText(((Course) values[position]).name);
                break;
            case TestSubject:
                holder.name.setText(((TestSubjectCategory) values[position]).name);
                break;
            case TestDetail:
                holder.name.setText(values[position].toString());
                break;
            case Languages:
                holder.name.setText(((LanguagesDetail) values[position]).name);
                break;
            case BookmarkLanguages:
                holder.name.setText(((BookmarkLanguagesDetail) values[position]).name);
                break;
            case docsubject:
                holder.name.setText(((Subjects) values[position]).name);
                break;
            case ReportList:
                holder.name.setText(((ReportSpinList) values[position]).name);
                break;
        }


        return view;
    }

    /**
     * Caches the label TextView of one inflated row.
     */
    public class ViewHolder {
        TextView name;

    }
}
