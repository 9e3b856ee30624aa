/*
 * Renders numbered question buttons whose drawable background and text colour both depend on the
 * row's status code. The TypeOfData mode given to a constructor selects the behaviour.
 * Questionlist finds the status by position, or through the numeric id in colorList when
 * OnlineTestFragment.testsubjectall is set. QuestionReview always goes through colorList, and
 * solutionQuestionList shows only the label. Labels are the toString of the entries in the list
 * from SetData, which getCount and getView read as it stands at call time.
 */
package sylarix.dikshalearning.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class QuestionlistAdapter1 extends BaseAdapter {

    private List<Object> questionNumbers = null;
    private ArrayList<Object> questionNumbersCopy;
    private Context context;
    private TypeOfData typeOfData;
    /**
     * Indexed by status code, so codes must lie in 0 to 7; codes 2 and 3 share the green icon and
     * codes 5, 6 and 7 share the red one, so those statuses look alike on screen.
     */
    int[] colorcode={R.drawable.not_visited,R.drawable.round_purpal,R.drawable.green_icon,R.drawable.green_icon,R.drawable.round_purpal_check_mark,R.drawable.red_icon,R.drawable.red_icon,R.drawable.red_icon};
    private List<String> colorList;
    private int[] colors;

    /**
     * Leaves colors and colorList null, so only solutionQuestionList rows can be drawn without
     * them.
     */
    public QuestionlistAdapter1(Context context, List numbers, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        SetData(numbers);
    }
    /**
     * Both color and randomQuestionId must be given for the Questionlist and QuestionReview modes,
     * whose rows index color either by position or by the parsed randomQuestionId entry.
     */
    public QuestionlistAdapter1(Context context, List numbers, int[] color,List<String> randomQuestionId, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        this.colorList=randomQuestionId;
        this.colors=color;
        SetData(numbers);
    }
    public void SetData(List numbers) {
        questionNumbers = numbers;
        //Copy the list
        questionNumbersCopy = new ArrayList<Object>();
        questionNumbersCopy.addAll(questionNumbers);
    }
    @Override
    public int getCount() {
        // Row count is the live size of the list passed to SetData.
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
        // Rows are inflated from questionlistbutton1 only when nothing is offered for reuse;
        // otherwise the holder comes back from the view's tag.
        if (convertView == null) {
            convertView = new View(context);

            if (typeOfData == TypeOfData.Questionlist) {
                convertView = inflater.inflate(R.layout.questionlistbutton1, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }
            else if (typeOfData == TypeOfData.QuestionReview) {
                convertView = inflater.inflate(R.layout.questionlistbutton1, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }
            else if (typeOfData == TypeOfData.solutionQuestionList) {
                convertView = inflater.inflate(R.layout.questionlistbutton1, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (typeOfData == TypeOfData.Questionlist) {
           if(OnlineTestFragment.testsubjectall){
               // Example: a colorList entry "4" with colors[4] equal to 4 selects
               // round_purpal_check_mark, and the switch below repeats the same lookup so that
               // background and text follow one status.
               holder.title.setBackground(ContextCompat.getDrawable(context,colorcode[colors[Integer.parseInt(colorList.get(position))]]));
           }else {
               holder.title.setBackground(ContextCompat.getDrawable(context,colorcode[colors[position]]));
          }
            String que = questionNumbers.get(position).toString();
            holder.title.setText(que);

            // The text colour keys on the same status that chose the background. Statuses 0 and 2
            // get black text and every other status gets white.
            switch (OnlineTestFragment.testsubjectall ? colors[Integer.parseInt(colorList.get(position))] : colors[position]) {
                case 0:
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                case 2:
                    holder.title.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                default:
                    holder.title.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }
        }
        else if (typeOfData == TypeOfData.QuestionReview) {
            // Review rows always use the colorList indirection, whatever testsubjectall says, and
            // keep the text colour the inflated layout or a recycled row already has.
            holder.title.setBackground(ContextCompat.getDrawable(context,colorcode[colors[Integer.parseInt(colorList.get(position))]]));
            holder.title.setText(questionNumbers.get(position).toString());
        }
        else if (typeOfData == TypeOfData.solutionQuestionList) {
            String que = questionNumbers.get(position).toString();
            holder.title.setText(que);
        }
        return convertView;
    }

    /**
     * Caches the button's TextView in the row tag and applies Global.AppsFont once, when the row
     * is first inflated.
     */
    public class ViewHolder {
        TextView title;

        public ViewHolder(TextView title) {
            this.title = title;
            this.title.setTypeface(Global.AppsFont);
        }
    }
}
