/*
 * Backs a spinner with a fixed array of objects and labels each element according to a TypeOfData
 * mode. Most modes cast the element to a JSON class and show its name field, while TestDetail
 * shows toString. getView draws the closed spinner and getDropDownView the open list. Both inflate
 * spinner_element, apply Global.AppsFont and the mode's styling once for each new view, and keep a
 * ViewHolder in the tag for reuse. In ReportList mode the closed view gets click-coloured text on
 * a transparent background, while the drop-down rows keep the layout's look.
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

public class SpinAdapter extends ArrayAdapter<Object> {
    TypeOfData typeOfdata;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept alongside the array given to the superclass so that getCount, getItem and the label
     * switches read this array directly by index.
     */
    private Object[] values;

    public SpinAdapter(Context context, int textViewResourceId, Object[] values, TypeOfData typeOfdata) {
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
     * Uses the position as the id, so an id names a row only while the array keeps its order.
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
            // Styling is applied only when a view is inflated; that is enough because the mode
            // never changes, so a recycled view already carries it. The padding is 10 pixels, on
            // the left side only.
            if (typeOfdata == TypeOfData.TestDetail) {
                holder.name.setGravity(Gravity.LEFT);
                holder.name.setPadding(10, 0, 0, 0);
            }
            if (typeOfdata == TypeOfData.TestSubject) {
                LinearLayout splayoutbackground = (LinearLayout) v.findViewById(R.id.splayoutbackground);
                splayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.click));
            }
            if (typeOfdata == TypeOfData.ReportList) {
                holder.name.setTextColor(context.getResources().getColor(R.color.click));
                LinearLayout splayoutbackground = (LinearLayout) v.findViewById(R.id.splayoutbackground);
                splayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }   v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();

        }

        // Each case casts the element to the class its mode expects, so an array of another type
        // throws ClassCastException; a mode without a case leaves the text as inflated, or as last
        // set on a recycled view.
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
        // Same inflate-and-style steps as getView, except that ReportList gets no special colours
        // here, so drop-down rows use the spinner_element defaults in that mode.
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
     * Holds only the label TextView; the background layout is looked up once, at inflate time, and
     * not kept.
     */
    public class ViewHolder {
        TextView name;

    }
}
