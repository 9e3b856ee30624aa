package sylarix.dikshalearning.json;

/**
 * One question text and up to twelve option texts, read by JSONUtils.getQuestionData from a
 * reply's data array; absent options stay null.
 */
public class QuestionDataDetail {
    public String question;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;
    public String option6;
    public String option7;
    public String option8;
    public String option9;
    public String option10;
    public String option11;
    public String option12;
}
