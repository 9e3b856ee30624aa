package sylarix.dikshalearning.json;

/**
 * One question of a finished test with its right and given answers; for fill in the blanks the options hold the blanks' right texts.
 */
public class ReportQuestionAnswersDetail {
    public String questionid;
    public String typeofquestionid;
    public String question;
    public String answer;
    public String givenanswer;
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
