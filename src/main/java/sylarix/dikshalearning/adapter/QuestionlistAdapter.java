/*
 * Fills a list or grid with numbered question buttons, one for each entry of the list given to
 * SetData, and labels each button with that entry's toString. The TypeOfData mode fixed at
 * construction decides what else a button shows. In Questionlist and QuestionReview modes the
 * background is painted from a status code in colors, mapped through colorcode. In
 * solutionQuestionList mode only the label is set. For Questionlist, the static
 * OnlineTestFragment.testsubjectall flag is read on each getView call and decides whether the
 * status is found by row position or through the id stored in colorList.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sylarix.dikshalearning.R;
import sylarix.dikshalearning.fragments.OnlineTestFragment;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class QuestionlistAdapter extends BaseAdapter {

    private List<Object> questionNumbers = null;
    private ArrayList<Object> questionNumbersCopy;
    private Context context;
    private TypeOfData typeOfData;
    /**
     * Status codes held in colors index this table, so every code must lie in 0 to 6; for example,
     * a status of 2 paints the button R.color.lightgreen.
     */
    int[] colorcode={R.color.white,R.color.orange,R.color.lightgreen,R.color.sendGreen,R.color.skyblue,R.color.PackageBg,R.color.red};
    private List<String> colorList;
    private int[] colors;

    /**
     * Leaves colors and colorList null, so this constructor fits the solutionQuestionList mode;
     * the other two modes read both arrays in getView.
     */
    public QuestionlistAdapter(Context context, List numbers, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        SetData(numbers);
    }
    /**
     * randomQuestionId holds, for each row, a number in text form that getView parses and uses as
     * an index into color, so the row order can differ from the order of color.
     */
    public QuestionlistAdapter(Context context, List numbers, int[] color,List<String> randomQuestionId, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        this.colorList=randomQuestionId;
        this.colors=color;
        SetData(numbers);
    }
    /**
     * The list passed in stays the live source for getCount and getView. questionNumbersCopy is a
     * separate snapshot that this class never reads back.
     */
    public void SetData(List numbers) {
        questionNumbers = numbers;
        //Copy the list
        questionNumbersCopy = new ArrayList<Object>();
        questionNumbersCopy.addAll(questionNumbers);
    }
    @Override
    public int getCount() {
        // Row count follows the current size of the list held from SetData, so the caller's later
        // changes to that list are seen by the next getCount call.
        return questionNumbers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when no recycled view is offered; the holder stored in its
        // tag spares later reuses the findViewById lookup.
        if (convertView == null) {
            convertView = new View(context);

            if (typeOfData == TypeOfData.Questionlist) {
                convertView = inflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }
            else if (typeOfData == TypeOfData.QuestionReview) {
                convertView = inflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }
            else if (typeOfData == TypeOfData.solutionQuestionList) {
                convertView = inflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (typeOfData == TypeOfData.Questionlist) {
           // With the flag set, row 3 whose colorList entry is "7" takes colors[7], and a status
           // of 1 there gives orange; without the flag, row 3 reads colors[3] directly. An entry
           // that is not a whole number makes Integer.parseInt throw.
           if(OnlineTestFragment.testsubjectall){

               holder.title.setBackgroundColor(context.getResources().getColor(colorcode[colors[Integer.parseInt(colorList.get(position))]]));
           }else {
              holder.title.setBackgroundColor(context.getResources().getColor(colorcode[colors[position]]));
          }
            String que = questionNumbers.get(position).toString();
            holder.title.setText(que);
            holder.title.setTextColor(context.getResources().getColor(R.color.PackageBg));
        }
        else if (typeOfData == TypeOfData.QuestionReview) {
            // Review rows always use the colorList indirection, whatever testsubjectall says, and
            // keep the text colour from the layout or from a recycled row.
            holder.title.setBackgroundColor(context.getResources().getColor(colorcode[colors[Integer.parseInt(colorList.get(position))]]));
            holder.title.setText(questionNumbers.get(position).toString());

        }
        else if (typeOfData == TypeOfData.solutionQuestionList) {
            String que = questionNumbers.get(position).toString();
            holder.title.setText(que);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView title;

        /**
         * Applies Global.AppsFont once, when the row is first inflated, so recycled rows keep the
         * font.
         */
        public ViewHolder(TextView title) {
            this.title = title;
            this.title.setTypeface(Global.AppsFont);
        }
    }
}
